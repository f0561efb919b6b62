/*
 * Carries one request's outcome from RequestAPI to its caller as two fields, a code (HTTP_OK,
 * HTTP_ERROR or NO_INTERNET) and the parsed reply. Every check below reads only those two fields.
 */
package com.elverel.app.api;

/**
 * What one RequestAPI call came to: HTTP_OK with the server's reply in response, HTTP_ERROR when
 * the request or the reading of its reply failed, or NO_INTERNET when it was never sent.
 */
public class RequestResult {
    public static final int HTTP_OK = 200;
    public static final int HTTP_ERROR = -1;
    public static final int NO_INTERNET = -2;

    /**
     * Starts as HTTP_ERROR, so a result whose code is never set fails isResultOK yet still counts
     * as connected.
     */
    public int resultCode = HTTP_ERROR;
    public ResponseDetail response;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResponse(ResponseDetail response) {
        this.response = response;
    }

    public boolean isInternetConnected() {
        return resultCode != NO_INTERNET;
    }

    /** The reply came and the server says the request was done (ResponseDetail.isResponseOK). */
    public boolean isResultOK() {
        return resultCode == HTTP_OK && response != null && response.isResponseOK();
    }

    /** The text to show when the request was not done, as APIResponse words it. */
    public String getErrorMessage() {
        // The flag passed in is false, so the wording always treats the request as not done.
        return new APIResponse(isInternetConnected(), false, response).getErrorMessage();
    }
}
