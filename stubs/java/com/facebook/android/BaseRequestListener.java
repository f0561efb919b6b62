/*
 * Stand-in for BaseRequestListener of the old Facebook Android SDK's examples (not served): a
 * RequestListener whose callers write only onComplete; errors are logged, a cancel ignored.
 */
package com.facebook.android;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {

    public void onCancel() {
    }

    @Override
    public void onFacebookError(FacebookError e, Object state) {
        Log.e("Facebook", e.getMessage());
    }

    @Override
    public void onFileNotFoundException(FileNotFoundException e, Object state) {
        Log.e("Facebook", e.getMessage());
    }

    @Override
    public void onIOException(IOException e, Object state) {
        Log.e("Facebook", e.getMessage());
    }

    @Override
    public void onMalformedURLException(MalformedURLException e, Object state) {
        Log.e("Facebook", e.getMessage());
    }
}
