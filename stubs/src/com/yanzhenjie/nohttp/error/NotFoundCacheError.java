/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp, not served by any registry): the failure of a
 * request that was to be answered from the cache, with nothing cached.
 */
package com.yanzhenjie.nohttp.error;

/**
 * No cached response exists. This stand-in keeps no cache, so it never raises it; the type is
 * there for the callers that test for it.
 */
public class NotFoundCacheError extends Exception {

    public NotFoundCacheError(String message) {
        super(message);
    }
}
