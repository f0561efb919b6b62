/*
 * Helpers shared by the member tests: clicking and idling, reading the latest toast and the next
 * started intent, and calling the test server directly with OkHttp. The server calls use
 * ApiConfig.baseUrl, the same base the app uses, so tests can set up members and check results
 * without going through the UI.
 */
package com.elverel.app.member;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elverel.app.api.ApiConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.MemberEndpoints;

/** Steps a member takes around the member screens, and what they read (toasts, text messages). */
final class Steps {
    private Steps() {
    }

    static void click(View view) {
        view.performClick();
        // Idling after the click runs whatever the click posted to the main looper, so a check
        // right afterwards sees its effect. Server replies may still need
        // AppTestSupport.idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        // Returns the text of the most recent toast, or null if there has been none, so an older
        // toast still counts until a new one replaces it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen this one started last (the intent it sent), or null. */
    static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so two calls in a row give two
        // different starts, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The code in the last text message the server sent to this phone. */
    static String smsCode(String phone) {
        // Takes the first run of six digits. String.valueOf turns a missing message into the text
        // "null", which has no digits, so the result is then null.
        Matcher code = Pattern.compile("\\d{6}").matcher(String.valueOf(MemberEndpoints.lastSms(phone)));
        return code.find() ? code.group() : null;
    }

    /** A form POST to the server, as another device would send it; the reply's JSON. */
    static JsonObject post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // fields must come in name, value pairs; an odd count runs past the end of the array at
        // the last name.
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        Request request = new Request.Builder().url(ApiConfig.baseUrl + path).post(form.build()).build();
        // try-with-resources closes the response and its body. A reply that is not a JSON object
        // makes getAsJsonObject throw.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** A GET from the server, as another device would send it; the reply's JSON. */
    static JsonObject get(String pathAndQuery) throws Exception {
        Request request = new Request.Builder().url(ApiConfig.baseUrl + pathAndQuery).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Whether the server lets this account in with this password. */
    static boolean canLogIn(String account, String password) throws Exception {
        // Login counts as allowed only when the reply's code field is the string "200".
        return "200".equals(post("member/login", "account", account, "password", password).get("code").getAsString());
    }

    /** Registers a member with this phone and password on the server, as a step before a job. */
    static void registerMember(String phone, String password) throws Exception {
        // Asks the server for a code, then validates with the code the server has just recorded
        // for this phone.
        post("member/register/code", "phone", phone);
        post("member/validate", "account", phone, "password", password, "code", smsCode(phone));
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
