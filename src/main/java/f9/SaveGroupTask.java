package f9;

import android.content.Context;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestConnectTask;

/** Sends a group's edited details (a RequestParams) and says how it went. */
public class SaveGroupTask extends RequestConnectTask {
    public SaveGroupTask(Context context) {
        super(result -> AppController.showToast(result.isResultOK() ? "揪團已更新" : result.getErrorMessage()));
    }
}
