/*
 * Handles three kinds of chat room replies and the host's members menu, chosen by index. The index
 * 1 replies drive the polling loop: each reply clears the fetching flag and, while the room is
 * resumed, posts the next fetch. Index 2 replies trigger a fetch unless one is already running, so
 * sending and polling share the fetchingMessages flag.
 */
package chat;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.OnRequestAPIListener;
import com.elverel.app.api.RequestResult;
import com.elverel.app.ui.makefriend.chatroom.ActivityChatRoom;
import com.elverel.app.ui.makefriend.chatroom.MessagePollTask;
import com.elverel.app.ui.makefriend.member.maneger.ActivityHostGroupMemberDashboard;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import models.GroupComment;

/**
 * ActivityChatRoom's menu and replies, by index: 0 the host's toolbar menu (the members), 1 the
 * messages (listed, and the next fetch is posted 2 s on while the room is in front), 2 a message
 * sent (the input is cleared and the messages load again).
 */
public final class ChatMessageCallback implements OnRequestAPIListener, Toolbar.OnMenuItemClickListener {
    private final ActivityChatRoom activity;
    private final int index;

    public ChatMessageCallback(ActivityChatRoom activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onResponse(RequestResult result) {
        // Done before the result check, so a failed fetch still clears the flag and keeps polling.
        if (index == 1) {
            activity.fetchingMessages = false;
            // Polling stops once the room is no longer resumed, because no further task is posted.
            if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                activity.handler.postDelayed(new MessagePollTask(13, activity), 2000L);
            }
        }
        if (!result.isResultOK()) {
            AppController.showToast(result.getErrorMessage());
            return;
        }
        if (index == 1) {
            // The old size is taken before the list is replaced, so the view scrolls to the bottom
            // only when messages were added. For example, 10 before and 11 after scrolls to
            // position 10.
            int before = activity.messages == null ? 0 : activity.messages.size();
            activity.messages = new ArrayList(Arrays.asList(new Gson().fromJson(result.response.getResult(), GroupComment[].class)));
            activity.messageAdapter.notifyDataSetChanged();
            if (activity.messages.size() > before) activity.chatRecycler.scrollToPosition(activity.messages.size() - 1);
        } else if (index == 2) {
            activity.inputField.setText("");
            // While a fetch is running, no second one is started.
            if (!activity.fetchingMessages) activity.loadMessages();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves other menu items to other handlers.
        if (item.getItemId() != R.id.menu_members) return false;
        activity.startActivity(new Intent(activity, ActivityHostGroupMemberDashboard.class).putExtra("cellData", activity.cellData));
        return true;
    }
}
