/*
 * Builds the member center screen: a data-bound layout with a lazily created
 * MemberCenterViewModel, two snapping lists (banners and orders) whose adapters expose clicks as
 * LiveData, nine buttons, and observers for loading state, member info, banners, errors and
 * orders. Both adapter streams and view model streams are observed with the activity as lifecycle
 * owner and routed to MemberCenterObserverAction instances told apart by an integer. Screens
 * started through resultLauncher report back to a ScreenResultCallback. Every resume forwards to
 * the view model and logs a view event.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.R;
import com.elverel.app.viewmodels.MemberCenterViewModel;

import adapters.BannerAdapter;
import adapters.OrderAdapter;
import com.elverel.app.AppController;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import i8.ActivityMemberCenterBinding;
import kotlin.jvm.internal.Reflection;
import util.DateFormatter;

public final class ActivityMemberCenter extends BaseActivity {

    public static final int initialFlag = 0;
    public ActivityMemberCenterBinding binding;
    public final ViewModelLazy viewModel;

    /**
     * The adapters are created with the activity and live as long as it does, so the click
     * LiveData observed in onCreate belong to the same instances later set on the lists.
     */
    public final BannerAdapter bannerAdapter = new BannerAdapter();
    public final OrderAdapter orderAdapter = new OrderAdapter();
    public final androidx.activity.result.ActivityResultLauncher resultLauncher;

    public final SlideBackCallback backCallback;

    public ActivityMemberCenter() {
        super(15);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 28);
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MemberCenterViewModel.class), new ViewModelProducer(this, 29), factoryProducer);
        StartActivityForResult resultContract = new StartActivityForResult();
        ScreenResultCallback resultCallback = new ScreenResultCallback(2, this);
        // Registration happens in the constructor because an activity-result launcher must be
        // registered before the activity reaches STARTED; registering later would throw.
        this.resultLauncher = registerForActivityResult(resultContract, resultCallback);
        this.backCallback = new SlideBackCallback(this);
    }

    public final MemberCenterViewModel getViewModel() {
        return (MemberCenterViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMemberCenterBinding inflated = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_member_center, null, false, null);
        this.binding = inflated;
        // Bind the view model to the layout and schedule a rebind
        MemberCenterViewModel viewModel = getViewModel();
        ActivityMemberCenterBinding bindingImpl = inflated;
        bindingImpl.mViewModel = viewModel;
        // The bit set here differs from the login binding's because each binding assigns its own
        // flag to its view model variable; the lock matches the one held when pending bindings
        // run.
        synchronized (bindingImpl) {
            bindingImpl.mDirtyFlags |= 0x200L;
        }
        bindingImpl.notifyPropertyChanged(35);
        bindingImpl.requestRebind();
        // Unlike the login screen, the owner is set after the rebind is requested; the rebind
        // itself runs later on a frame callback, by which point the owner is in place.
        this.binding.setLifecycleOwner(this);
        setContentView(this.binding.getRoot());
        Toolbar toolbar = this.binding.toolbar;
        DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(16, this));
        RecyclerView recyclerView = this.binding.bannerList;
        DateFormatter.applyItemSpacing(recyclerView, 16, 8);
        // Snapping makes each fling settle on a single item, giving page-by-page scrolling; the
        // order list below gets its own helper because one helper attaches to one RecyclerView.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        BannerAdapter bannerAdapter = this.bannerAdapter;
        LiveData bannerClicks = bannerAdapter.itemClicked;
        MemberCenterObserverAction bannerClickAction = new MemberCenterObserverAction(this, 0);
        bannerClicks.observe(this, new FunctionObserver(bannerClickAction));
        recyclerView.setAdapter(bannerAdapter);
        RecyclerView recyclerView2 = this.binding.orderList;
        DateFormatter.applyItemSpacing(recyclerView2, 16, 8);
        new PagerSnapHelper().attachToRecyclerView(recyclerView2);
        OrderAdapter orderAdapter = this.orderAdapter;
        LiveData orderClicks = orderAdapter.itemClicked;
        MemberCenterObserverAction orderClickAction = new MemberCenterObserverAction(this, 1);
        orderClicks.observe(this, new FunctionObserver(orderClickAction));
        // Order items feed two separate streams, item clicks and action clicks, each handled by
        // its own observer action.
        LiveData orderActions = orderAdapter.actionClicked;
        MemberCenterObserverAction orderActionAction = new MemberCenterObserverAction(this, 2);
        orderActions.observe(this, new FunctionObserver(orderActionAction));
        recyclerView2.setAdapter(orderAdapter);
        // All nine buttons share one listener class; the integer, 0 to 8 here, is what
        // distinguishes the instances.
        MemberCenterClickListener profileClickListener = new MemberCenterClickListener(this, 0);
        this.binding.profileButton.setOnClickListener(profileClickListener);
        MemberCenterClickListener orderHistoryClickListener = new MemberCenterClickListener(this, 1);
        this.binding.orderHistoryButton.setOnClickListener(orderHistoryClickListener);
        MemberCenterClickListener settingsClickListener = new MemberCenterClickListener(this, 2);
        this.binding.settingsButton.setOnClickListener(settingsClickListener);
        MemberCenterClickListener couponClickListener = new MemberCenterClickListener(this, 3);
        this.binding.couponButton.setOnClickListener(couponClickListener);
        MemberCenterClickListener bonusPointsClickListener = new MemberCenterClickListener(this, 4);
        this.binding.bonusPointsButton.setOnClickListener(bonusPointsClickListener);
        MemberCenterClickListener favoriteClickListener = new MemberCenterClickListener(this, 5);
        this.binding.favoriteButton.setOnClickListener(favoriteClickListener);
        MemberCenterClickListener inviteClickListener = new MemberCenterClickListener(this, 6);
        this.binding.inviteButton.setOnClickListener(inviteClickListener);
        MemberCenterClickListener termsClickListener = new MemberCenterClickListener(this, 7);
        this.binding.termsButton.setOnClickListener(termsClickListener);
        MemberCenterClickListener logoutClickListener = new MemberCenterClickListener(this, 8);
        this.binding.logoutButton.setOnClickListener(logoutClickListener);
        getOnBackPressedDispatcher().addCallback(this.backCallback);
        // Indices 5 to 9 used for view model streams are distinct from the 0 to 2 used for adapter
        // streams, so no two streams share an action index.
        LiveData isLoading = getViewModel().getStatus();
        MemberCenterObserverAction loadingAction = new MemberCenterObserverAction(this, 5);
        isLoading.observe(this, new FunctionObserver(loadingAction));
        LiveData memberInfo = getViewModel().memberStatus;
        MemberCenterObserverAction memberInfoAction = new MemberCenterObserverAction(this, 6);
        memberInfo.observe(this, new FunctionObserver(memberInfoAction));
        LiveData banners = getViewModel().banners;
        MemberCenterObserverAction bannersAction = new MemberCenterObserverAction(this, 7);
        banners.observe(this, new FunctionObserver(bannersAction));
        LiveData errorMessage = getViewModel().errorMessage;
        MemberCenterObserverAction errorAction = new MemberCenterObserverAction(this, 8);
        errorMessage.observe(this, new FunctionObserver(errorAction));
        LiveData orders = getViewModel().orders;
        MemberCenterObserverAction ordersAction = new MemberCenterObserverAction(this, 9);
        orders.observe(this, new FunctionObserver(ordersAction));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after a screen launched through
        // resultLauncher closes, so the view model is told each time the screen becomes visible
        // again.
        getViewModel().onResume();
        // Logged in onResume rather than onCreate, so each return to the screen counts as a view.
        AppController.getInstance().logFirebaseEvent(new Bundle(), "member_center_view");
    }
}
