package com.facebook.ads.a;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET on a background thread. The callbacks run on that thread, so callers post their
 * UI work with runOnUiThread.
 */
public class RequestUtil {

    public interface CallbackRequest {
        void onSuccess(String body);

        void onFail();
    }

    public void Get(String url, String param, CallbackRequest callback) {
        Get(url + param, callback);
    }

    /**
     * onSuccess gets the body of a 2xx answer; any other status, an I/O error or a bad address
     * gives onFail.
     */
    public void Get(final String url, final CallbackRequest callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    try {
                        int status = connection.getResponseCode();
                        if (status < 200 || status > 299) {
                            callback.onFail();
                            return;
                        }
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                        body = out.toString("UTF-8");
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    callback.onFail();
                    return;
                }
                callback.onSuccess(body);
            }
        }).start();
    }
}
