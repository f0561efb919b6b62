package androidx.activity;

import com.elverel.app.ui.makefriend.chatroom.ActivityChatRoom;

/**
 * A task that screens post, told apart by its index. 13: the chat room fetches its messages
 * unless a fetch is still on its way (the reply posts the next round).
 */
public final class b_2 implements Runnable {
    private final int index;
    private final Object target;

    public b_2(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        if (index == 13) {
            ActivityChatRoom chatRoom = (ActivityChatRoom) target;
            if (!chatRoom.fetchingMessages) {
                chatRoom.loadMessages();
            }
        }
    }
}
