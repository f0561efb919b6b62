/*
 * Shows a code-validation screen for an account whose PHONE and PASSWORD arrive as intent extras
 * and are stored in the view model. onCreate fills account and password, focuses the input with
 * the keyboard, wires the validate and resend buttons and observes six view model LiveData
 * streams. If the intent has no extras at all, the activity finishes and shows a data error toast.
 * onDestroy dismisses the loading dialog when one has been set.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.BaseBundle;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.viewmodels.ValidationViewModel;
import i8.ActivityValidationBinding;
import util.DateFormatter;

public final class ActivityValidation extends BaseActivity {

    public ActivityValidationBinding binding;
    public LoadingDialog progressDialog;
    public final ViewModelLazy<ValidationViewModel> viewModel$delegate;
    public final SlideBackCallback backCallback;

    public ActivityValidation() {
        super(4);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 4);
        viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ValidationViewModel.class), new ViewModelProducer(this, 5), factoryProducer);
        backCallback = new SlideBackCallback(this);
    }

    /**
     * Focus is requested first so the keyboard shown next is attached to the validation field.
     */
    public final void focusValidationInput() {
        binding.etValidation.requestFocus();
        EditText input = binding.etValidation;
        DateFormatter.showKeyboard(input);
    }

    public final ValidationViewModel getViewModel() {
        return viewModel$delegate.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityValidationBinding activityValidationBindingInflate = ActivityValidationBinding.inflate(getLayoutInflater());
        this.binding = activityValidationBindingInflate;
        activityValidationBindingInflate.setLifecycleOwner(this);
        binding.setViewModel(getViewModel());
        setContentView(binding.getRoot());

        BaseBundle extras = getIntent().getExtras();
        Unit unitContinueWith;
        if (extras != null) {
            // A missing key yields an empty string, so both values are set whenever any extras
            // exist.
            String phone = extras.getString("PHONE", "");
            String password = extras.getString("PASSWORD", "");
            getViewModel().account.setValue(phone);
            getViewModel().password.setValue(password);
            unitContinueWith = Unit.INSTANCE;
        } else {
            unitContinueWith = null;
        }
        // unitContinueWith is null only when no extras bundle came with the intent. finish() only
        // schedules the close, so the setup below still runs.
        if (unitContinueWith == null) {
            finish();
            AppController.showToast(getResources().getString(R.string.data_error));
        }

        Toolbar toolbar = binding.toolbar;
        DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(7, this));

        focusValidationInput();
        getOnBackPressedDispatcher().addCallback(backCallback);

        binding.btnValidate.setOnClickListener(new ValidationClickListener(this, 0));
        binding.btnResend.setOnClickListener(new ValidationClickListener(this, 1));
        // Since account is already set above, LiveData hands that value to this observer once the
        // activity is started.
        getViewModel().account.observe(this, new FunctionObserver(new ValidationObserverLambda(this, 0)));
        getViewModel().messageLiveData.observe(this, new FunctionObserver(new ValidationObserverLambda(this, 1)));
        getViewModel().resultLiveData.observe(this, new FunctionObserver(new ValidationObserverLambda(this, 2)));
        getViewModel().codeLiveData.observe(this, new FunctionObserver(new ValidationObserverLambda(this, 3)));
        getViewModel().eventLiveData.observe(this, new FunctionObserver(new ValidationObserverLambda(this, 4)));
        getViewModel().accountErrorLiveData.observe(this, new FunctionObserver(new ValidationObserverLambda(this, 5)));
    }

    @Override
    public final void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog window from outliving the activity;
        // clearing the field drops the reference.
        LoadingDialog dialogHolder = progressDialog;
        if (dialogHolder != null) {
            dialogHolder.dialog.dismiss();
        }
        progressDialog = null;
        super.onDestroy();
    }
}
