/*
 * Collects the pieces of one HTTP request and turns them into an OkHttp body on demand. The
 * factory methods fix the method and the encoding. Headers and fields are added in any order
 * before getRequestBody is called. Each call builds a fresh body from the current fields, so
 * fields added later appear in later bodies.
 */
package com.elverel.app.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * One request of RequestAPI: its address, method, headers and body. The body is sent as a form,
 * or as JSON for the ...WithJSONParam requests (the fields added one by one, or the object given
 * to setJsonParams).
 */
public class RequestParameter {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final String url;
    private final RequestConnectTask.REQUEST_METHOD method;
    /**
     * True only through the two ...WithJSONParam factories; it picks the encoding in
     * getRequestBody.
     */
    private final boolean json;
    private final HashMap<String, String> headers = new HashMap<>();
    /**
     * A LinkedHashMap keeps fields in the order added; adding a name again replaces its value but
     * keeps its first position.
     */
    private final Map<String, Object> bodyParams = new LinkedHashMap<>();
    /**
     * When set, it wins outright: fields added with addBodyParam are then ignored for JSON
     * requests.
     */
    private JSONObject jsonParams;

    protected RequestParameter(String url, RequestConnectTask.REQUEST_METHOD method, boolean json) {
        this.url = url;
        this.method = method;
        this.json = json;
    }

    public static RequestParameter requestGetMethod(String url) {
        return new RequestParameter(url, RequestConnectTask.REQUEST_METHOD.GET, false);
    }

    public static RequestParameter requestPostMethod(String url) {
        return new RequestParameter(url, RequestConnectTask.REQUEST_METHOD.POST, false);
    }

    public static RequestParameter requestPostMethodWithJSONParam(String url) {
        return new RequestParameter(url, RequestConnectTask.REQUEST_METHOD.POST, true);
    }

    public static RequestParameter requestPutMethod(String url) {
        return new RequestParameter(url, RequestConnectTask.REQUEST_METHOD.PUT, false);
    }

    public static RequestParameter requestPutMethodWithJSONParam(String url) {
        return new RequestParameter(url, RequestConnectTask.REQUEST_METHOD.PUT, true);
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addBodyParam(String name, Object value) {
        bodyParams.put(name, value);
    }

    public void addAllBodyParams(Map<String, ?> params) {
        bodyParams.putAll(params);
    }

    public void setJsonParams(JSONObject jsonParams) {
        this.jsonParams = jsonParams;
    }

    public String getURL() {
        return url;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public RequestConnectTask.REQUEST_METHOD getRequestMethod() {
        return method;
    }

    /**
     * A request that is not JSON always gets a form body, GET included, with fields in insertion
     * order.
     */
    public RequestBody getRequestBody() {
        if (json) {
            JSONObject body = jsonParams;
            if (body == null) {
                body = new JSONObject();
                for (Map.Entry<String, Object> param : bodyParams.entrySet()) {
                    try {
                        // A field JSONObject rejects, such as a NaN or infinite double, is logged
                        // and left out, and the rest of the body is still sent.
                        body.put(param.getKey(), param.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return RequestBody.create(body.toString(), JSON);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> param : bodyParams.entrySet()) {
            // Every value is turned into text with String.valueOf, so a null value is sent as
            // "null" and a number 5 as "5".
            form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        return form.build();
    }
}
