/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp, not served by any registry): the failure of a
 * request whose connection broke or could not be made.
 */
package com.yanzhenjie.nohttp.error;

/**
 * The connection failed: refused, reset, or broken while sending or reading.
 */
public class NetworkError extends Exception {

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
