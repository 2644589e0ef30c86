/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp, not served by any registry): the failure of a
 * request whose host name did not resolve.
 */
package com.yanzhenjie.nohttp.error;

/**
 * The host name of the URL could not be resolved.
 */
public class UnKnownHostError extends Exception {

    public UnKnownHostError(String message, Throwable cause) {
        super(message, cause);
    }
}
