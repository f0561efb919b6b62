/*
 * Runs the reset-password screen for the phone number passed in the PHONE extra. onCreate inflates
 * the binding, reads the phone, sets up the toolbar, focuses the password field, and wires a focus
 * listener, two button listeners and a SlideBackCallback.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elverel.app.AppController;
import com.elverel.app.R;

import i8.ActivityResetPasswordBinding2;
import util.DateFormatter;
import util.PendingFocusListener;
import viewtasks.ViewPostTask;

/**
 * Extends AppCompatActivity directly rather than BaseActivity, so there is no integer super
 * constructor call.
 */
public final class ActivityResetPassword extends AppCompatActivity {

    // Instances
    public ActivityResetPasswordBinding2 binding;
    public final SlideBackCallback backCallback = new SlideBackCallback(this);
    /**
     * Taken from the PHONE extra, falling back to an empty string when that key is missing. It
     * stays null when the intent carries no extras at all.
     */
    public String phone;

    // State
    public static final int STATE_NONE = 0;


    /**
     * Focuses on the password
     */
    public final void focusPassword() {
        EditText etPassword = binding.etPassword;
        etPassword.requestFocus();
        // If the window already has focus and the field took it, a ViewPostTask runs later from
        // the view's message queue. If the window lacks focus, a PendingFocusListener waits until
        // the window gains it.
        if (etPassword.hasWindowFocus()) {
            if (etPassword.isFocused()) {
                etPassword.post(new ViewPostTask(1, etPassword));
            }
        } else {
            ViewTreeObserver viewTreeObserver = etPassword.getViewTreeObserver();
            viewTreeObserver.addOnWindowFocusChangeListener(new PendingFocusListener(etPassword));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityResetPasswordBinding2 bind = androidx.databinding.DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.activity_reset_password, null, false, null);
        binding = bind;
        bind.setLifecycleOwner(this);
        setContentView(binding.getRoot());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String string = extras.getString("PHONE", "");
            phone = string;
        } else {
            finish();
            AppController.showToast(getResources().getString(R.string.data_error));
        }
        Toolbar toolbar = binding.toolbar;
        DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(0, this));
        // Focuses on password
        focusPassword();
        // Binds on-focus event listener to widgets
        EditText etPassword = binding.etPassword;
        FocusChangeHandler focusChangeListener = new FocusChangeHandler(5, this);
        etPassword.setOnFocusChangeListener(focusChangeListener);
        // Binds on-click event listener to widgets
        binding.btnPrimary.setOnClickListener(new ResetPasswordClickListener(this, 0));
        binding.btnSecondary.setOnClickListener(new ResetPasswordClickListener(this, 1));
        // Intercepts back pressed event
        getOnBackPressedDispatcher().addCallback(backCallback);
    }

}
