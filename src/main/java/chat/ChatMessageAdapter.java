/*
 * Binds the chat room's message list, read live from the activity, to bubble rows. Each row is
 * aligned right and drops the sender name when the message's userId equals the current user's;
 * otherwise it is aligned left and named.
 */
package chat;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.R;
import com.elverel.app.ui.makefriend.chatroom.ActivityChatRoom;

import models.GroupComment;

/** ActivityChatRoom's messages (GroupComment), the member's own on the right. */
public final class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.Holder> {
    private final ActivityChatRoom activity;

    public ChatMessageAdapter(ActivityChatRoom activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null message list counts as empty, so the adapter can exist before the first fetch.
        return activity.messages == null ? 0 : activity.messages.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_make_friend_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GroupComment message = (GroupComment) activity.messages.get(position);
        // A message with a null userId is never treated as the user's own.
        boolean mine = message.userId != null && message.userId.equals(activity.currentUser.userId);
        ((LinearLayout) holder.itemView).setGravity(mine ? Gravity.END : Gravity.START);
        TextView name = holder.itemView.findViewById(R.id.chat_name);
        name.setText(message.nickname);
        name.setVisibility(mine ? View.GONE : View.VISIBLE);
        ((TextView) holder.itemView.findViewById(R.id.chat_message)).setText(message.message);
        ((TextView) holder.itemView.findViewById(R.id.chat_time)).setText(message.createdAt);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
