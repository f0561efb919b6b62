package com.elverel.app.comments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.elverel.app.AppTestSupport;
import com.elverel.app.api.ApiConfig;
import com.elverel.app.ui.elverel.activities.ActivitySearchComment;

import common.UserSession;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentSearchTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.resumeComposeDispatcher();
    }

    @After
    public void tearDown() throws InterruptedException {
        Screens.freshServer();
    }

    @Test
    public void aKeywordFindsTheCommentsThatHaveItAndIsKeptInTheHistory() throws Exception {
        // A comment posted on a movie is in the one comment store the search reads.
        AppTestSupport.login("moviefan", "movie1234");
        Request post = new Request.Builder().url(ApiConfig.baseUrl + "comment/post").post(new FormBody.Builder()
                .add("token", UserSession.getUserToken()).add("movie_id", "m002").add("comment_id", "0")
                .add("parent_id", "0").add("grade", "4").add("comment", "配樂讓人起雞皮疙瘩").build()).build();
        new OkHttpClient().newCall(post).execute().close();

        ActivitySearchComment screen = Robolectric.buildActivity(ActivitySearchComment.class).setup().get();
        waitFor(screen, "尚無搜尋紀錄");
        type(screen, "配樂");
        tap(screen, "搜尋\n");
        waitFor(screen, "配樂讓人起雞皮疙瘩");
        String found = texts(screen);
        assertTrue(found, found.contains("畫面震撼，配樂也很棒。") && found.contains("配樂是誰做的？") && found.contains("《深海之聲》"));
        assertTrue(found, !found.contains("劇情普通"));

        // The keyword is kept: the screen opened again lists it, and a tap searches it again.
        screen.finish();
        ActivitySearchComment again = Robolectric.buildActivity(ActivitySearchComment.class).setup().get();
        waitFor(again, "搜尋紀錄\n配樂\n");
        tap(again, "配樂");
        waitFor(again, "配樂是誰做的？");
    }

    @Test
    public void aNewSearchWithAKeywordNoCommentHasSaysSo() throws Exception {
        AppTestSupport.online();
        ActivitySearchComment screen = Robolectric.buildActivity(ActivitySearchComment.class).setup().get();
        type(screen, "演員");
        tap(screen, "搜尋\n");
        waitFor(screen, "演員表現很好。");
        // The second search reloads the results on the same screen.
        type(screen, "沒有這種留言");
        tap(screen, "搜尋\n");
        waitFor(screen, "查無符合「沒有這種留言」的留言");
        assertTrue(texts(screen), !texts(screen).contains("演員表現很好。"));
    }

    // The Compose screen read through its semantics, and touched as a user does.

    private static ViewRootForTest root(View view) {
        if (view instanceof ViewRootForTest) return (ViewRootForTest) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewRootForTest found = root(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) collect(child, out);
    }

    private static List<SemanticsNode> nodes(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
        List<SemanticsNode> all = new ArrayList<>();
        collect(root(decor).getSemanticsOwner().getRootSemanticsNode(), all);
        return all;
    }

    private static String text(SemanticsNode node) {
        if (!node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) return "";
        StringBuilder text = new StringBuilder();
        for (AnnotatedString part : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) text.append(part).append('\n');
        return text.toString();
    }

    private static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        for (SemanticsNode node : nodes(activity)) out.append(text(node));
        return out.toString();
    }

    private static void waitFor(Activity activity, String shown) throws InterruptedException {
        try {
            AppTestSupport.idleUntil(() -> texts(activity).contains(shown));
        } catch (AssertionError e) {
            throw new AssertionError("no " + shown + " in\n" + texts(activity));
        }
    }

    /** Taps the first tappable part of the screen whose text has this. */
    @SuppressWarnings("unchecked")
    private static void tap(Activity activity, String shown) {
        for (SemanticsNode node : nodes(activity)) {
            if (text(node).contains(shown) && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                ((Function0<Boolean>) ((AccessibilityAction<?>) node.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction()).invoke();
                return;
            }
        }
        throw new AssertionError("nothing to tap shows " + shown + " in\n" + texts(activity));
    }

    /** Types the text into the screen's text field. */
    @SuppressWarnings("unchecked")
    private static void type(Activity activity, String text) {
        for (SemanticsNode node : nodes(activity)) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
                ((Function1<AnnotatedString, Boolean>) ((AccessibilityAction<?>) node.getConfig().get(SemanticsActions.INSTANCE.getSetText())).getAction())
                        .invoke(new AnnotatedString(text, Collections.emptyList(), Collections.emptyList()));
                return;
            }
        }
        throw new AssertionError("no text field in\n" + texts(activity));
    }
}
