package com.elverel.app.ui.elverel.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBinderMapperImpl;
import androidx.lifecycle.ViewModelLazy;

import com.elverel.app.AppController;
import com.elverel.app.data.dataobjects.MemberCenterData;
import com.elverel.app.viewmodels.SettingViewModel;

import analytics.AnalyticsTracker;
import appupdate.AppUpdateComponentHolder;
import appupdate.UpdateManager;
import bindings.ActivitySettingBinding;
import bindings.ActivitySettingBindingImpl;
import checks.NullChecks;
import components.BuilderMarker;
import components.ComponentBuilder;
import contracts.StartForResultContract;
import modules.AppUpdateModule;
import providers.LazyProvider;
import tasks.MainExecutors;
import tasks.TaskResult;
import v4.KeyEffectName;
import kotlin.jvm.internal.Reflection;
import util.DateFormatter;

/**
 * Settings screen. It binds SettingViewModel, loads member data from the launch extras, wires
 * every row and button to a click listener, and starts an app update check on create.
 */
public final class ActivitySetting extends BaseThemedActivity {

    public static final int DEFAULT_VALUE = 0;
    public ActivitySettingBinding binding;

    public final ViewModelLazy viewModel;
    public final androidx.activity.result.d_2 firstResultLauncher;
    public final androidx.activity.result.d_2 secondResultLauncher;
    public final androidx.activity.result.d_2 thirdResultLauncher;
    public final androidx.activity.u_2 backPressedCallback;

