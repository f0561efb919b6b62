/*
 * Exposes the personal data form, found by id once at construction. It holds a gender group with
 * its two buttons, a birthday text, radio groups for country, area and city, and a save button.
 */
package i8;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;

/** Binding of layout/fragment_edit_personal_data. */
public class FragmentEditPersonalDataBinding extends ViewDataBinding {
    public final RadioGroup rgGender;
    public final RadioButton rbMale;
    public final RadioButton rbFemale;
    public final TextView tvBirthday;
    /**
     * These three groups are only found here; nothing in this class adds buttons to them or ties
     * one choice to the next.
     */
    public final RadioGroup rgCountry;
    public final RadioGroup rgArea;
    public final RadioGroup rgCity;
    public final Button btnSave;

    public FragmentEditPersonalDataBinding(View root) {
        super(root);
        rgGender = root.findViewById(R.id.rgGender);
        rbMale = root.findViewById(R.id.rbMale);
        rbFemale = root.findViewById(R.id.rbFemale);
        tvBirthday = root.findViewById(R.id.tvBirthday);
        rgCountry = root.findViewById(R.id.rgCountry);
        rgArea = root.findViewById(R.id.rgArea);
        rgCity = root.findViewById(R.id.rgCity);
        btnSave = root.findViewById(R.id.btnSave);
    }
}
