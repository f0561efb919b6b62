/*
 * Reacts to ActivityEditEmail's live values, with the kind chosen by index. Kind 0 takes an
 * APIResponse and toasts either the sent-mail string or the response's error message. Any other
 * kind takes the verified flag and passes it to updateVerifyButton together with the trimmed typed
 * address.
 */
package com.elverel.app.ui.elverel.activities;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.APIResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * ActivityEditEmail's observers. 0: a reply (APIResponse) to show: the mail was sent, or why not.
 * 1: whether the member's address is verified, which sets the verify button for the address typed.
 */
public final class EmailObserver implements Function1<Object, Unit> {
    private final ActivityEditEmail activity;
    private final int index;

    public EmailObserver(ActivityEditEmail activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Unit invoke(Object value) {
        if (index == 0) {
            APIResponse response = (APIResponse) value;
            AppController.showToast(response.isSuccessful() ? activity.getString(R.string.email_sent) : response.getErrorMessage());
        } else {
            String typed = StringsKt.trim(activity.binding.emailInput.getText().toString()).toString();
            // Boolean.TRUE.equals treats a null or non-Boolean value as not verified.
            ActivityEditEmail.updateVerifyButton(activity, typed, Boolean.TRUE.equals(value));
        }
        return Unit.INSTANCE;
    }
}
