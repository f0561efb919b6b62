/*
 * Answers the profile request's reply and the toolbar's close item for ActivityAddMember. It acts
 * directly on the activity's step state and on its lifecycle.
 */
package z8;

import android.app.Activity;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.OnRequestAPIListener;
import com.elverel.app.api.RequestResult;
import com.elverel.app.ui.makefriend.member.profile.ActivityAddMember;

/**
 * ActivityAddMember's menu and reply, by index: 0 the toolbar menu (close), 1 the profile sent:
 * made, the wizard closes with RESULT_OK; refused, the reason is shown and the last step can be
 * sent again.
 */
public final class MemberActionCallback implements OnRequestAPIListener, Toolbar.OnMenuItemClickListener {
    private final ActivityAddMember activity;
    private final int index;

    public MemberActionCallback(ActivityAddMember activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onResponse(RequestResult result) {
        // On a refused request, setting step 4 and canProceed and enabling the next button puts
        // the wizard back on its last step, ready to send.
        if (!result.isResultOK()) {
            AppController.showToast(result.getErrorMessage());
            activity.step = 4;
            activity.canProceed = true;
            activity.enableNextButton();
            return;
        }
        AppController.showToast("交友資料建立完成");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Other items return false, which leaves them to any other handler. Close finishes the
        // activity without setting a result.
        if (item.getItemId() != R.id.menu_close) return false;
        activity.finish();
        return true;
    }
}
