/*
 * A posted Runnable whose index picks the action: only index 13 does anything, and it casts target
 * to the chat room, so target must be an ActivityChatRoom for that index.
 */
package com.elverel.app.ui.makefriend.chatroom;

/**
 * A task that screens post, told apart by its index. 13: the chat room fetches its messages
 * unless a fetch is still on its way (the reply posts the next round).
 */
public final class MessagePollTask implements Runnable {
    private final int index;
    private final Object target;

    public MessagePollTask(int index, Object target) {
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
