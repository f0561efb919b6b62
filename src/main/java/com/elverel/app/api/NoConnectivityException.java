/*
 * Signals a missing network connection as an IOException whose message is always a fixed text.
 */
package com.elverel.app.api;

import java.io.IOException;

public final class NoConnectivityException extends IOException {
    public static final int $stable = 0;
    @Override
    public String getMessage() {
        return "No Internet Connection";
    }
}
