package com.elverel.app.ui.elverel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;

import androidx.databinding.DataBinderMapperImpl;
import androidx.lifecycle.ViewModelLazy;

import com.elverel.app.data.dataobjects.PremiereShareData;
import com.elverel.app.ui.elverel.fragments.PosterPathFormatter;
import com.elverel.app.viewmodels.SplashViewModel;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.session.gauges.GaugeManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

import appstate.AppStateTracker;
import bindings.ActivitySplashBinding;
import cache.KeyValueStore;
import dynamiclinks.DynamicLinksClient;
import dynamiclinks.PendingLinkData;
import lifecycle.LifecycleActivityWrapper;
import lifecycle.LifecycleFragmentHolder;
import linksimpl.DynamicLinkData;
import linksimpl.DynamicLinksClientImpl;
import linksimpl.GetLinkRequest;
import parcel.SafeParcelableBase;
import perf.PerformanceMonitor;
import preconditions.ArgumentChecks;
import reflect.ClassReferences;
import tasks.CompleteListener;
import tasks.MainExecutors;
import tasks.MainThreadExecutor;
import tasks.TaskListenerEntry;
import tasks.TaskOnStopCallback;
import tasks.TaskResult;
import transport.PerfTransport;
import util.ViewUtils;

/**
 * Splash screen. It starts a loading trace, clears cached home data, observes the view model,
 * resolves any dynamic link, then forwards to ActivityMain with the collected extras.
 */
public final class ActivitySplash extends BaseThemedActivity {

    public static final int DEFAULT_VALUE = 0;

    public ActivitySplashBinding binding;

    public final ViewModelLazy viewModel;

    public ActivitySplash() {
        super(2);
        SplashViewModelProducers factoryProducer = new SplashViewModelProducers(this, 0);
        viewModel = new ViewModelLazy(ClassReferences.of(SplashViewModel.class), new SplashViewModelProducers(this, 1),
                factoryProducer, new SplashExtrasProducers(this, 0));
    }

    public final SplashViewModel getViewModel() {
        return (SplashViewModel) viewModel.getValue();
    }

    /**
     * These fields are filled in by callbacks. navigateToMain forwards each one only when it is
     * non-null.
     */
    public String joinId;
    public String movieId;
    public PremiereShareData premiereShareData;
    public Boolean showOrderRecord;
    public Boolean showPremiereRecord;
    public Trace loadingTrace;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = getLayoutInflater();
        int defaultId = ActivitySplashBinding.DEFAULT_ID;
        DataBinderMapperImpl mapper = androidx.databinding.d_2.a;
        ActivitySplashBinding inflate = (ActivitySplashBinding) androidx.databinding.m_2.h(layoutInflater,
                com.elverel.app.R.layout.activity_splash, null, false, null);
        binding = inflate;
        binding.p(this);

        SplashViewModel viewModel = getViewModel();

        setContentView(binding.e);

