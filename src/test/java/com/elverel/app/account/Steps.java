package com.elverel.app.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elverel.app.AppTestSupport;
import com.elverel.app.ComposeScreen;

import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Steps a user takes on the account screens: typing, toasts, the screen that opened, Compose rows. */
final class Steps {
    private Steps() {
    }

    /** The server starts afresh, as it was before a test that changed a member's account. */
    static void restartServer() throws Exception {
        StubServer.stop();
        StubServer.start();
    }

    static void waitToast(String text) throws InterruptedException {
        AppTestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the screen that this one starts, and returns its intent. */
    static Intent waitStarted(Activity activity) throws InterruptedException {
        AppTestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the part of a Compose screen that shows this text, and lets the screen answer. */
    static void tap(Activity activity, String text) throws InterruptedException {
        ComposeScreen.tap(activity, text);
        AppTestSupport.idleUntil(() -> true);
    }
}
