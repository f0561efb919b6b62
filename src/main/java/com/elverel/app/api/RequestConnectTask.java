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

import jsonnode.JsonNode;

import jsonparse.JsonParser;

import mi.a0_2;
import mi.b0_2;
import mi.d0_2;
import mi.e0_2;
import mi.f0_2;
import mi.i_2;
import mi.j0_2;
import mi.j_2;
import mi.l0_2;

import tls.Tls12SocketFactory;
import tls.Tls12TrustManager;

/**
 * An AsyncTask runs only once, so RequestAPI creates a new task for each request.
 */
public class RequestConnectTask extends AsyncTask<RequestParameter, Void, RequestResult> {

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
        // Only the first parameter is used. Any extra ones are ignored.
        return requestToAPIGetResponse(parameterArray[0]);
    }

    @Override
    public void onPostExecute(RequestResult requestResult) {
        super.onPostExecute(requestResult);
        // With a null listener the result is dropped.
        if (listener != null) {
            listener.onResponse(requestResult);
        }
    }

    private void addHeadersIntoRequest(d0_2 requestBuilder, HashMap<String, String> headers) {

        if (headers != null) {
            Set<Entry<String, String>> set = headers.entrySet();
            Iterator<Entry<String, String>> iterator = set.iterator();

            while (iterator.hasNext()) {
                Entry<String, String> mapEntry = iterator.next();
                requestBuilder.a(mapEntry.getKey(), mapEntry.getValue());
            }
        }
    }

    private e0_2 createRequest(RequestParameter parameter) {
        d0_2 requestBuilder = new d0_2();
        requestBuilder.h(parameter.getURL());
        addHeadersIntoRequest(requestBuilder, parameter.getHeaders());

        // GET is the only method sent with a null body. PUT and DELETE pass the parameter's body
        // as it is.
        switch (parameter.getRequestMethod()) {
            case GET:
                requestBuilder.d("GET", null);
                break;
            case PUT:
                f0_2 body =  parameter.getRequestBody();
                requestBuilder.d("PUT", body);
                break;
            case POST:
                requestBuilder.e(parameter.getRequestBody());
                break;
            case DELETE:
                requestBuilder.d("DELETE", parameter.getRequestBody());
                break;
        }
        return new e0_2(requestBuilder);
    }

    private static a0_2 enableTls12OnPreLollipop(a0_2 client) {
        // Applies on API 21 and below, LOLLIPOP included. On any exception it logs, and the
        // request goes on with whatever settings were applied before the failure.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                sc.init(null, new TrustManager[]{new Tls12TrustManager()}, new SecureRandom());
                client.b(new Tls12SocketFactory(sc.getSocketFactory()));
                i_2 specBuilder = new i_2(j_2.e);
                specBuilder.f(l0_2.TLS_1_2);
                j_2 cs = specBuilder.a();

                List<j_2> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(j_2.f);
                specs.add(j_2.g);
                client.q = ni.i_2.l(specs);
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
            a0_2 client = new a0_2();
            client = enableTls12OnPreLollipop(client);
            client.a(TimeUnit.SECONDS);

            b0_2 innerClient = new b0_2(client);

            e0_2 request = createRequest(requestParameter);
            // Network failures and timeouts land in the catch and become HTTP_ERROR.
            j0_2 responseFromAPI = FirebasePerfOkHttpClient.execute(innerClient.a(request)).G;

            // With no response, the result is returned with no code or response set here.
            if (responseFromAPI != null) {
                String responseString = responseFromAPI.y();
                // HTTP_OK is set before parsing. A parse failure then overwrites it with
                // HTTP_ERROR in the catch.
                result.setResultCode(RequestResult.HTTP_OK);
                Response response = (Response) new JsonParser(responseString).parse(Response.class);
                // If the body has neither result nor code, the whole parsed root is wrapped as
                // result. Listeners can then always read response.result.
                if (response.result == null && response.code == null) {
                    Response custResponse = new Response();
                    custResponse.result = (JsonNode) new JsonParser(responseString).root;
                    result.setResponse(custResponse);
                } else
                    result.setResponse(response);
                printURLAndResultBody(requestParameter.getURL(), responseString);
            }
        } catch (Exception e) {
            result.setResultCode(RequestResult.HTTP_ERROR);
            printErrorMessage(e);

        }

        return result;
    }

    private void printURLAndResultBody (String path, String responseString) {
    }
    private void printErrorMessage (Exception e) {
    }
    public enum REQUEST_METHOD {
        GET, POST, PUT, DELETE;
    }
}
