/*
 * Loads and refreshes the notification centre's list. The refresh menu item asks the server for
 * the member's notifications, using a new listener bound to the same activity. onResponse stores
 * the reply in the activity and redraws its pager.
 */
package notification;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.OnRequestAPIListener;
import com.elverel.app.api.RequestAPI;
import com.elverel.app.api.RequestResult;
import com.elverel.app.ui.makefriend.notify.ActivityNotificationCenter;
import com.google.gson.JsonElement;

import java.util.ArrayList;

import common.UserSession;

/**
 * notify/ActivityNotificationCenter's menu (refresh: the notifications load again) and the
 * notifications' reply (listed, newest first as the server sends them).
 */
public final class NotificationListener implements OnRequestAPIListener, Toolbar.OnMenuItemClickListener {
    private final ActivityNotificationCenter activity;

    public NotificationListener(ActivityNotificationCenter activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(RequestResult result) {
        // On failure the error is toasted and the activity keeps its previous list.
        if (!result.isResultOK()) {
            AppController.showToast(result.getErrorMessage());
            return;
        }
        ArrayList notifications = new ArrayList();
        // The result must be a JSON array of objects. Each element is kept as a JsonObject in a
        // raw list, which replaces the activity's list rather than adding to it.
        for (JsonElement notification : result.response.getResult().getAsJsonArray()) notifications.add(notification.getAsJsonObject());
        activity.notifications = notifications;
        activity.viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false for any other item leaves it to other handlers.
        if (item.getItemId() != R.id.menu_refresh) return false;
        new RequestAPI().getNotificationsByUserToken(UserSession.getToken(), new NotificationListener(activity));
        return true;
    }
}
