/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp, not served by any registry): the callbacks of a
 * request sent through a RequestQueue, all called on the main thread.
 */
package com.yanzhenjie.nohttp.rest;

/**
 * For each request: onStart, then onSucceed or onFailed, then onFinish. A request cancelled
 * while running gets onFinish without a result; one cancelled before it started gets nothing.
 */
public interface OnResponseListener<T> {

    void onStart(int what);

    /**
     * The server answered with a 2xx status.
     */
    void onSucceed(int what, Response<T> response);

    /**
     * The connection failed (getException tells how) or the server answered with another
     * status, whose body is still in get().
     */
    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
