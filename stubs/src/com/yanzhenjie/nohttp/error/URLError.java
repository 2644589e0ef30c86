/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp, not served by any registry): the failure of a
 * request whose URL is malformed.
 */
package com.yanzhenjie.nohttp.error;

/**
 * The URL could not be parsed or names an unsupported protocol.
 */
public class URLError extends Exception {

    public URLError(String message, Throwable cause) {
        super(message, cause);
    }
}
