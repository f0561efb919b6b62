/* Stand-in for FacebookError of the old Facebook Android SDK (not served). */
package com.facebook.android;

public class FacebookError extends RuntimeException {
    public FacebookError(String message) {
        super(message);
    }
}
