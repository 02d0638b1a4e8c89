/*
 * Performs one blocking GET per thread and reports the outcome to its listener on the request
 * thread itself, so callers such as HttpConnection post the result to the thread they need. Each
 * instance serves one request: construct it with the address and listener, start it, and it calls
 * onSuccess, onError or onTimeout.
 */
package com.renriria.ytsdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * GETs its address (http or https) on its own thread and answers the listener there: onSuccess
 * on 200, onTimeout when connecting or reading times out, onError for any other answer or failure.
 */
public class HttpsGetThread extends Thread {
    /**
     * Applies to both connecting and reading, so a server that accepts the connection but never
     * answers leads to onTimeout after about five seconds.
     */
    private static final int TIMEOUT_MS = 5000;

    public interface HttpsRequestListener {
        void onError(int responseCode, String errDesc);

        void onTimeout(int responseCode, String errDesc);

        void onSuccess(int responseCode, String responseContent);
    }

    private final String url;
    private final HttpsRequestListener listener;

    public HttpsGetThread(String url, HttpsRequestListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        // Stays -1 when the failure comes before a status line arrives, such as a refused
        // connection or a timeout, so listeners then receive -1.
        int responseCode = -1;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            responseCode = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes, goes to onError without the
            // body being read.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                listener.onError(responseCode, "http status " + responseCode);
                return;
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream; each pass appends up to 4096 bytes, so a
            // 10000-byte body takes three passes.
            for (int n = is.read(buffer); n >= 0; n = is.read(buffer)) {
                body.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the server declares; an exception
            // thrown from a listener call inside the try is caught below and reported through
            // onError.
            listener.onSuccess(responseCode, body.toString("UTF-8"));
        } catch (SocketTimeoutException e) {
            listener.onTimeout(responseCode, e.toString());
        } catch (Exception e) {
            listener.onError(responseCode, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
