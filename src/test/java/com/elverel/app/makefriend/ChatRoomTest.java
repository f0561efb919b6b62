/*
 * Robolectric tests of the group chat room, opened from a group's detail screen by the logged-in
 * host "moviebuddy". Each test starts with a fresh server, logs in and runs the splash start
 * before the chat is opened. After each test, settle drains the requests still in flight so that
 * their replies cannot reach the next test. One test checks that messages arrive only after the
 * main looper runs on, and that sending rejects empty input, lists the sent message and clears the
 * field; the other test checks the seat-map dialog.
 */
package com.elverel.app.makefriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.LinearLayout;

import com.elverel.app.AppTestSupport;
import com.elverel.app.R;
import com.elverel.app.ui.makefriend.chatroom.ActivityChatRoom;
import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import models.GroupComment;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {
    @After
    public void settle() throws Exception {
        MakeFriendSteps.settle();
    }

    @Before
    public void setUp() throws Exception {
        MakeFriendSteps.freshServer();
        AppTestSupport.login("moviebuddy", "buddy1234");
        MakeFriendSteps.startApp();
    }

    private static ActivityChatRoom openChat() throws Exception {
        // For the host, the detail screen's right button enters the chat room, so the click must
        // start ActivityChatRoom.
        ActivityGroupDetail host = MakeFriendSteps.openGroup("週末一起看星際旅程");
        host.rightButton.performClick();
        return MakeFriendSteps.next(host, ActivityChatRoom.class);
    }

    /**
     * Each message is followed by a '|', so one message gives "text|" and two give "a|b|";
     * messages must already be non-null.
     */
    private static String messages(ActivityChatRoom chat) {
        StringBuilder all = new StringBuilder();
        for (Object message : chat.messages) all.append(((GroupComment) message).message).append('|');
        return all.toString();
    }

    @Test
    public void theMessagesComeAfterResumeAndASentOneIsListed() throws Exception {
        ActivityChatRoom chat = openChat();
        assertEquals("星際旅程(1)", MakeFriendSteps.text(chat.titleText));
        // Straight after setup nothing has loaded yet, so the messages come with the resume's
        // request and not with creation.
        assertTrue(chat.messages == null);
        // The main looper is moved two seconds on before the wait for the list to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppTestSupport.idleUntil(() -> chat.messages != null);
        assertEquals("大家好，我是團主小美。|", messages(chat));

        // The first send has an empty field and must only toast; the list stays at one message.
        chat.sendButton.performClick();
        AppTestSupport.waitToast("請輸入訊息");
        chat.inputField.setText("明晚七點半見");
        chat.sendButton.performClick();
        // The sent message counts as listed once the list grows from one entry to two.
        AppTestSupport.idleUntil(() -> chat.messages.size() == 2);
        assertEquals("大家好，我是團主小美。|明晚七點半見|", messages(chat));
        assertEquals("", chat.inputField.getText().toString());
    }

    @Test
    public void theSeatButtonShowsTheSessionsSeatMap() throws Exception {
        ActivityChatRoom chat = openChat();
        chat.viewSeatButton.performClick();
        Dialog seats = MakeFriendSteps.latestDialog();
        assertEquals(6, ((LinearLayout) seats.findViewById(R.id.seat_rows)).getChildCount());
        assertEquals("信義影城  星際旅程", MakeFriendSteps.text(seats.findViewById(R.id.seat_title)));
        assertTrue(MakeFriendSteps.text(seats.findViewById(R.id.seat_suggested)).startsWith("1 人建議座位："));
        // The loading dialog must be closed by the time the seat map shows.
        assertEquals(false, chat.loadingDialog.isShowing());
    }
}
