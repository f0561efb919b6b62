/*
 * Builds the settings screen: it inflates a data-bound layout, attaches SettingViewModel to it,
 * fills the view model's loadingStatus with MemberCenterData passed in the launching intent, and
 * wires a toolbar, fourteen clickable views and a back-press callback. Three launchers for other
 * activities are registered during construction, each handed its own SettingResultCallback. A Play
 * in-app update lookup runs once per onCreate. onNewIntent changes the nickname on the
 * MemberCenterData already held, so it relies on a value having been stored first.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Context;
import android.content.Intent;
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

import androidx.activity.result.ActivityResultLauncher;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import i8.ActivitySettingBinding;
import i8.ActivitySettingBinding2;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.gms.tasks.Task;
import androidx.activity.result.contract.ActivityResultContracts;
import com.google.android.gms.tasks.TaskExecutors;
import androidx.databinding.DataBindingUtil;
import v4.AnalyticsEvents;
import kotlin.jvm.internal.Reflection;
import util.DateFormatter;

public final class ActivitySetting extends BaseThemedActivity {

    public static final int DEFAULT_VALUE = 0;
    public ActivitySettingBinding binding;

    /**
     * Creates the SettingViewModel on the first getValue call and returns that same instance
     * afterwards, so every getViewModel call in this class sees one shared view model.
     */
    public final ViewModelLazy viewModel;
    public final ActivityResultLauncher<Intent> loginLauncher;
    public final ActivityResultLauncher<Intent> profileLauncher;
    public final ActivityResultLauncher<Intent> partnersLauncher;
    public final SlideBackCallback backPressedCallback;

    public ActivitySetting() {
        super(1);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 28);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SettingViewModel.class), new ViewModelProducer(this, 29), factoryProducer);
        ActivityResultContracts.StartActivityForResult loginContract = new ActivityResultContracts.StartActivityForResult();
        // Launchers are registered in the constructor because registerForActivityResult must be
        // called before the activity is started; each one gets its own SettingResultCallback,
        // given the integers 1, 0 and 2.
        loginLauncher = registerForActivityResult(loginContract, new SettingResultCallback(this, 1));
        ActivityResultContracts.StartActivityForResult profileContract = new ActivityResultContracts.StartActivityForResult();
        profileLauncher = registerForActivityResult(profileContract, new SettingResultCallback(this, 0));
        ActivityResultContracts.StartActivityForResult partnersContract = new ActivityResultContracts.StartActivityForResult();
        partnersLauncher = registerForActivityResult(partnersContract, new SettingResultCallback(this, 2));
        // Created here but only added to the back-press dispatcher at the end of onCreate.
        backPressedCallback = new SlideBackCallback(this);
    }

    public final SettingViewModel getViewModel() {
        return (SettingViewModel) viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = getLayoutInflater();
        int defaultId = ActivitySettingBinding.DEFAULT_ID;
        // Inflated with no parent and attachToParent false; the root is attached by setContentView
        // below.
        ActivitySettingBinding inflate = DataBindingUtil.inflate(layoutInflater,
                com.elverel.app.R.layout.activity_setting, null, false, null);
        binding = inflate;
        // Bind the view model and mark it dirty so the layout rebinds
        ActivitySettingBinding2 bindingImpl = (ActivitySettingBinding2) inflate;
        bindingImpl.vm = getViewModel();
        synchronized (bindingImpl) {
            // Locking on the binding keeps this read-modify-write of dirtyFlags atomic against any
            // other code that locks the same binding.
            bindingImpl.dirtyFlags |= 4L;
        }
        bindingImpl.notifyPropertyChanged(35);
        bindingImpl.requestRebind();
        // Without a lifecycle owner, LiveData read by the layout would not push updates to the
        // views.
        binding.setLifecycleOwner(this);
        setContentView(binding.getRoot());

        // initToolbar and initButtonBehavior read views from binding, so they must run after
        // binding is assigned above.
        initDataAndCheckUpdate();
        initToolbar();
        initButtonBehavior();

        // Added without a lifecycle owner, so it stays registered until it is removed explicitly.
        getOnBackPressedDispatcher().addCallback(backPressedCallback);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the new intent the one that getIntent returns below and in later calls.
        setIntent(intent);

        Bundle extras = getIntent().getExtras();
        if (extras == null) return;

        SettingViewModel viewModel = getViewModel();

        // A missing NICKNAME key gives null, which is written into the data unchanged.
        String nickname = extras.getString("NICKNAME");
        Object current = getViewModel().loadingStatus.getValue();
        // Throws if loadingStatus has no value yet; in this class only initDataAndCheckUpdate sets
        // it, and only when the intent carried MEMBER_CENTER_DATA.
        Intrinsics.checkNotNull(current);
        MemberCenterData data = (MemberCenterData) current;
        data.setNickname(nickname);
        // The same object is changed in place and then set again, so observers of loadingStatus
        // are notified of the new nickname.
        viewModel.loadingStatus.setValue(data);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Logged on every resume, so coming back from a launched screen counts as another view.
        AppController.getInstance().logEventWithParams("setting_view", AnalyticsEvents.SCREEN_VIEW);
    }

    public final void initDataAndCheckUpdate() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Parcelable parcelable;
            // API 33 added the typed getParcelable overload. Older versions use the untyped call
            // with an instanceof check, so a value of another type becomes null instead of failing
            // the cast below.
            if (Build.VERSION.SDK_INT >= 33) {
                parcelable = extras.getParcelable("MEMBER_CENTER_DATA", MemberCenterData.class);
            } else {
                Parcelable legacyParcelable = extras.getParcelable("MEMBER_CENTER_DATA");
                parcelable = legacyParcelable instanceof MemberCenterData ? legacyParcelable : null;
            }
            MemberCenterData memberCenterData = (MemberCenterData) parcelable;
            SettingViewModel viewModel = getViewModel();
            // A null value leaves whatever loadingStatus already holds unchanged.
            if (memberCenterData != null) {
                viewModel.loadingStatus.setValue(memberCenterData);
            }
        }
        // Runs even when the intent has no extras.
        checkAndroidUpdate();
    }

    private void initToolbar() {
        Toolbar toolbar = binding.toolbar;
        DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(4, this));
        toolbar.setOnMenuItemClickListener(new ScreenListener(11, this));
    }

    /**
     * Each of the fourteen views gets its own SettingClickListener with a distinct integer, and
     * together they cover 0 to 13 exactly once.
     */
    private void initButtonBehavior() {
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
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        // The lookup is asynchronous, and its result reaches UpdateInfoHandler through the
        // adapter.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        UpdateInfoHandler updateInfoHandler = new UpdateInfoHandler(15, this);
        SuccessListenerAdapter listener = new SuccessListenerAdapter(3, updateInfoHandler);
        // Uses the main-thread executor so the handler may touch views. Only success is listened
        // for, so a failed lookup produces no callback here.
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }
}
