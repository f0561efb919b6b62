/*
 * Builds the invite-a-member screen: it inflates a data-bound layout, binds a lazily created
 * MGMViewModel, logs a view event under the member tracking category, and wires the toolbar, the
 * share, copy-code and invite-record buttons, and a back-press callback. The only view model
 * stream observed is the code status, handled by a SharedObserverAction with the activity as
 * lifecycle owner.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import com.elverel.app.R;
import com.elverel.app.viewmodels.MGMViewModel;

import com.elverel.app.AppController;
import i8.ActivityMemberGetMemberBinding;
import tracking.TrackingCategory;
import kotlin.jvm.internal.Reflection;
import util.DateFormatter;

public final class ActivityMemberGetMember extends BaseActivity {

    public static final int initialFlag = 0;
    public ActivityMemberGetMemberBinding binding;
    public final ViewModelLazy viewModel;

    public final SlideBackCallback backCallback;

    public ActivityMemberGetMember() {
        super(16);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 0);
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MGMViewModel.class), new ViewModelProducer(this, 1), factoryProducer);
        this.backCallback = new SlideBackCallback(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMemberGetMemberBinding inflated = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_member_get_member, null, false, null);
        this.binding = inflated;
        inflated.setLifecycleOwner(this);
        // Bind the view model to the layout and schedule a rebind
        MGMViewModel mgmViewModel = (MGMViewModel) this.viewModel.getValue();
        ActivityMemberGetMemberBinding bindingImpl = this.binding;
        bindingImpl.mViewModel = mgmViewModel;
        synchronized (bindingImpl) {
            bindingImpl.mDirtyFlags |= 4L;
        }
        bindingImpl.notifyPropertyChanged(35);
        bindingImpl.requestRebind();
        setContentView(this.binding.getRoot());
        // Unlike the login and member center screens, this event goes through logEventWithParams
        // with a tracking category instead of an empty Bundle.
        AppController.getInstance().logEventWithParams("invite_view", TrackingCategory.MEMBER);
        Toolbar toolbar = this.binding.toolbar;
        DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(17, this));
        toolbar.setOnMenuItemClickListener(new ScreenListener(5, this));
        MemberGetMemberClickListener shareClickListener = new MemberGetMemberClickListener(this, 0);
        this.binding.shareButton.setOnClickListener(shareClickListener);
        MemberGetMemberClickListener copyCodeClickListener = new MemberGetMemberClickListener(this, 1);
        this.binding.copyCodeButton.setOnClickListener(copyCodeClickListener);
        MemberGetMemberClickListener inviteRecordClickListener = new MemberGetMemberClickListener(this, 2);
        this.binding.inviteRecordButton.setOnClickListener(inviteRecordClickListener);
        getOnBackPressedDispatcher().addCallback(this.backCallback);
        LiveData mgmCodeStatus = ((MGMViewModel) this.viewModel.getValue()).mgmCodeStatus;
        SharedObserverAction statusAction = new SharedObserverAction(7, this);
        // Observed with the activity as owner, so status updates arrive only while the activity is
        // started and stop once it is destroyed.
        mgmCodeStatus.observe(this, new FunctionObserver(statusAction));
    }
}
