package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.elverel.app.ui.elverel.activities.ActivityEditEmail;

import kotlin.text.StringsKt;

/**
 * A text watcher that screens hand on, told apart by index. 1: ActivityEditEmail's address; the
 * verify button follows the address typed.
 */
public final class z2_2 implements TextWatcher {
    private final Object target;
    private final int index;

    public z2_2(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (index == 1) {
            ActivityEditEmail activity = (ActivityEditEmail) target;
            ActivityEditEmail.updateVerifyButton(activity, StringsKt.trim(s.toString()).toString(),
                    Boolean.TRUE.equals(activity.getViewModel().verifyStatus.getValue()));
        }
    }
}
