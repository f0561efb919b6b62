/*
 * Runs the launch screen: onCreate shows a data-bound layout, starts a Firebase Performance trace,
 * deletes three Hawk keys and observes two SplashViewModel LiveData streams. resolveDynamicLink
 * asks Firebase Dynamic Links for a link in the launching intent and passes the outcome to a
 * SplashCallback and a ScreenListener. navigateToMain forwards the incoming extras to
 * ActivityMain, adding any of the fields joinId through showPremiereRecord that are set, and then
 * finishes this activity. Those fields are read only in navigateToMain, so anything that fills
 * them must run before it.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelLazy;

import com.elverel.app.data.dataobjects.PremiereShareData;
import com.elverel.app.viewmodels.SplashViewModel;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.orhanobut.hawk.Hawk;

import i8.ActivitySplashBinding2;
import kotlin.jvm.internal.Reflection;
import util.DateFormatter;

public final class ActivitySplash extends BaseThemedActivity {

    public static final int DEFAULT_VALUE = 0;

    public ActivitySplashBinding2 binding;

    public final ViewModelLazy viewModel;

    public ActivitySplash() {
        super(2);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 0);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SplashViewModel.class), new ViewModelProducer(this, 1), factoryProducer);
    }

    public final SplashViewModel getViewModel() {
        return (SplashViewModel) viewModel.getValue();
    }

    public String joinId;
    public String movieId;
    public PremiereShareData premiereShareData;
    /**
     * Only null versus non-null matters here: any non-null value, Boolean.FALSE included, makes
     * navigateToMain put true.
     */
    public Boolean showOrderRecord;
    public Boolean showPremiereRecord;
    /**
     * Started in initPerformanceMonitor and kept in this field, so the running trace stays
     * reachable after onCreate returns.
     */
    public Trace loadingTrace;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = getLayoutInflater();
        ActivitySplashBinding2 inflate = DataBindingUtil.inflate(layoutInflater,
                com.elverel.app.R.layout.activity_splash, null, false, null);
        binding = inflate;
        // Lets LiveData used in the layout update the views while this activity is active.
        binding.setLifecycleOwner(this);

        SplashViewModel viewModel = getViewModel();

        setContentView(binding.getRoot());

        // The trace starts before the observers are attached, so it covers any work they trigger.
        initPerformanceMonitor();
        initLiveDataObservers();
    }

    public final void resolveDynamicLink() {
        // With a plain launch the intent carries no link and the lookup finds none.
        Task dynamicLinkTask = FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent());
        // Both listeners are tied to this activity, so they are dropped when it stops.
        dynamicLinkTask.addOnSuccessListener(this, new SplashCallback(this, 0));
        // Complete listeners fire on success and on failure, so this one runs even when the lookup
        // fails or finds no link.
        dynamicLinkTask.addOnCompleteListener(this, new ScreenListener(12, this));
    }

    private void initPerformanceMonitor() {
        loadingTrace = FirebasePerformance.getInstance().newTrace("loadingMainViewController");
        loadingTrace.start();
    }

    private void initLiveDataObservers() {
        // The three keys are deleted before the observers attach, so they are already absent when
        // the callbacks first run.
        Hawk.delete("mHotSearchKey");
        Hawk.delete("mActivityMainData");
        Hawk.delete("mActivityMainData_Timestamp");

        // These observers are tied to this activity's lifecycle: they receive values only while it
        // is started and are removed when it is destroyed.
        getViewModel().statusLiveData.observe(
                this,
                new FunctionObserver(new SplashCallback(this, 1))
        );

        getViewModel().eventLiveData.observe(
                this,
                new FunctionObserver(new SplashCallback(this, 2))
        );
    }

    public final void navigateToMain() {
        Intent intent = new Intent(this, ActivityMain.class);

        Bundle extras = getIntent().getExtras();
        // Incoming extras are copied first, so the puts below overwrite any key with the same
        // name; for example, an incoming JOIN_ID "a" with joinId "b" ends up as "b".
        if (extras != null) intent.putExtras(extras);
        if (premiereShareData != null) intent.putExtra("PREMIERE_SHARE_DATA", premiereShareData);
        if (showOrderRecord != null) intent.putExtra("IS_SHOW_ORDER_RECORD", true);
        if (showPremiereRecord != null) intent.putExtra("IS_SHOW_PREMIERE_RECORD", true);
        if (joinId != null) intent.putExtra("JOIN_ID", joinId);
        if (movieId != null) intent.putExtra("MOVIE_ID", movieId);

        startActivity(intent);
        DateFormatter.overrideTransition(this, 0, 0);
        // finish removes the splash screen from the back stack, so pressing back in ActivityMain
        // does not return here.
        finish();
    }
}
