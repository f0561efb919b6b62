package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import androidx.lifecycle.ViewModelLazy;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.viewmodels.EditAsiaMilesViewModel;

import i8.ActivityEditAsiaMilesBinding;
import kotlin.Unit;
import util.DateFormatter;
import androidx.lifecycle.LiveData;
import v4.AnalyticsEvents;
import kotlin.jvm.internal.Reflection;

public final class ActivityEditAsiaMiles extends BaseActivity {
    public static final int DEFAULT_ASIA_MILES = 0;
    public ActivityEditAsiaMilesBinding binding;
    public final ViewModelLazy viewModel$delegate;
    public final SlideBackCallback backPressedCallback;

    public ActivityEditAsiaMiles() {
        super(4);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 8);
        viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(EditAsiaMilesViewModel.class), new ViewModelProducer(this, 9), factoryProducer);
        backPressedCallback = new SlideBackCallback(this);
    }

    public final EditAsiaMilesViewModel getViewModel() {
        // Each call goes through the lazy delegate, so the first call creates the view model and
        // later calls return that same instance.
        return (EditAsiaMilesViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityEditAsiaMilesBinding inflate = ActivityEditAsiaMilesBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        inflate.setLifecycleOwner(this);
        ActivityEditAsiaMilesBinding activityEditAsiaMilesBinding2 = this.binding;
        // The view model is handed to the binding before setContentView so layout expressions have
        // it when the view first draws.
        activityEditAsiaMilesBinding2.setViewModel(getViewModel());
        ActivityEditAsiaMilesBinding activityEditAsiaMilesBinding3 = this.binding;
        setContentView(activityEditAsiaMilesBinding3.getRoot());
        AppController.getInstance().logEventWithParams("edit_asiamiles_view", AnalyticsEvents.SCREEN_VIEW);
        Bundle extras = getIntent().getExtras();
        Unit unit = null;
        if (extras != null) {
            // setValue runs synchronously on the main thread; a missing key stores null rather
            // than taking the error branch.
            getViewModel().saveStatus.setValue(extras.getString("ASIA_MILES_NUMBER"));
            unit = Unit.INSTANCE;
        }
        // unit stays null only when there were no extras. finish only schedules the close, so the
        // wiring below still runs on the finishing activity.
        if (unit == null) {
            finish();
            AppController.showToast(getResources().getString(R.string.data_error));
        }
        ActivityEditAsiaMilesBinding activityEditAsiaMilesBinding4 = this.binding;
        DateFormatter.setupToolbar(activityEditAsiaMilesBinding4.toolbar, new ToolbarNavigationAction(5, this));
        ActivityEditAsiaMilesBinding activityEditAsiaMilesBinding5 = this.binding;
        activityEditAsiaMilesBinding5.asiaMilesInput.setOnFocusChangeListener(new FocusChangeListener(0, this));
        ActivityEditAsiaMilesBinding activityEditAsiaMilesBinding6 = this.binding;
        activityEditAsiaMilesBinding6.saveButton.setOnClickListener(new NavigationClickListener(1, this));
        getOnBackPressedDispatcher().addCallback(this.backPressedCallback);
        LiveData asiaMilesData = getViewModel().asiaMilesData;
        // The observer is tied to this activity's lifecycle and gets updates only while it is at
        // least started.
        asiaMilesData.observe(this, new FunctionObserver(new ValueObserver(1, this)));
    }
}
