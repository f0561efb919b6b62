/*
 * Serves the add-group wizard twice: as its toolbar's click handler and as the listener for the
 * create-group request. Both paths act directly on the ActivityAddGroup passed in. They read its
 * modified flag and write its step counter, and they end in finish() when the wizard is done or
 * given up.
 */
package a9;

import android.app.Activity;
import android.app.Dialog;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.OnRequestAPIListener;
import com.elverel.app.api.RequestResult;
import com.elverel.app.ui.makefriend.newgroup.ActivityAddGroup;

import groupui.MakeFriendDialogs;
import com.google.gson.Gson;

import models.GroupCell;
import t8.ChatStore;

/**
 * ActivityAddGroup's menu and replies, by index: 0 the toolbar menu (close; a changed group asks
 * first), 1 and 2 the new group sent: made, it is told to ChatStore and the wizard closes;
 * refused, the server's reason is shown and the last step can be sent again.
 */
public final class GroupActionCallback implements OnRequestAPIListener, Toolbar.OnMenuItemClickListener {
    private final ActivityAddGroup activity;
    private final int index;

    public GroupActionCallback(ActivityAddGroup activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onResponse(RequestResult result) {
        // Dismissed before either branch, so the progress view never outlives the request.
        activity.dismissProgress();
        if (!result.isResultOK()) {
            AppController.showToast(result.getErrorMessage());
            // Puts the wizard's step counter back to 5, a value GroupClickListener still accepts.
            activity.step = 5;
            return;
        }
        // Gson reads the reply's result string as one GroupCell before the screen closes with
        // RESULT_OK.
        ChatStore.groupAdded(new Gson().fromJson(result.response.getResult(), GroupCell.class));
        AppController.showToast("揪團建立成功");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves other menu items to be handled elsewhere.
        if (item.getItemId() != R.id.menu_close) return false;
        if (!activity.modified) {
            activity.finish();
            return true;
        }
        // With changes made, finish() runs only from the dialog's confirm action, after the dialog
        // is dismissed.
        Dialog dialog = new Dialog(activity);
        MakeFriendDialogs.setUpConfirmDialog(dialog, "確定放棄這個揪團?", v -> {
            dialog.dismiss();
            activity.finish();
        });
        dialog.show();
        return true;
    }
}
