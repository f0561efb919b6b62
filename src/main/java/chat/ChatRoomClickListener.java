/*
 * Runs one of five chat room actions, chosen by the index given when the listener was built. An
 * index outside 0 to 4 does nothing.
 */
package chat;

import android.app.AlertDialog;
import android.view.View;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestAPI;
import com.elverel.app.ui.makefriend.chatroom.ActivityChatRoom;

import java.util.ArrayList;
import java.util.List;

import common.UserSession;
import models.GroupMember;

/**
 * ActivityChatRoom's clicks, by index: 0 the toolbar arrow (back), 1 the hall's seats (for one),
 * 2 the seats for the whole group (host and approved members), 3 send the typed message (an
 * empty one is not sent), 4 the members.
 */
public final class ChatRoomClickListener implements View.OnClickListener {
    private final ActivityChatRoom activity;
    private final int index;

    public ChatRoomClickListener(ActivityChatRoom activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                activity.loadSeatMap(1);
                break;
            case 2:
                // The host plus every approved member: for example, 3 approved members asks for 4
                // seats.
                activity.loadSeatMap(activity.cellData.approvedCount + 1);
                break;
            case 3:
                // Trimmed first, so a message of only spaces counts as empty.
                String message = activity.inputField.getText().toString().trim();
                if (message.isEmpty()) {
                    AppController.showToast("請輸入訊息");
                    return;
                }
                // Handled by the index 2 reply, which clears the input and reloads the messages.
                new RequestAPI().createGroupMessage(UserSession.getUserToken(), activity.groupId, message, new ChatMessageCallback(activity, 2));
                break;
            case 4:
                List<String> names = new ArrayList<>();
                names.add(activity.cellData.masterName + "（團主）");
                for (GroupMember member : activity.cellData.members) {
                    // Only members with status 2 are listed, after the host, who is always first.
                    if (member.status == 2) names.add(member.name);
                }
                // No item listener is set, so tapping a name only closes the dialog.
                new AlertDialog.Builder(activity).setTitle("成員").setItems(names.toArray(new String[0]), null).show();
                break;
            default:
                break;
        }
    }
}
