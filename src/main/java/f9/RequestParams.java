/*
 * A RequestParameter subclass whose URL, method and JSON body are public fields the caller fills
 * in before sending. The token is added as an authorization header at construction.
 */
package f9;

import com.elverel.app.api.RequestAPI;
import com.elverel.app.api.RequestConnectTask;
import com.elverel.app.api.RequestParameter;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A request that SaveGroupTask sends for the member whose token it is made with: url, method
 * (METHOD_PUT, else POST) and a JSON body (type TYPE_JSON).
 */
public class RequestParams extends RequestParameter {
    public static final int METHOD_PUT = 7;
    public static final int TYPE_JSON = 1;

    public int method;
    public int type = TYPE_JSON;
    public String url;
    public JSONObject body = new JSONObject();

    public RequestParams(String token) {
        super(null, null, true);
        addHeader(RequestAPI.X_FTC_AUTHORIZATION, token);
    }

    @Override
    public String getURL() {
        return url;
    }

    @Override
    public RequestConnectTask.REQUEST_METHOD getRequestMethod() {
        // Any method value other than METHOD_PUT sends POST, including the default 0.
        return method == METHOD_PUT ? RequestConnectTask.REQUEST_METHOD.PUT : RequestConnectTask.REQUEST_METHOD.POST;
    }

    @Override
    public RequestBody getRequestBody() {
        // The body is serialized only when the request asks for it, so edits made before sending
        // are included; the type field is not consulted here.
        return RequestBody.create(body.toString(), MediaType.get("application/json; charset=utf-8"));
    }
}
