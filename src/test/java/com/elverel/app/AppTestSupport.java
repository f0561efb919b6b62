package com.elverel.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.function.BooleanSupplier;

import com.elverel.app.api.ApiConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import common.UserSession;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StubServer;

/** Puts the device on Wi-Fi (or off the network) and waits for the app's replies. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the server stand-in and gives the device a Wi-Fi network. */
    public static void online() throws Exception {
        StubServer.start();
        // Connections kept from a server that was stopped would hang the next requests.
        ApiConfig.getClient().connectionPool().evictAll();
        setWifi(true);
    }

    public static void setWifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (on) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /**
     * Logs a member of the server stand-in in, as a step before the job a test is about: the
     * token and id the server gives are kept in UserSession.
     */
    public static void login(String account, String password) throws Exception {
        online();
        Request request = new Request.Builder().url(ApiConfig.baseUrl + "member/login")
                .post(new FormBody.Builder().add("account", account).add("password", password).build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject result = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("result");
            UserSession.setUserId(result.get("uid").getAsString());
            UserSession.setUserToken(result.get("access_token").getAsString());
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the app");
    }
}