        // The trace starts before the observers are attached, so the work they react to falls
        // inside it.
        initPerformanceMonitor();
        initLiveDataObservers();
    }

    public final void resolveDynamicLink() {
        DynamicLinksClient dynamicLinks = com.bumptech.glide.e_2.u();
        Intent intent = getIntent();
        DynamicLinksClientImpl dynamicLinksImpl = (DynamicLinksClientImpl) dynamicLinks;
        PendingLinkData pendingDynamicLinkDataImpl = null;
        // With a null intent the lookup is still issued, just with a null link string.
        String dynamicLinkUri = intent != null ? intent.getDataString() : null;
        GetLinkRequest dynamicLinksInternalBuilder = new GetLinkRequest(dynamicLinksImpl.connector, dynamicLinkUri);
        // The remote lookup is always started, even when the intent already carries link data.
        TaskResult sTaskCompletionSource = dynamicLinksImpl.apiClient.execute(1, dynamicLinksInternalBuilder);
        if (intent != null) {
            // Link data already delivered with the intent replaces the pending lookup
            Parcelable.Creator<DynamicLinkData> creator = DynamicLinkData.CREATOR;
            byte[] byteArrayExtra = intent.getByteArrayExtra("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
            SafeParcelableBase parcelable;
            if (byteArrayExtra == null) {
                parcelable = null;
            } else {
                ArgumentChecks.requireNonNull(creator);
                Parcel parcel = Parcel.obtain();
                // unmarshall leaves the read position at the end of the data. Without resetting it
                // to 0, createFromParcel would read nothing.
                parcel.unmarshall(byteArrayExtra, 0, byteArrayExtra.length);
                parcel.setDataPosition(0);
                parcelable = creator.createFromParcel(parcel);
                // The Parcel goes back to the pool only after the object is fully built from it.
                parcel.recycle();
            }
            DynamicLinkData dynamicLinkData = (DynamicLinkData) parcelable;
            if (dynamicLinkData != null) {
                pendingDynamicLinkDataImpl = new PendingLinkData(dynamicLinkData);
            }
            if (pendingDynamicLinkDataImpl != null) {
                sTaskCompletionSource = com.bumptech.glide.d_2.y(pendingDynamicLinkDataImpl);
            }
        }

        SplashCallback successCallback = new SplashCallback(this, 0);
        SuccessListenerAdapter successAdapter = new SuccessListenerAdapter(4, successCallback);
        MainThreadExecutor sExecutor;
        // The same main-thread executor is reused for the completion listener below.
        TaskListenerEntry onSuccessListener = new TaskListenerEntry(sExecutor = MainExecutors.MAIN, successAdapter);
        sTaskCompletionSource.listenerQueue.add(onSuccessListener);
        // Tie the listener to this activity so it is dropped when the activity stops
        LifecycleFragmentHolder lifecycleCallback = LifecycleCallback.c(new LifecycleActivityWrapper(this));
        // An existing TaskOnStopCallback under this tag is reused. A new one is created only when
        // none is registered yet.
        TaskOnStopCallback fragmentLifecycle = (TaskOnStopCallback) lifecycleCallback.getCallbackOrNull(TaskOnStopCallback.class, "TaskOnStopCallback");
        if (fragmentLifecycle == null) {
            fragmentLifecycle = new TaskOnStopCallback(lifecycleCallback);
        }
        synchronized (fragmentLifecycle.listeners) {
            // Only a weak reference is stored, so this registration alone does not keep the
            // listener reachable.
            fragmentLifecycle.listeners.add(new WeakReference(onSuccessListener));
        }
        // Called after adding the listener, so a task that has already finished still delivers to
        // it.
        sTaskCompletionSource.notifyIfComplete();

        // The completion listener uses the same executor and is bound to the activity lifecycle
        // through register instead of a direct list add.
        androidx.compose.ui.platform.t2_2 completeCallback = new androidx.compose.ui.platform.t2_2(12, this);
        TaskListenerEntry onFailureListener = new TaskListenerEntry((Executor) sExecutor, (CompleteListener) completeCallback);
        sTaskCompletionSource.listenerQueue.add(onFailureListener);
        LifecycleFragmentHolder lifecycleCallback2 = LifecycleCallback.c(new LifecycleActivityWrapper(this));
        TaskOnStopCallback fragmentLifecycle2 = (TaskOnStopCallback) lifecycleCallback2.getCallbackOrNull(TaskOnStopCallback.class, "TaskOnStopCallback");
        if (fragmentLifecycle2 == null) {
            fragmentLifecycle2 = new TaskOnStopCallback(lifecycleCallback2);
        }
        fragmentLifecycle2.register(onFailureListener);
        sTaskCompletionSource.notifyIfComplete();
    }

    private void initPerformanceMonitor() {
        PerformanceMonitor.getInstance();
        loadingTrace = new Trace("loadingMainViewController",
                PerfTransport.INSTANCE,
                new PosterPathFormatter(18), AppStateTracker.getInstance(), GaugeManager.getInstance());
        loadingTrace.start();
    }

    private void initLiveDataObservers() {
        // Cached search and home data, including its timestamp, are cleared before any observer
        // can run.
        KeyValueStore.remove("mHotSearchKey");
        KeyValueStore.remove("mActivityMainData");
        KeyValueStore.remove("mActivityMainData_Timestamp");

        // SplashCallback indices 1 and 2 serve these observers. Index 0 is the dynamic link
        // success callback.
        getViewModel().statusLiveData.e(
                this,
                new androidx.lifecycle.z0_2(27, new SplashCallback(this, 1))
        );

        getViewModel().eventLiveData.e(
                this,
                new androidx.lifecycle.z0_2(27, new SplashCallback(this, 2))
        );
    }

    public final void navigateToMain() {
        Intent intent = new Intent(this, ActivityMain.class);

        Bundle extras = getIntent().getExtras();
        // Launch extras are copied first, so the values put below replace any extras with the same
        // keys.
        if (extras != null) intent.putExtras(extras);
        if (premiereShareData != null) intent.putExtra("PREMIERE_SHARE_DATA", premiereShareData);
        // Only presence matters. A Boolean.FALSE still sends true.
        if (showOrderRecord != null) intent.putExtra("IS_SHOW_ORDER_RECORD", true);
        if (showPremiereRecord != null) intent.putExtra("IS_SHOW_PREMIERE_RECORD", true);
        if (joinId != null) intent.putExtra("JOIN_ID", joinId);
        if (movieId != null) intent.putExtra("MOVIE_ID", movieId);

        startActivity(intent);
        // Transitions are disabled (0, 0), and finish removes the splash from the back stack.
        ViewUtils.overrideTransition(this, 0, 0);
        finish();
    }
}
