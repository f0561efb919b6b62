/*
 * Exposes the three option containers and the save button of the habit form, each found by id once
 * at construction. findViewById returns null for an id the inflated layout lacks, so such a field
 * would stay null.
 */
package i8;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;

/** Binding of layout/fragment_edit_habit_data. */
public class FragmentEditHabitDataBinding extends ViewDataBinding {
    public final LinearLayout llFrequency;
    public final LinearLayout llTime;
    public final LinearLayout llPeriod;
    public final Button btnSave;

    public FragmentEditHabitDataBinding(View root) {
        super(root);
        llFrequency = root.findViewById(R.id.llFrequency);
        llTime = root.findViewById(R.id.llTime);
        llPeriod = root.findViewById(R.id.llPeriod);
        btnSave = root.findViewById(R.id.btnSave);
    }
}
