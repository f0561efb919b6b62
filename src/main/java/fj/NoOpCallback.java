/*
 * Implements OneSignal's external user id completion handler with an empty onSuccess, so the
 * outcome is ignored.
 */
package fj;

import com.onesignal.OneSignal;

import org.json.JSONObject;

/** A completion handler for calls whose outcome the app does not wait for. */
public final class NoOpCallback implements OneSignal.OSExternalUserIdUpdateCompletionHandler {
    @Override
    public void onSuccess(JSONObject results) {
    }
}
