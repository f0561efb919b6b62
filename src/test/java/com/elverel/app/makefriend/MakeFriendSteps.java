/*
 * Shared steps for the make-friend tests: preparing the server and accounts, starting screens,
 * finding views and waiting for background work. Robolectric does not launch the activities that a
 * screen starts, so next reads the started intent through the shadow, checks its class and builds
 * that activity itself. Many helpers end with settle, which waits until the AsyncTask pool is idle
 * and the main looper has run, so that network replies have reached the screens before anything is
 * asserted. Lists are measured and laid out at a fixed size before their rows are read, because a
 * list that has not been laid out has no child views.
 */
package com.elverel.app.makefriend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.AppController;
import com.elverel.app.AppTestSupport;
import com.elverel.app.R;
import com.elverel.app.api.ApiConfig;
import com.elverel.app.ui.elverel.activities.ActivitySplash;
import com.elverel.app.ui.makefriend.ActivityMakeFriendMain;
import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupDetail;
import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import common.UserSession;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.StubServer;

/** Steps a member takes before and on the make-friend screens. */
final class MakeFriendSteps {
    private MakeFriendSteps() {
    }

    /** A fresh server (its make-friend data as shipped) and Wi-Fi. */
    static void freshServer() throws Exception {
        // The server is stopped before the network comes back on, which gives each test
        // freshServer's starting data.
        StubServer.stop();
        AppTestSupport.online();
    }

    /** The member logs in and, as a step before the job, has a make-friend profile made. */
    static void memberWithProfile(String account, String password, String nickname) throws Exception {
        AppTestSupport.login(account, password);
        // The nickname goes into the JSON as it is, so it must be plain text with no quote or
        // backslash.
        String body = "{\"nickname\":\"" + nickname + "\",\"profession\":\"學生\",\"interest\":[\"看電影\"],\"mt_list\":[],\"self_introduction\":\"你好\",\"gender\":0,\"app_id\":\"1\"}";
        // The header carries the session's user token, so login must run first.
        Request request = new Request.Builder().url(ApiConfig.baseUrl + "makefriend/user/new")
                .header("X-Ftc-Authorization", UserSession.getUserToken())
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        // The request runs synchronously, and close releases the response; its status is not
        // checked.
        new OkHttpClient().newCall(request).execute().close();
    }

    /** The app starts (splash), which loads the home data, keeps its movies and opens the main window. */
    static void startApp() throws Exception {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // The splash is done once it has started its next activity. That intent is taken off the
        // shadow and never built, so no main window runs.
        AppTestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        shadowOf(splash).getNextStartedActivity();
        // The splash must have left home data in AppController and "mActivityMainData" in Hawk;
        // otherwise the setup fails here.
        if (AppController.instance.getHomePageData() == null || !Hawk.contains("mActivityMainData")) {
            throw new AssertionError("no home data");
        }
    }

    /** The make-friend home, once its groups (and, for a member, the profile and notifications) have come. */
    static ActivityController<ActivityMakeFriendMain> openMain() throws Exception {
        ActivityController<ActivityMakeFriendMain> controller = Robolectric.buildActivity(ActivityMakeFriendMain.class).setup();
        ActivityMakeFriendMain main = controller.get();
        // firstLoad turns false once the groups have come; settle then waits for the remaining
        // requests, such as the profile and the notifications.
        AppTestSupport.idleUntil(() -> !main.firstLoad);
        settle();
        return controller;
    }

    /**
     * Waits for the requests still on their way and hands their replies to the screens, so that
     * none reaches the next test's app.
     */
    static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Three quiet checks in a row are needed, each made after the main looper has idled and
        // after a 20 ms pause, because a reply handled on the main looper can start a new task.
        // For example, if the second check finds a task running, quiet returns to 0 and three more
        // quiet rounds are needed.
        for (int quiet = 0; quiet < 3; ) {
            AppTestSupport.idleUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
        }
    }

    /** The member (logged out of any other) logs in. */
    static void switchTo(String account, String password) throws Exception {
        // The old session is reset first so that only the new account's token is used.
        UserSession.reset();
        AppTestSupport.login(account, password);
    }

    /** From the make-friend home, the group of that title opens. */
    static ActivityGroupDetail openGroup(String title) throws Exception {
        ActivityMakeFriendMain main = openMain().get();
        RecyclerView list = laidOut(main.groupList);
        // Only the rows laid out within 480x2000 are searched, so a group further down the list
        // would not be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i).findViewById(R.id.group_title)).equals(title)) {
                list.getChildAt(i).performClick();
                return next(main, ActivityGroupDetail.class);
            }
        }
        throw new AssertionError("no group " + title);
    }

    /** The row of the list that shows the text. */
    static View rowWith(RecyclerView list, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** The dialog on top once a request's progress dialog has gone. */
    static Dialog latestDialog() throws InterruptedException {
        // A ProgressDialog shown while a request runs is passed over; the wait ends on a showing
        // dialog of any other kind.
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the dialog's input (if any) and confirms it. */
    static void confirm(Dialog dialog, String input) {
        // Null input means the dialog has no text field to fill.
        if (input != null) ((android.widget.EditText) dialog.findViewById(R.id.dialog_input)).setText(input);
        dialog.findViewById(R.id.dialog_confirm).performClick();
    }

    /** Lays a list out on a phone-sized screen, so that its rows exist. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    static List<String> texts(RecyclerView list, int id) {
        laidOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The dialog that the click shows. */
    static Dialog dialogAfter(View clicked) throws InterruptedException {
        // The dialog from before the click is kept so that one still showing is not taken for the
        // new one.
        Dialog before = ShadowDialog.getLatestDialog();
        clicked.performClick();
        AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The screen the activity starts next, started, once the requests it makes at once have come. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        AppTestSupport.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A different screen fails with the name of the class that was actually started.
        if (!intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        // setup runs create, start and resume with the intent's extras; settle then lets the
        // requests the screen makes at once finish.
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return started;
    }

    static int visibleChildren(ViewGroup group) {
        int count = 0;
        // Only VISIBLE children count; INVISIBLE and GONE ones do not.
        for (int i = 0; i < group.getChildCount(); i++) if (group.getChildAt(i).getVisibility() == View.VISIBLE) count++;
        return count;
    }

    /** The first view of the class under root (depth first), or null. */
    static <T extends View> T find(View root, Class<T> type) {
        // The root itself is checked first, so a root of the type is returned as it is.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view under root that shows the text, or null. */
    static View withText(View root, String text) {
        // The whole text must match exactly; a partial match does not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
