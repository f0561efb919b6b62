/*
 * Stand-in for Android-PickerView's options (not served): the settings a picker is built from.
 * Only the members the app sets are here.
 */
package pickeroptions;

import android.content.Context;

import pickerview.OnOptionsSelectListener;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public String titleText = "";
    public int titleColor;
    public String submitText = "確定";
    public String cancelText = "取消";
    public int centerTextColor;
    public int outerTextColor;
    public int textSize = 18;
    public int dividerColor;
    public int selectedOption;
    public int titleBackgroundColor;
    public int backgroundColor;
    public boolean labelCentered = true;
    public int dimColor;
}
