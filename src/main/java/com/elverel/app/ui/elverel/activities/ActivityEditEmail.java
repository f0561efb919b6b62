/*
 * Shows the email edit screen: it binds an EditEmailViewModel, keeps the passed address in its
 * email field and sendStatus, and asks the repository for verification status on every resume.
 * updateVerifyButton sets the field's icon, and the verify button's look, clickability and label,
 * by comparing the address with the stored one. The observers, text watcher and focus listener
 * hold this activity and drive the screen from there. The stored email must be set in onCreate
 * before these comparisons mean anything.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelLazy;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.viewmodels.EditEmailViewModel;

import i8.ActivityEditEmailBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import androidx.core.content.ContextCompat;
import util.DateFormatter;
import common.UserSession;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import androidx.lifecycle.LiveData;
import kotlin.text.StringsKt;
import v4.AnalyticsEvents;
import kotlin.jvm.internal.Reflection;

public final class ActivityEditEmail extends BaseActivity {
    public static final int DEFAULT_EMAIL = 0;
    public ActivityEditEmailBinding binding;
    public final ViewModelLazy viewModel$delegate;
    public final SlideBackCallback backPressedCallback;

    public ActivityEditEmail() {
        super(5);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 10);
        viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(EditEmailViewModel.class), new ViewModelProducer(this, 11), factoryProducer);
        backPressedCallback = new SlideBackCallback(this);
    }

    /**
     * Sets the field icon and the verify button. When verified and typed equals the trimmed stored
     * address, the field shows the valid icon and the button is greyed and not clickable.
     */
    public static final void updateVerifyButton(ActivityEditEmail activityEditEmail, String typed, boolean verified) {
        if (verified) {
            String str4 = activityEditEmail.getViewModel().email;
            // A null stored address compares as null, so it matches only when typed is null.
            if (Intrinsics.areEqual(typed, str4 != null ? StringsKt.trim(str4).toString() : null)) {
                ActivityEditEmailBinding activityEditEmailBinding4 = activityEditEmail.binding;
                activityEditEmailBinding4.emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_email_valid, 0);
                ActivityEditEmailBinding activityEditEmailBinding5 = activityEditEmail.binding;
                TextView textView = activityEditEmailBinding5.verifyButton;
                textView.setBackground(ContextCompat.getDrawable(textView.getContext(), R.drawable.text_button_disable));
                textView.setClickable(false);
                textView.setText("寄出驗證信");
                return;
            }
            // verified is true but typed differs from the stored address: no icon, and the button is
            // enabled.
            ActivityEditEmailBinding activityEditEmailBinding6 = activityEditEmail.binding;
            activityEditEmailBinding6.emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ActivityEditEmailBinding activityEditEmailBinding7 = activityEditEmail.binding;
            TextView textView2 = activityEditEmailBinding7.verifyButton;
            textView2.setBackground(ContextCompat.getDrawable(textView2.getContext(), R.drawable.text_button_main_positive));
            textView2.setClickable(true);
            textView2.setText("寄出驗證信");
            return;
        }
        // Not verified: the button is always enabled. Its label comes from the current field text,
        // not from typed, with both sides trimmed.
        ActivityEditEmailBinding activityEditEmailBinding8 = activityEditEmail.binding;
        activityEditEmailBinding8.emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        ActivityEditEmailBinding activityEditEmailBinding9 = activityEditEmail.binding;
        TextView textView3 = activityEditEmailBinding9.verifyButton;
        textView3.setBackground(ContextCompat.getDrawable(textView3.getContext(), R.drawable.text_button_main_positive));
        textView3.setClickable(true);
        ActivityEditEmailBinding activityEditEmailBinding10 = activityEditEmail.binding;
        String fieldAddress = StringsKt.trim(activityEditEmailBinding10.emailInput.getText().toString()).toString();
        String str2 = activityEditEmail.getViewModel().email;
        textView3.setText(Intrinsics.areEqual(fieldAddress, str2 != null ? StringsKt.trim(str2).toString() : null)
                ? "重新寄出驗證信" : "寄出驗證信");
    }

    public final EditEmailViewModel getViewModel() {
        return (EditEmailViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityEditEmailBinding inflate = ActivityEditEmailBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        inflate.setLifecycleOwner(this);
        ActivityEditEmailBinding activityEditEmailBinding2 = this.binding;
        activityEditEmailBinding2.setViewModel(getViewModel());
        ActivityEditEmailBinding activityEditEmailBinding3 = this.binding;
        setContentView(activityEditEmailBinding3.getRoot());
        AppController.getInstance().logEventWithParams("edit_email_view", AnalyticsEvents.SCREEN_VIEW);
        Bundle extras = getIntent().getExtras();
        Unit unit = null;
        if (extras != null) {
            // The same string goes to both the plain field used by updateVerifyButton and the
            // LiveData sendStatus. A missing key stores null in both.
            String string = extras.getString("EMAIL");
            getViewModel().email = string;
            getViewModel().sendStatus.setValue(string);
            unit = Unit.INSTANCE;
        }
        // No extras: the screen finishes with a data-error toast, but the listeners below are
        // still attached.
        if (unit == null) {
            finish();
            AppController.showToast(getResources().getString(R.string.data_error));
        }
        ActivityEditEmailBinding activityEditEmailBinding4 = this.binding;
        DateFormatter.setupToolbar(activityEditEmailBinding4.toolbar, new ToolbarNavigationAction(6, this));
        ActivityEditEmailBinding activityEditEmailBinding5 = this.binding;
        EditText emailInput = activityEditEmailBinding5.emailInput;
        emailInput.setOnFocusChangeListener(new FocusChangeListener(1, this));
        // EmailTextWatcher code 1 sees each edit, while FocusChangeListener code 1 fires only when
        // focus changes.
        emailInput.addTextChangedListener(new EmailTextWatcher(this, 1));
        ActivityEditEmailBinding activityEditEmailBinding6 = this.binding;
        activityEditEmailBinding6.verifyButton.setOnClickListener(new NavigationClickListener(2, this));
        getOnBackPressedDispatcher().addCallback(this.backPressedCallback);
        LiveData errorData = getViewModel().errorData;
        // Both observers end when the activity's lifecycle is destroyed, and each delivers only
        // while the activity is started.
        errorData.observe(this, new FunctionObserver(new EmailObserver(this, 0)));
        LiveData verifyStatus = getViewModel().verifyStatus;
        verifyStatus.observe(this, new FunctionObserver(new EmailObserver(this, 1)));
    }

    @Override
    public final void onResume() {
        // This runs on every resume, not just after onCreate, so verification status is requested
        // again each time the screen comes back to the foreground.
        super.onResume();
        EditEmailViewModel viewModel = getViewModel();
        String token = UserSession.getUserToken();
        ViewModelCallback callback = new ViewModelCallback(0, viewModel);
        // The token is read fresh from UserSession on each call, and the result goes back through
        // ViewModelCallback code 0 holding this view model.
        viewModel.repository.verifyEmail(token, callback);
    }
}
