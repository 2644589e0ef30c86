/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp, not served by any registry): the failure of a
 * request that timed out.
 */
package com.yanzhenjie.nohttp.error;

/**
 * Connecting or reading took longer than the request's timeout.
 */
public class TimeoutError extends Exception {

    public TimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
