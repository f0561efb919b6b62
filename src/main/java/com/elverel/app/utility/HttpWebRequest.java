/*
 * Sends one blocking form POST and returns the whole reply as a string, or null on any failure. On
 * Android's main thread the network call throws, so the caller gets null there too.
 */
package com.elverel.app.utility;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** Posts the form to the URL and reads the reply as UTF-8 text (WebServiceFuncDO method 0). */
public class HttpWebRequest {
	private final String mUrl;
	private final List<NameValuePair> mParams;

	public HttpWebRequest(String url, List<NameValuePair> params) {
		mUrl = url;
		mParams = params;
	}

	/** The reply body, or null when the request fails. */
	public String getResponse() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
			// Thirty seconds are allowed for connecting and another thirty for each read.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod("POST");
			// With null params the POST goes out without a body.
			if (mParams != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(URLEncodedUtils.format(mParams, "UTF-8").getBytes("UTF-8"));
				}
			}
			// getInputStream throws on an HTTP error status, so such replies also end as null.
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
				// The bytes are decoded only after the whole body is read, so a multi-byte
				// character split across two reads stays intact.
				return body.toString("UTF-8");
			}
		} catch (Exception e) {
			return null;
		}
	}
}
