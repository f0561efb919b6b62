/*
 * Shows the member-get-member code and invite text from the view model's mgmCodeData, reading it
 * again on each binding pass.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.data.dataobjects.MGMInfo;
import com.elverel.app.viewmodels.MGMViewModel;

/** Binding of layout/activity_member_get_member: the member's invite code and the text shared with it. */
public class ActivityMemberGetMemberBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView tvCode;
    public final TextView tvInviteText;
    public final TextView shareButton;
    public final TextView copyCodeButton;
    public final TextView inviteRecordButton;
    public MGMViewModel mViewModel;
    public long mDirtyFlags;

    public ActivityMemberGetMemberBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        tvCode = root.findViewById(R.id.tvCode);
        tvInviteText = root.findViewById(R.id.tvInviteText);
        shareButton = root.findViewById(R.id.shareButton);
        copyCodeButton = root.findViewById(R.id.copyCodeButton);
        inviteRecordButton = root.findViewById(R.id.inviteRecordButton);
    }

    @Override
    protected void executeBindings() {
        if (mViewModel == null) return;
        // Registering mgmCodeData under id 0 makes each change to it mark this binding dirty and
        // rerun this method, once a lifecycle owner is set.
        updateLiveDataRegistration(0, mViewModel.mgmCodeData);
        // The value is cast to MGMInfo, so mgmCodeData must hold MGMInfo or null; null, as before
        // data arrives, blanks both text views.
        MGMInfo info = (MGMInfo) mViewModel.mgmCodeData.getValue();
        tvCode.setText(info == null ? "" : info.getMgmCode());
        tvInviteText.setText(info == null ? "" : info.getText());
    }
}
