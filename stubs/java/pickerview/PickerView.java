/*
 * Stand-in for Android-PickerView's options picker (not served): a dialog with a title bar
 * (cancel, title, submit) over one wheel of items (a NumberPicker). Submit hands the chosen index
 * to the listener; cancel closes.
 */
package pickerview;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

import pickeroptions.PickerOptions;

public class PickerView {
    private final PickerOptions options;
    private List<?> items;
    public Dialog dialog;
    public NumberPicker wheel;

    public PickerView(PickerOptions options) {
        this.options = options;
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    public void show() {
        // A Dialog here; by default the PickerView library adds its picker as a view over the
        // activity's content and uses a dialog only when asked to.
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.backgroundColor);

        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(options.titleBackgroundColor);
        TextView cancel = button(options.cancelText);
        TextView title = button(options.titleText);
        title.setTextColor(options.titleColor);
        TextView submit = button(options.submitText);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        wheel = new NumberPicker(options.context);
        String[] names = new String[Math.max(items.size(), 1)];
        for (int i = 0; i < items.size(); i++) names[i] = String.valueOf(items.get(i));
        if (items.isEmpty()) names[0] = "";
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.min(Math.max(options.selectedOption, 0), names.length - 1));
        wheel.setWrapSelectorWheel(false);
        root.addView(wheel);

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            // The dialog closes before the listener runs here; the library calls the listener
            // first and dismisses afterwards.
            dialog.dismiss();
            if (!items.isEmpty() && options.optionsSelectListener != null) {
                options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, v);
            }
        });
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setDimAmount(Color.alpha(options.dimColor) / 255f);
        }
        dialog.show();
    }

    private TextView button(String text) {
        TextView view = new TextView(options.context);
        view.setText(text);
        view.setTextSize(options.textSize);
        view.setTextColor(options.centerTextColor);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        view.setVisibility(View.VISIBLE);
        return view;
    }
}