    public ActivitySetting() {
        super(1);
        // The factory producer uses index 28, while the store and extras producers use 29.
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 28);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SettingViewModel.class), new ViewModelProducers(this, 29), factoryProducer);
        // Each launcher has its own contract instance and callback. The callback indices are 1, 0,
        // 2 in field order, not 0, 1, 2.
        StartForResultContract firstContract = new StartForResultContract();
        firstResultLauncher = q(new SettingResultCallback(this, 1), firstContract);
        StartForResultContract secondContract = new StartForResultContract();
        secondResultLauncher = q(new SettingResultCallback(this, 0), secondContract);
        StartForResultContract thirdContract = new StartForResultContract();
        thirdResultLauncher = q(new SettingResultCallback(this, 2), thirdContract);
        backPressedCallback = new androidx.activity.u_2(this, 7);
    }

    public final SettingViewModel getViewModel() {
        return (SettingViewModel) viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = getLayoutInflater();
        int defaultId = ActivitySettingBinding.DEFAULT_ID;
        DataBinderMapperImpl mapper = androidx.databinding.d_2.a;
        ActivitySettingBinding inflate = (ActivitySettingBinding) androidx.databinding.m_2.h(layoutInflater,
                com.elverel.app.R.layout.activity_setting, null, false, null);
        binding = inflate;
        // Bind the view model and mark it dirty so the layout rebinds
        ActivitySettingBindingImpl bindingImpl = (ActivitySettingBindingImpl) inflate;
        bindingImpl.vm = getViewModel();
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 4L;
        }
        bindingImpl.b(35);
        bindingImpl.n();
        binding.p(this);
        setContentView(binding.e);

        // The three init calls read binding, so they must stay after binding is assigned and the
        // content view is set.
        initDataAndCheckUpdate();
        initToolbar();
        initButtonBehavior();

        H.a(backPressedCallback);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent below would still return the original launch intent and
        // miss the new extras.
        setIntent(intent);

        Bundle extras = getIntent().getExtras();
        if (extras == null) return;

        SettingViewModel viewModel = getViewModel();

        // A missing NICKNAME extra yields null, which is written into the data as is.
        String nickname = extras.getString("NICKNAME");
        Object current = getViewModel().loadingStatus.d();
        // loadingStatus is expected to already hold MemberCenterData from initDataAndCheckUpdate.
        // The same object is updated in place rather than copied.
        NullChecks.checkNotNull(current);
        MemberCenterData data = (MemberCenterData) current;
        data.setNickname(nickname);
        viewModel.loadingStatus.k(data);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Typeface typeface = AppController.appTypeface;
        // Logged on every resume, so returning from a child screen counts as another view.
        AnalyticsTracker.getInstance().logScreen("setting_view", KeyEffectName.SCREEN_VIEW);
    }

    public final void initDataAndCheckUpdate() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Parcelable parcelable;
            // Below API 33 the untyped getParcelable is used, so the result is filtered with
            // instanceof and anything of another type becomes null.
            if (Build.VERSION.SDK_INT >= 33) {
                parcelable = (Parcelable) androidx.activity.l_2.v(extras);
            } else {
                Parcelable legacyParcelable = extras.getParcelable("MEMBER_CENTER_DATA");
                parcelable = legacyParcelable instanceof MemberCenterData ? legacyParcelable : null;
            }
            MemberCenterData memberCenterData = (MemberCenterData) parcelable;
            SettingViewModel viewModel = getViewModel();
            // A missing or wrong-type extra leaves loadingStatus untouched.
            if (memberCenterData != null) {
                viewModel.loadingStatus.k(memberCenterData);
            }
        }
        // The update check runs whether or not extras were present.
        checkAndroidUpdate();
    }

    private void initToolbar() {
        Toolbar toolbar = binding.toolbar;
        DateFormatter.setupToolbar(toolbar, new ToolbarSetupCallback(4, this));
        toolbar.setOnMenuItemClickListener(new androidx.compose.ui.platform.t2_2(11, this));
    }

    private void initButtonBehavior() {
        // Each row or button gets its own listener index. Indices 0 to 13 are each used exactly
        // once across these fourteen views.
        binding.memberInfoItem.setOnClickListener(new SettingClickListener(this, 0));
        binding.memberBenefitsItem.setOnClickListener(new SettingClickListener(this, 5));
        binding.notificationSettingItem.setOnClickListener(new SettingClickListener(this, 6));
        binding.loyaltyCardItem.setOnClickListener(new SettingClickListener(this, 7));
        binding.cinemaSearchItem.setOnClickListener(new SettingClickListener(this, 8));
        binding.privacyPolicyItem.setOnClickListener(new SettingClickListener(this, 9));
        binding.helpCenterItem.setOnClickListener(new SettingClickListener(this, 10));
        binding.deleteAccountItem.setOnClickListener(new SettingClickListener(this, 11));
        binding.randomMovieItem.setOnClickListener(new SettingClickListener(this, 12));
        binding.rateUsItem.setOnClickListener(new SettingClickListener(this, 13));
        binding.loginButton.setOnClickListener(new SettingClickListener(this, 1));
        binding.logoutButton.setOnClickListener(new SettingClickListener(this, 2));
        binding.officialAccountItem.setOnClickListener(new SettingClickListener(this, 3));
        binding.aboutItem.setOnClickListener(new SettingClickListener(this, 4));
    }

    private void checkAndroidUpdate() {
        // Lazily create the shared app update component
        androidx.appcompat.widget.g4_2 component;
        // Locking on the holder class ensures only one component is ever created, even if several
        // callers race.
        synchronized (AppUpdateComponentHolder.class) {
            if (AppUpdateComponentHolder.component == null) {
                ComponentBuilder builder = new ComponentBuilder((BuilderMarker) null);
                Context applicationContext = getApplicationContext();
                // The application context is preferred so the static component does not keep this
                // activity alive. The activity is used only if that context is null.
                AppUpdateModule module = new AppUpdateModule(applicationContext == null ? this : applicationContext);
                builder.module = module;
                AppUpdateComponentHolder.component = new androidx.appcompat.widget.g4_2(module);
            }
            component = AppUpdateComponentHolder.component;
        }
        UpdateManager appUpdateManager = (UpdateManager) ((LazyProvider) component.g).get();
        TaskResult appUpdateInfoTask = appUpdateManager.requestUpdateInfo();
        UpdateInfoHandler updateInfoHandler = new UpdateInfoHandler(15, this);
        SuccessListenerAdapter listener = new SuccessListenerAdapter(3, updateInfoHandler);
        // Only a success listener is attached, so a failed lookup has no effect here. It runs on
        // the main executor.
        appUpdateInfoTask.addSuccessListener(MainExecutors.MAIN, listener);
    }
}
