/*
 * Performs HTTP GET requests on a new thread for each call and hands the result back on the main
 * thread through a two-method callback. Both the success path and the failure path go through
 * main.post, so a callback never runs on the worker thread. Concurrent calls are independent and
 * may finish in any order.
 */
package com.facebook.ads.a;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET on a background thread. The callbacks run on the main thread, so callers may
 * touch the screen in them.
 */
public class RequestUtil {
    /**
     * Bound to the main looper, whichever thread builds this object.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface CallbackRequest {
        void onSuccess(String body);

        void onFail();
    }

    public void Get(String url, String param, CallbackRequest callback) {
        // Plain concatenation with no separator: Get(base, "42") fetches base + "42", so base must
        // already end with whatever the query needs.
        Get(url + param, callback);
    }

    /**
     * onSuccess gets the body of a 2xx answer; any other status, an I/O error or a bad address
     * gives onFail. A space in the address is sent as %20.
     */
    public void Get(final String url, final CallbackRequest callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String body;
                try {
                    // Only spaces are escaped, and every other character passes through as given.
                    // A malformed address throws inside the try and ends in onFail.
                    HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
                    // Both timeouts are 15 seconds. The read timeout bounds each wait for data,
                    // not the whole download.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    try {
                        int status = connection.getResponseCode();
                        // Example: 204 goes on and delivers an empty body, while 304 or 404 goes
                        // to fail.
                        if (status < 200 || status > 299) {
                            fail(callback);
                            // The return skips the body read, but disconnect in finally still
                            // runs.
                            return;
                        }
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        // Copies in 8192-byte chunks until read returns -1 at the end of the
                        // stream.
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                        // The body is always decoded as UTF-8, whatever charset the server
                        // declares.
                        body = out.toString("UTF-8");
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // Any exception ends here, including a timeout or a malformed address.
                    fail(callback);
                    return;
                }
                // body is final so the posted Runnable can read it after the worker thread moves
                // on.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(body);
                    }
                });
            }
        }).start();
    }

    private void fail(final CallbackRequest callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail();
            }
        });
    }
}
