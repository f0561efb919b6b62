package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_edit_habit_data. */
public class FragmentEditHabitDataBinding extends ViewDataBinding {
    public FragmentEditHabitDataBinding(View root) {
        super(root);
    }
}
