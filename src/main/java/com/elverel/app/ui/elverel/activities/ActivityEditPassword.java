/*
 * Shows the password change screen, bound to a lazily created EditPasswordViewModel. onCreate
 * requires a PHONE extra and posts it into the view model's updateStatus. It then wires the
 * toolbar with navigation and menu handlers, a focus listener on each of the three password
 * fields, the save button and back handling. Errors from errorData reach the screen through an
 * observer tied to the activity lifecycle.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.viewmodels.EditPasswordViewModel;

import i8.ActivityEditPasswordBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import util.DateFormatter;
import androidx.lifecycle.LiveData;
import v4.AnalyticsEvents;
import kotlin.jvm.internal.Reflection;

public final class ActivityEditPassword extends BaseActivity {
    public static final int DEFAULT_PASSWORD = 0;
    public ActivityEditPasswordBinding binding;
    public final ViewModelLazy viewModel$delegate;
    public final SlideBackCallback backPressedCallback;

    public ActivityEditPassword() {
        super(6);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 12);
        viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(EditPasswordViewModel.class), new ViewModelProducer(this, 13), factoryProducer);
        backPressedCallback = new SlideBackCallback(this);
    }

    public final EditPasswordViewModel getViewModel() {
        // The lazy delegate returns the same view model instance on every call after the first.
        return (EditPasswordViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityEditPasswordBinding inflate = ActivityEditPasswordBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        inflate.setLifecycleOwner(this);
        ActivityEditPasswordBinding activityEditPasswordBinding2 = this.binding;
        activityEditPasswordBinding2.setViewModel(getViewModel());
        ActivityEditPasswordBinding activityEditPasswordBinding3 = this.binding;
        setContentView(activityEditPasswordBinding3.getRoot());
        AppController.getInstance().logEventWithParams("edit_password_view", AnalyticsEvents.SCREEN_VIEW);
        Bundle extras = getIntent().getExtras();
        Unit unit = null;
        if (extras != null) {
            String string = extras.getString("PHONE");
            // If the bundle exists but has no PHONE, this throws a NullPointerException, so that
            // case never reaches the data-error branch below.
            Intrinsics.checkNotNull(string);
            // postValue hands the value to the main thread later, so observers see it after the
            // current onCreate work has finished, unlike setValue.
            getViewModel().updateStatus.postValue(string);
            unit = Unit.INSTANCE;
        }
        // Reached only when the intent carried no extras at all. The wiring below still runs after
        // finish.
        if (unit == null) {
            finish();
            AppController.showToast(getResources().getString(R.string.data_error));
        }
        ActivityEditPasswordBinding activityEditPasswordBinding4 = this.binding;
        Toolbar toolbar = activityEditPasswordBinding4.toolbar;
        DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(7, this));
        // Menu item clicks go to ScreenListener code 3, separate from the navigation action set
        // just above.
        toolbar.setOnMenuItemClickListener(new ScreenListener(3, this));
        ActivityEditPasswordBinding activityEditPasswordBinding5 = this.binding;
        // One PasswordFocusListener class serves all three fields, told apart by codes 0, 1 and 2.
        activityEditPasswordBinding5.currentPasswordInput.setOnFocusChangeListener(new PasswordFocusListener(this, 0));
        ActivityEditPasswordBinding activityEditPasswordBinding6 = this.binding;
        activityEditPasswordBinding6.newPasswordInput.setOnFocusChangeListener(new PasswordFocusListener(this, 1));
        ActivityEditPasswordBinding activityEditPasswordBinding7 = this.binding;
        activityEditPasswordBinding7.confirmPasswordInput.setOnFocusChangeListener(new PasswordFocusListener(this, 2));
        ActivityEditPasswordBinding activityEditPasswordBinding8 = this.binding;
        activityEditPasswordBinding8.saveButton.setOnClickListener(new NavigationClickListener(3, this));
        getOnBackPressedDispatcher().addCallback(this.backPressedCallback);
        LiveData errorData = getViewModel().errorData;
        errorData.observe(this, new FunctionObserver(new ValueObserver(2, this)));
    }
}
