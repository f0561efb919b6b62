/*
 * Callback through which each RequestAPI call hands its single RequestResult back to the caller.
 */
package com.elverel.app.api;

public interface OnRequestAPIListener {
    void onResponse(final RequestResult requestResult);
}
