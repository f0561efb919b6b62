/* Stand-in for DialogError of the old Facebook Android SDK (not served). */
package com.facebook.android;

public class DialogError extends Throwable {
    public DialogError(String message, int errorCode, String failingUrl) {
        // Drops errorCode and failingUrl, which the SDK's DialogError keeps.
        super(message);
    }
}
