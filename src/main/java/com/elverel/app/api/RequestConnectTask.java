/*
 * Performs one HTTP call per task in the background with OkHttp and turns the reply into a
 * RequestResult. doInBackground passes the RequestParameter to requestToAPIGetResponse, which
 * builds a fresh client, with extra TLS 1.2 setup on API 21 and below. createRequest then maps the
 * parameter's URL, headers, method and body onto an OkHttp request, and the JSON reply is parsed
 * into a ResponseDetail. onPostExecute hands the result to the listener given at construction; as
 * with any AsyncTask, each instance can run only once.
 */
package com.elverel.app.api;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import com.google.gson.Gson;

import com.google.gson.JsonParser;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;

import tls.Tls12SocketFactory;
import tls.Tls12TrustManager;

public class RequestConnectTask extends AsyncTask<RequestParameter, Void, RequestResult> {

    /**
     * May be null, in which case the result is computed and then dropped.
     */
    private OnRequestAPIListener listener;

    public RequestConnectTask(OnRequestAPIListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public RequestResult doInBackground(RequestParameter... parameterArray) {
        // Only the first parameter is used. RequestAPI always passes exactly one, and calling with
        // none throws ArrayIndexOutOfBoundsException.
        return requestToAPIGetResponse(parameterArray[0]);
    }

    @Override
    public void onPostExecute(RequestResult requestResult) {
        super.onPostExecute(requestResult);
        if (listener != null) {
            listener.onResponse(requestResult);
        }
    }

    /**
     * addHeader appends rather than replaces. Because the source is a HashMap, each name appears
     * once and the order is not fixed; a null map adds nothing.
     */
    private void addHeadersIntoRequest(Request.Builder requestBuilder, HashMap<String, String> headers) {

        if (headers != null) {
            Set<Entry<String, String>> set = headers.entrySet();
            Iterator<Entry<String, String>> iterator = set.iterator();

            while (iterator.hasNext()) {
                Entry<String, String> mapEntry = iterator.next();
                requestBuilder.addHeader(mapEntry.getKey(), mapEntry.getValue());
            }
        }
    }

    private Request createRequest(RequestParameter parameter) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(parameter.getURL());
        addHeadersIntoRequest(requestBuilder, parameter.getHeaders());

        // GET sends no body, while PUT, POST and DELETE take the parameter's RequestBody. OkHttp
        // rejects a null body for POST and PUT with IllegalArgumentException, which
        // requestToAPIGetResponse reports as HTTP_ERROR; DELETE accepts null.
        switch (parameter.getRequestMethod()) {
            case GET:
                requestBuilder.method("GET", null);
                break;
            case PUT:
                RequestBody body =  parameter.getRequestBody();
                requestBuilder.method("PUT", body);
                break;
            case POST:
                requestBuilder.post(parameter.getRequestBody());
                break;
            case DELETE:
                requestBuilder.method("DELETE", parameter.getRequestBody());
                break;
        }
        return requestBuilder.build();
    }

    /**
     * The check includes API 21 itself, so devices up to and including Lollipop get a TLSv1.2
     * SSLContext, with its socket factory wrapped in Tls12SocketFactory and paired with
     * Tls12TrustManager.
     */
    private static OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder client) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                sc.init(null, new TrustManager[]{new Tls12TrustManager()}, new SecureRandom());
                client.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()), new Tls12TrustManager());
                // OkHttp tries these specs in list order: first a MODERN_TLS copy limited to TLS
                // 1.2, then COMPATIBLE_TLS. CLEARTEXT is included so plain http URLs remain
                // allowed.
                ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
                specBuilder.tlsVersions(TlsVersion.TLS_1_2);
                ConnectionSpec cs = specBuilder.build();

                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);
                client.connectionSpecs(specs);
            } catch (Exception exc) {
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }
        return client;
    }

    private RequestResult requestToAPIGetResponse(
            RequestParameter requestParameter) {

        RequestResult result = new RequestResult();
        try {
            // A new client is built for every request, so tasks share no connection pool or cache.
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            client = enableTls12OnPreLollipop(client);
            // callTimeout limits the whole call, from connecting through reading the body, to 30
            // seconds; exceeding it throws and ends as HTTP_ERROR below.
            client.callTimeout(30, TimeUnit.SECONDS);

            OkHttpClient innerClient = client.build();

            Request request = createRequest(requestParameter);
            // The call runs synchronously through Firebase Performance Monitoring's wrapper, and
            // the HTTP status code is never examined here.
            ResponseBody responseFromAPI = FirebasePerfOkHttpClient.execute(innerClient.newCall(request)).body();

            // Any non-null body yields HTTP_OK, even for error statuses. With a null body the
            // result keeps a new RequestResult's initial code and gets no response.
            if (responseFromAPI != null) {
                String responseString = responseFromAPI.string();
                result.setResultCode(RequestResult.HTTP_OK);
                // An empty body makes Gson return null, so the next line throws and the result
                // becomes HTTP_ERROR; a top-level JSON array also fails to parse into
                // ResponseDetail and ends the same way.
                ResponseDetail response = new Gson().fromJson(responseString, ResponseDetail.class);
                // When parsing fills neither result nor code, for example an object whose keys
                // match neither field, a new ResponseDetail is made whose result is the whole
                // parsed JSON tree, so callers still receive the data.
                if (response.getResult() == null && response.getCode() == null) {
                    ResponseDetail custResponse = new ResponseDetail();
                    custResponse.setResult(JsonParser.parseString(responseString));
                    result.setResponse(custResponse);
                } else
                    result.setResponse(response);
                printURLAndResultBody(requestParameter.getURL(), responseString);
            }
        } catch (Exception e) {
            // Any exception, including timeouts, TLS errors and parse failures, overwrites a code
            // set earlier with HTTP_ERROR.
            result.setResultCode(RequestResult.HTTP_ERROR);
            printErrorMessage(e);

        }

        return result;
    }

    private void printURLAndResultBody (String path, String responseString) {
    }
    private void printErrorMessage (Exception e) {
    }
    /**
     * Each constant matches one branch of createRequest's switch. A constant added without a
     * branch would leave the builder at OkHttp's default GET.
     */
    public enum REQUEST_METHOD {
        GET, POST, PUT, DELETE;
    }
}
