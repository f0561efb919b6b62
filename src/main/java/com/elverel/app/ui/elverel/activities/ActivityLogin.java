/*
 * Builds the login screen by inflating a data-bound layout, attaching a lazily created
 * LoginViewModel, and wiring toolbar, focus, click and back-press handlers that are each built
 * with a reference to the activity. Three view model LiveData streams (loading state, error
 * message and login result) are observed with the activity as lifecycle owner, so they deliver
 * only while it is started. onDestroy dismisses any loading dialog the activity still holds before
 * the activity goes away.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import com.elverel.app.R;
import com.elverel.app.viewmodels.LoginViewModel;

import com.elverel.app.AppController;
import i8.ActivityLoginBinding;
import kotlin.jvm.internal.Reflection;
import util.DateFormatter;

public final class ActivityLogin extends BaseActivity {

    public static final int initialFlag = 0;
    public ActivityLoginBinding binding;
    public LoadingDialog loadingDialog;
    public final ViewModelLazy viewModel;

    public final SlideBackCallback backCallback;

    public ActivityLogin() {
        super(13);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 24);
        // Nothing is built while the activity is being constructed: the lazy holder creates the
        // view model on the first getValue, using the second argument as the ViewModelStore source
        // and the third as the factory.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LoginViewModel.class), new ViewModelProducer(this, 25), factoryProducer);
        this.backCallback = new SlideBackCallback(this);
    }

    /**
     * Each call returns the instance cached by the lazy holder, so onCreate can call this several
     * times without creating new view models.
     */
    public final LoginViewModel getViewModel() {
        return (LoginViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLoginBinding inflated = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_login, null, false, null);
        this.binding = inflated;
        // Giving the binding a lifecycle owner lets LiveData used in layout expressions refresh
        // the views when their values change.
        inflated.setLifecycleOwner(this);
        // Bind the view model to the layout and schedule a rebind
        LoginViewModel viewModel = getViewModel();
        ActivityLoginBinding bindingImpl = this.binding;
        bindingImpl.mViewModel = viewModel;
        // The flag is changed under the binding's own lock because the binding takes the same lock
        // when it runs pending bindings and clears these flags.
        synchronized (bindingImpl) {
            bindingImpl.mDirtyFlags |= 4L;
        }
        bindingImpl.notifyPropertyChanged(35);
        bindingImpl.requestRebind();
        setContentView(this.binding.getRoot());
        // Logged in onCreate, so it fires once per activity creation, including recreation after a
        // configuration change, and not on every resume.
        AppController.getInstance().logFirebaseEvent(new Bundle(), "Login");
        Toolbar toolbar = this.binding.toolbar;
        DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(15, this));
        toolbar.setOnMenuItemClickListener(new LoginMenuClickListener(this));
        LoginFocusChangeListener accountFocusListener = new LoginFocusChangeListener(this, 0);
        this.binding.accountInput.setOnFocusChangeListener(accountFocusListener);
        LoginFocusChangeListener passwordFocusListener = new LoginFocusChangeListener(this, 1);
        this.binding.passwordInput.setOnFocusChangeListener(passwordFocusListener);
        LoginClickListener loginClickListener = new LoginClickListener(this, 0);
        this.binding.loginButton.setOnClickListener(loginClickListener);
        LoginClickListener registerClickListener = new LoginClickListener(this, 1);
        this.binding.registerButton.setOnClickListener(registerClickListener);
        LoginClickListener forgotPasswordClickListener = new LoginClickListener(this, 2);
        this.binding.forgotPasswordButton.setOnClickListener(forgotPasswordClickListener);
        // Added without a lifecycle owner, so it stays registered with the dispatcher; while
        // enabled it receives back presses before the default behaviour.
        getOnBackPressedDispatcher().addCallback(this.backCallback);
        LiveData isLoading = getViewModel().loginStatus;
        LoginObserverAction loadingAction = new LoginObserverAction(this, 0);
        isLoading.observe(this, new FunctionObserver(loadingAction));
        LiveData errorMessage = getViewModel().errorMessage;
        LoginObserverAction errorAction = new LoginObserverAction(this, 1);
        errorMessage.observe(this, new FunctionObserver(errorAction));
        LiveData loginResult = getViewModel().loginResult;
        LoginObserverAction resultAction = new LoginObserverAction(this, 2);
        loginResult.observe(this, new FunctionObserver(resultAction));
    }

    @Override
    public final void onDestroy() {
        // The field is null when no dialog is held; dismissing a still-showing dialog here keeps
        // it from outliving the destroyed activity's window.
        LoadingDialog dialogHolder = this.loadingDialog;
        if (dialogHolder != null) {
            dialogHolder.dialog.dismiss();
        }
        this.loadingDialog = null;
        super.onDestroy();
    }
}
