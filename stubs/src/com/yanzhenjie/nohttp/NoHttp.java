/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp, not served by any registry): the entry point that
 * makes requests and queues. Requests go out with the JDK's HttpURLConnection.
 */
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.net.CookieHandler;
import java.net.CookieManager;

/**
 * Makes string requests, request queues and download queues.
 */
public class NoHttp {

    /**
     * Milliseconds allowed to connect, and to wait for data while reading.
     */
    public static final int CONNECT_TIMEOUT = 10 * 1000;
    public static final int READ_TIMEOUT = 10 * 1000;

    /**
     * Called once by the Application. Cookies that servers set are kept in memory from then on
     * and sent back with later requests, as NoHttp does by default.
     */
    public static void initialize(Context context) {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
    }

    /**
     * A request whose response body is read as text.
     */
    public static Request<String> createStringRequest(String url, RequestMethod requestMethod) {
        return new StringRequest(url, requestMethod);
    }

    /**
     * A queue that sends up to threadPoolSize requests at once.
     */
    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }

    /**
     * A queue that runs up to three downloads at once.
     */
    public static DownloadQueue newDownloadQueue() {
        return new DownloadQueue(3);
    }
}
