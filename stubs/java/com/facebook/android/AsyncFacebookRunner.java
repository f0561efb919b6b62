/*
 * Stand-in for AsyncFacebookRunner of the old Facebook Android SDK (not served), no network:
 * answers on a worker thread, as the SDK does. "me" gives the stand-in account, a POST gives a
 * new post id, logout forgets the token.
 */
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {
    private final Facebook facebook;

    public interface RequestListener {
        void onComplete(String response, Object state);

        void onIOException(IOException e, Object state);

        void onFileNotFoundException(FileNotFoundException e, Object state);

        void onMalformedURLException(MalformedURLException e, Object state);

        void onFacebookError(FacebookError e, Object state);
    }

    public AsyncFacebookRunner(Facebook facebook) {
        this.facebook = facebook;
    }

    public void request(String graphPath, RequestListener listener) {
        request(graphPath, new Bundle(), "GET", listener, null);
    }

    public void request(final String graphPath, Bundle parameters, final String httpMethod,
            final RequestListener listener, final Object state) {
        // Sends no request and ignores the parameters, unlike the SDK, which calls the Graph API:
        // no valid session gives a FacebookError, a POST a made-up post id, me the fixed account,
        // any other path {}.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!facebook.isSessionValid()) {
                    listener.onFacebookError(new FacebookError("not signed in"), state);
                } else if ("POST".equals(httpMethod)) {
                    listener.onComplete("{\"id\":\"" + Facebook.STAND_IN_USER_ID + "_" + System.currentTimeMillis() + "\"}", state);
                } else if (graphPath.equals("me")) {
                    listener.onComplete("{\"id\":\"" + Facebook.STAND_IN_USER_ID + "\",\"name\":\""
                            + Facebook.STAND_IN_USER_NAME + "\"}", state);
                } else {
                    listener.onComplete("{}", state);
                }
            }
        }).start();
    }

    public void logout(final Context context, final RequestListener listener) {
        facebook.setAccessToken(null);
        facebook.setAccessExpires(0);
        SessionStore.clear(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onComplete("true", null);
            }
        }).start();
    }
}
