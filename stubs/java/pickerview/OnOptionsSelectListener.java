/* Stand-in for Android-PickerView's selection listener (not served). */
package pickerview;

import android.view.View;

public interface OnOptionsSelectListener {
    /** options1 is the chosen item's index (the others are for linked wheels, always 0 here). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
