/*
 * Wraps RequestConnectTask with a result handler that toasts the outcome and, on failure, sets the
 * wizard activity's step back to 5.
 */
package f9;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestConnectTask;
import com.elverel.app.ui.makefriend.newgroup.ActivityAddGroup;

/**
 * Sends a group's edited details (a RequestParams) and says how it went; refused, the wizard goes
 * back to its last step, so that it can be sent again.
 */
public class SaveGroupTask extends RequestConnectTask {
    public SaveGroupTask(ActivityAddGroup activity) {
        super(result -> {
            AppController.showToast(result.isResultOK() ? "揪團已更新" : result.getErrorMessage());
            // On success, step is left as it was.
            if (!result.isResultOK()) activity.step = 5;
        });
    }
}
