/*
 * Exposes the container of profession options and the save button, found by id once at
 * construction. It binds no data and leaves filling the options to its user.
 */
package i8;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;

/** Binding of layout/fragment_edit_profession_data. */
public class FragmentEditProfessionDataBinding extends ViewDataBinding {
    public final LinearLayout llOptions;
    public final Button btnSave;

    public FragmentEditProfessionDataBinding(View root) {
        super(root);
        llOptions = root.findViewById(R.id.llOptions);
        btnSave = root.findViewById(R.id.btnSave);
    }
}
