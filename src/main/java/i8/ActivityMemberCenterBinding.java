/*
 * Finds the member center's views and lays the banner and order lists out horizontally. On the
 * first binding pass for a lifecycle owner, it attaches one observer per member LiveData, and each
 * observer formats its value into the matching text view. setViewModel only stores the view model
 * and requests a rebind; the observers come from executeBindings once both a view model and an
 * owner exist.
 */
package i8;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.R;
import com.elverel.app.viewmodels.MemberCenterViewModel;

/**
 * Binding of layout/activity_member_center: the member's name, card, points and profile level
 * follow the view model's values while the lifecycle owner is active.
 */
public class ActivityMemberCenterBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView tvName;
    public final TextView tvCard;
    public final TextView tvPoints;
    public final TextView tvLevel;
    public final ProgressBar progress;
    public final RecyclerView bannerList;
    public final RecyclerView orderList;
    public final TextView noOrder;
    public final Button profileButton;
    public final Button orderHistoryButton;
    public final Button settingsButton;
    public final Button couponButton;
    public final Button bonusPointsButton;
    public final Button favoriteButton;
    public final Button inviteButton;
    public final Button termsButton;
    public final Button logoutButton;
    public MemberCenterViewModel mViewModel;
    public long mDirtyFlags;
    /**
     * The lifecycle owner whose observers are already attached; it is compared by identity so that
     * repeated binding passes do not stack a second observer on each LiveData.
     */
    private LifecycleOwner boundOwner;

    public ActivityMemberCenterBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        tvName = root.findViewById(R.id.tvName);
        tvCard = root.findViewById(R.id.tvCard);
        tvPoints = root.findViewById(R.id.tvPoints);
        tvLevel = root.findViewById(R.id.tvLevel);
        progress = root.findViewById(R.id.progress);
        bannerList = root.findViewById(R.id.bannerList);
        orderList = root.findViewById(R.id.orderList);
        noOrder = root.findViewById(R.id.noOrder);
        profileButton = root.findViewById(R.id.profileButton);
        orderHistoryButton = root.findViewById(R.id.orderHistoryButton);
        settingsButton = root.findViewById(R.id.settingsButton);
        couponButton = root.findViewById(R.id.couponButton);
        bonusPointsButton = root.findViewById(R.id.bonusPointsButton);
        favoriteButton = root.findViewById(R.id.favoriteButton);
        inviteButton = root.findViewById(R.id.inviteButton);
        termsButton = root.findViewById(R.id.termsButton);
        logoutButton = root.findViewById(R.id.logoutButton);
        // Both lists scroll sideways and are not reversed; setting an adapter later keeps these
        // layout managers.
        bannerList.setLayoutManager(new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false));
        orderList.setLayoutManager(new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false));
    }

    public void setViewModel(MemberCenterViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        LifecycleOwner owner = getLifecycleOwner();
        // Binding happens once per owner: the first pass with both a view model and an owner
        // attaches observers to that view model, and later passes with the same owner change
        // nothing.
        if (mViewModel == null || owner == null || owner == boundOwner) return;
        boundOwner = owner;
        // Each value is shown through its own format string, e.g. a points value of 120 becomes
        // getString(member_center_points, 120).
        bind(owner, mViewModel.memberNameLiveData, tvName, R.string.member_center_name);
        bind(owner, mViewModel.memberCardLiveData, tvCard, R.string.member_center_card);
        bind(owner, mViewModel.memberPointsLiveData, tvPoints, R.string.member_center_points);
        bind(owner, mViewModel.memberLevelLiveData, tvLevel, R.string.member_center_level);
    }

    /**
     * As LiveData does, the observers run only while the owner is at least started and are removed
     * when it is destroyed; each new value replaces the view's whole text with the formatted
     * string.
     */
    private void bind(LifecycleOwner owner, LiveData<?> value, TextView view, int format) {
        value.observe(owner, v -> view.setText(view.getContext().getString(format, v)));
    }
}
