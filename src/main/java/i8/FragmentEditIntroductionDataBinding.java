/*
 * Exposes the editable photo address, nickname and introduction fields plus the save button of the
 * introduction form, all found by id at construction. The binding fills none of them; reading and
 * writing their text happens outside it.
 */
package i8;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;

/** Binding of layout/fragment_edit_introduction_data. */
public class FragmentEditIntroductionDataBinding extends ViewDataBinding {
    public final EditText etPhotoUrl;
    public final EditText etNickname;
    public final EditText etIntroduction;
    public final Button btnSave;

    public FragmentEditIntroductionDataBinding(View root) {
        super(root);
        etPhotoUrl = root.findViewById(R.id.etPhotoUrl);
        etNickname = root.findViewById(R.id.etNickname);
        etIntroduction = root.findViewById(R.id.etIntroduction);
        btnSave = root.findViewById(R.id.btnSave);
    }
}
