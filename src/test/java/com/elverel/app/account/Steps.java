/*
 * Shared helpers for the account tests: a stub server started afresh, and a tap on a Compose
 * screen's text followed by an idle wait.
 */
package com.elverel.app.account;

import android.app.Activity;

import com.elverel.app.AppTestSupport;
import com.elverel.app.ComposeScreen;

import server.StubServer;

/** Steps a user takes on the account screens: typing, toasts, the screen that opened, Compose rows. */
final class Steps {
    private Steps() {
    }

    /** The server starts afresh, as it was before a test that changed a member's account. */
    static void restartServer() throws Exception {
        // The order matters: the running server is stopped before a new one is started.
        StubServer.stop();
        StubServer.start();
    }

    /** Taps the part of a Compose screen that shows this text, and lets the screen answer. */
    static void tap(Activity activity, String text) throws InterruptedException {
        ComposeScreen.tap(activity, text);
        AppTestSupport.idleUntil(() -> true);
    }
}
