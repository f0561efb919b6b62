/*
 * Shows the screen that follows a completed payment. It binds the layout to a lazily created
 * PaymentCompleteViewModel, hands that view model the ORDER_ID extra, and then asks it to load the
 * order detail. Two PaymentCompleteObserver instances watch requestState and orderDetailState.
 * Five buttons each get a PaymentCompleteClickListener built with a different index. System back
 * and toolbar menu taps both end in one callback that finishes the activity.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelLazy;

import com.elverel.app.R;
import i8.ActivityPaymentCompleteBinding;
import com.elverel.app.viewmodels.PaymentCompleteViewModel;

import kotlin.jvm.internal.Reflection;

public final class ActivityPaymentComplete extends BaseActivity {
    /**
     * Equals Activity.RESULT_CANCELED, which is 0.
     */
    public static final int DEFAULT_REQUEST = RESULT_CANCELED;

    public ActivityPaymentCompleteBinding binding;
    /**
     * Created on the first getValue() call and kept in this activity's ViewModelStore, so the same
     * instance survives configuration changes.
     */
    public final ViewModelLazy<PaymentCompleteViewModel> viewModel;
    public final OnBackPressedCallback onBackPressedCallback;

    public ActivityPaymentComplete() {
        super(20);
        viewModel = new ViewModelLazy<PaymentCompleteViewModel>(
                Reflection.getOrCreateKotlinClass(PaymentCompleteViewModel.class),
                this::getViewModelStore,
                this::getDefaultViewModelProviderFactory);
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
    }

    public final PaymentCompleteViewModel getViewModel() {
        return viewModel.getValue();
    }

    public final void openWebPage(String url) {
        Intent intent = new Intent(this, ActivityWebViewPage.class);
        intent.putExtra("LOAD_URL", url);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        binding = ActivityPaymentCompleteBinding.inflate(getLayoutInflater());
        // The lifecycle owner lets LiveData bound in the layout update the views while this
        // activity is active.
        binding.setLifecycleOwner(this);
        binding.setViewModel(getViewModel());

        setContentView(binding.getRoot());

        Bundle extras = getIntent().getExtras();
        String orderId = extras != null ? extras.getString("ORDER_ID") : null;
        // Null when the intent has no extras or no ORDER_ID. It is set before loadOrderDetail
        // below is called.
        getViewModel().orderId = orderId;

        binding.toolbar.setOnMenuItemClickListener(item -> {
            // Goes through the back dispatcher, so it reaches the same finishing callback as the
            // system back button.
            onBackPressed();
            return true;
        });

        binding.addToFavorites.setOnClickListener(new PaymentCompleteClickListener(this, 0));
        binding.layoutCinemaDirection.setOnClickListener(new PaymentCompleteClickListener(this, 1));
        binding.backToMainPage.setOnClickListener(new PaymentCompleteClickListener(this, 2));
        binding.rateUs.setOnClickListener(new PaymentCompleteClickListener(this, 3));
        binding.shareText.setOnClickListener(new PaymentCompleteClickListener(this, 4));

        getOnBackPressedDispatcher().addCallback(onBackPressedCallback);

        PaymentCompleteObserver requestStateObserver = new PaymentCompleteObserver(this, 0);
        getViewModel().requestState.observe(this, requestStateObserver::invoke);

        PaymentCompleteObserver orderDetailObserver = new PaymentCompleteObserver(this, 1);
        getViewModel().orderDetailState.observe(this, orderDetailObserver::invoke);

        // Called last, after both observers are registered.
        getViewModel().loadOrderDetail();
    }
}
