/*
 * Runs the registration screen. onCreate inflates a data-binding layout and attaches the lazily
 * created RegisterViewModel to it. It then wires focus listeners to the account and password
 * fields and click listeners to four buttons, and observes the view model's password, phone and
 * result LiveData. A SlideBackCallback takes over back presses. binding is assigned only in
 * onCreate, so focusPassword works only after onCreate has run.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;

import com.elverel.app.R;
import com.elverel.app.viewmodels.RegisterViewModel;

import i8.ActivityRegisterBinding2;
import androidx.databinding.DataBindingUtil;
import util.DateFormatter;
import kotlin.jvm.internal.Reflection;

public final class ActivityRegister extends BaseActivity {

    // Instances
    public ActivityRegisterBinding2 binding;
    /**
     * Creates the RegisterViewModel on the first getValue() and returns the same cached instance
     * on later calls.
     */
    public final ViewModelLazy viewModelLazy;
    public final SlideBackCallback backCallback;

    // State
    public static final int STATE_NONE = 0;

    public ActivityRegister() {
        super(27);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 20);
        // The two producers differ only in their integer argument. The one built first fills the
        // factory slot of ViewModelLazy, and the other fills the store slot.
        viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(RegisterViewModel.class), new ViewModelProducer(this, 21), factoryProducer);
        backCallback = new SlideBackCallback(this);
    }

    /**
     * Focuses on the password
     */
    public final void focusPassword() {
        // binding is set in onCreate, so calling this before onCreate throws a
        // NullPointerException.
        binding.etPassword.requestFocus();
        EditText editText = binding.etPassword;
        DateFormatter.showKeyboard(editText);
    }

    /**
     * View model
     */
    public final RegisterViewModel getViewModel() {
        return (RegisterViewModel) viewModelLazy.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRegisterBinding2 bind = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.activity_register, null, false, null);
        binding = bind;
        bind.setLifecycleOwner(this);
        RegisterViewModel model = getViewModel();
        ActivityRegisterBinding2 bindingImpl = binding;
        // The model is written straight into the binding field instead of going through a setter.
        // The layout therefore sees it only because the dirty bit is set under the binding's lock,
        // the property change is announced and a rebind is requested below.
        bindingImpl.mViewModel = model;
        synchronized (bindingImpl) {
            bindingImpl.mDirtyFlags |= 8L;
        }
        bindingImpl.notifyPropertyChanged(35);
        bindingImpl.requestRebind();
        setContentView(binding.getRoot());
        Toolbar toolbar = binding.toolbar;
        DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(29, this));
        // Binds on-focus event listener to widgets
        binding.etAccount.setOnFocusChangeListener(new RegisterFocusListener(this, 0));
        binding.etPassword.setOnFocusChangeListener(new RegisterFocusListener(this, 1));
        // Binds on-click event listener to widgets
        binding.btnPrimary.setOnClickListener(new RegisterClickListener(this, 0));
        binding.btnSecondary.setOnClickListener(new RegisterClickListener(this, 1));
        binding.btnTertiary.setOnClickListener(new RegisterClickListener(this, 2));
        binding.btnQuaternary.setOnClickListener(new RegisterClickListener(this, 3));
        // Intercepts back pressed event
        getOnBackPressedDispatcher().addCallback(backCallback);
        // Binds observers to view model observables
        getViewModel().passwordState.observe(this, new FunctionObserver(new RegisterStateHandler(this, 0)));
        getViewModel().phoneState.observe(this, new FunctionObserver(new RegisterStateHandler(this, 1)));
        getViewModel().resultState.observe(this, new FunctionObserver(new RegisterStateHandler(this, 2)));
    }

}
