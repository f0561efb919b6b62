/*
 * Stand-in for Android-PickerView's options picker builder (not served): holds the options that
 * a PickerView is then built from.
 */
package pickerbuilder;

import android.content.Context;

import pickeroptions.PickerOptions;
import pickerview.OnOptionsSelectListener;

public class PickerDialogBuilder {
    public PickerOptions options = new PickerOptions();

    public PickerDialogBuilder(Context context, OnOptionsSelectListener listener) {
        options.context = context;
        options.optionsSelectListener = listener;
    }
}
