/*
 * Compose-based tests for the comment search screen, driven by ComposeScreen helpers that wait
 * for, type into and tap nodes by their text, and read all of the screen's text. The first test
 * posts a comment to the server API with the member's token. It then checks that a keyword finds
 * that comment together with the seeded comments containing the word, and leaves out one without
 * it. It also checks that the keyword is saved, so a newly opened screen lists it and a tap on it
 * searches again. The second test checks that a later search replaces earlier results with the
 * not-found message.
 */
package com.elverel.app.comments;

import static com.elverel.app.ComposeScreen.tap;
import static com.elverel.app.ComposeScreen.texts;
import static com.elverel.app.ComposeScreen.type;
import static com.elverel.app.ComposeScreen.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elverel.app.AppTestSupport;
import com.elverel.app.api.ApiConfig;
import com.elverel.app.ui.elverel.activities.ActivitySearchComment;

import common.UserSession;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentSearchTest {
    @After
    public void tearDown() throws InterruptedException {
        Screens.freshServer();
    }

    @Test
    public void aKeywordFindsTheCommentsThatHaveItAndIsKeptInTheHistory() throws Exception {
        // A comment posted on a movie is in the one comment store the search reads.
        AppTestSupport.login("moviefan", "movie1234");
        // Posts directly with OkHttp using the logged-in member's token, so the comment exists on
        // the server before the screen searches. The response is closed unread.
        Request post = new Request.Builder().url(ApiConfig.baseUrl + "comment/post").post(new FormBody.Builder()
                .add("token", UserSession.getUserToken()).add("movie_id", "m002").add("comment_id", "0")
                .add("parent_id", "0").add("grade", "4").add("comment", "配樂讓人起雞皮疙瘩").build()).build();
        new OkHttpClient().newCall(post).execute().close();

        ActivitySearchComment screen = Robolectric.buildActivity(ActivitySearchComment.class).setup().get();
        // A fresh screen first shows the empty-history message, which marks it as loaded.
        waitFor(screen, "尚無搜尋紀錄");
        type(screen, "配樂");
        tap(screen, "搜尋\n");
        waitFor(screen, "配樂讓人起雞皮疙瘩");
        String found = texts(screen);
        assertTrue(found, found.contains("畫面震撼，配樂也很棒。") && found.contains("配樂是誰做的？") && found.contains("《深海之聲》"));
        // A seeded comment that lacks the keyword must not appear in the results.
        assertTrue(found, !found.contains("劇情普通"));

        // The keyword is kept: the screen opened again lists it, and a tap searches it again.
        screen.finish();
        // A new screen instance shows the keyword, so the history outlives the first screen rather
        // than living only in its state.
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
        // The earlier result is gone, so the second search replaced the list rather than adding to
        // it.
        assertTrue(texts(screen), !texts(screen).contains("演員表現很好。"));
    }
}
