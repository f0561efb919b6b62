/*
 * Fits the setting screen to the login state. executeBindings registers the app's loginState and,
 * when a model is set, its loadingStatus. It then reads UserSession for whether a member is logged
 * in. The member-info row shows a nickname, preferring the loaded member data. Four member-only
 * views and the login button swap visibility together.
 */
package i8;

import android.view.View;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.data.dataobjects.MemberCenterData;
import com.elverel.app.viewmodels.SettingViewModel;

import common.UserSession;

/**
 * Binding of layout/activity_setting: a guest sees the login button; a member sees the member's
 * own rows (member info with the nickname, partner accounts, delete account) and the logout button.
 */
public class ActivitySettingBinding2 extends ActivitySettingBinding {
    /**
     * Public and may be null; without it, only loginState is watched and the nickname comes from
     * UserSession.
     */
    public SettingViewModel vm;
    public long dirtyFlags;

    public ActivitySettingBinding2(View root) {
        super(root);
    }

    @Override
    protected void executeBindings() {
        // Uses local id 0 for loginState and 1 for loadingStatus, so each source keeps its own
        // registration.
        updateLiveDataRegistration(0, AppController.getInstance().loginState);
        if (vm != null) updateLiveDataRegistration(1, vm.loadingStatus);
        boolean member = UserSession.isLoggedIn();
        MemberCenterData data = vm == null ? null : (MemberCenterData) vm.loadingStatus.getValue();
        // Uses the loaded data's nickname when there is one; if the data or its nickname is null,
        // it uses UserSession's nickname.
        String nickname = data != null && data.getNickname() != null ? data.getNickname() : UserSession.getNickname();
        memberInfoItem.setText(getRoot().getContext().getString(R.string.setting_member_info, nickname));
        // A member gets VISIBLE for these four views, and a guest gets GONE, so they leave no gap
        // in the layout; the login button takes the opposite value.
        int memberOnly = member ? View.VISIBLE : View.GONE;
        memberInfoItem.setVisibility(memberOnly);
        loyaltyCardItem.setVisibility(memberOnly);
        deleteAccountItem.setVisibility(memberOnly);
        logoutButton.setVisibility(memberOnly);
        loginButton.setVisibility(member ? View.GONE : View.VISIBLE);
    }
}
