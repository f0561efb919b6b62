/*
 * Gives the app's tests a network and a StubServer to talk to, and signs a member in. It also
 * drives Robolectric's main looper until an expected reply shows. online must run before any
 * request reaches the server, and login calls it itself. The polling helpers mix idling the looper
 * with short sleeps, so work on background threads, such as HTTP calls, has time to finish.
 */
package com.elverel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.compose.ui.platform.AndroidUiDispatcher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import com.elverel.app.api.ApiConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import common.UserSession;
import kotlin.coroutines.ContinuationInterceptor;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StubServer;

/** Puts the device on Wi-Fi (or off the network) and waits for the app's replies. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** The application of the test that last started the server. */
    private static Application serverApplication;

    /**
     * Starts the server stand-in and gives the device a Wi-Fi network. A test's first call (a new
     * application) starts the server afresh, with its data as shipped, whatever the tests before
     * changed.
     */
    public static void online() throws Exception {
        // Robolectric gives each test a new Application, so a changed instance marks a new test.
        // The server is then stopped so that it starts with fresh data.
        if (serverApplication != RuntimeEnvironment.getApplication()) {
            serverApplication = RuntimeEnvironment.getApplication();
            StubServer.stop();
        }
        StubServer.start();
        // Connections kept from a server that was stopped would hang the next requests.
        ApiConfig.getClient().connectionPool().evictAll();
        setWifi(true);
    }

    public static void setWifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A fresh capabilities object has no transport, which the app reads as offline. Wi-Fi is
        // added only when on is true.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (on) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // These capabilities replace those of the current active network.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /**
     * Logs a member of the server stand-in in, as a step before the job a test is about: the
     * token and id the server gives are kept in UserSession.
     */
    public static void login(String account, String password) throws Exception {
        online();
        // A plain OkHttpClient posts the login form straight to the server, so signing in needs
        // none of the app's screens.
        Request request = new Request.Builder().url(ApiConfig.baseUrl + "member/login")
                .post(new FormBody.Builder().add("account", account).add("password", password).build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // The body must be a JSON object with a result object holding uid and access_token.
            // Any other reply throws here.
            JsonObject result = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("result");
            UserSession.setUserId(result.get("uid").getAsString());
            UserSession.setUserToken(result.get("access_token").getAsString());
        }
    }

    /**
     * Compose's main-thread dispatcher is made once per process, but Robolectric empties the main
     * looper after each test: a dispatch that a test left pending is dropped, and the dispatcher,
     * still waiting for it, would run no recomposition in the tests after. This posts it again
     * (ComposeScreen does before it reads a screen).
     */
    public static void resumeComposeDispatcher() {
        try {
            resumeDispatch();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void resumeDispatch() throws ReflectiveOperationException {
        // The main dispatcher is taken from the coroutine context by its ContinuationInterceptor
        // key.
        Object dispatcher = AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
        // The private fields are found by name. If the library renames them, the lookup throws,
        // and resumeComposeDispatcher rethrows that as IllegalStateException.
        Object callback = field(dispatcher, "dispatchCallback");
        // A pending trampoline dispatch is posted again on the main Handler, and a pending frame
        // dispatch on the dispatcher's Choreographer. The same callback serves both.
        if ((Boolean) field(dispatcher, "scheduledTrampolineDispatch")) {
            new Handler(Looper.getMainLooper()).post((Runnable) callback);
        }
        if ((Boolean) field(dispatcher, "scheduledFrameDispatch")) {
            ((AndroidUiDispatcher) dispatcher).getChoreographer().postFrameCallback((Choreographer.FrameCallback) callback);
        }
    }

    private static Object field(Object target, String name) throws ReflectiveOperationException {
        // getDeclaredField searches only the runtime class, not its superclasses.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** Waits until the latest toast says this. */
    public static void waitToast(String text) throws InterruptedException {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until this screen has started another one, and returns the intent it sent. */
    public static Intent waitStarted(Activity activity) throws InterruptedException {
        // peek leaves the intent queued so the wait can check it; get then removes and returns it.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked after each idle, so even one that already holds costs one pass.
        // On timeout the AssertionError ends the test.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The short sleep lets background threads progress between idles.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the app");
    }
}
