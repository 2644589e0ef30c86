/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp, not served by any registry): the HTTP methods a
 * request can use, by the names RequestHelper passes to valueOf.
 */
package com.yanzhenjie.nohttp;

/**
 * HTTP request methods.
 */
public enum RequestMethod {

    GET("GET"),

    POST("POST"),

    PUT("PUT"),

    DELETE("DELETE"),

    HEAD("HEAD"),

    PATCH("PATCH"),

    OPTIONS("OPTIONS"),

    TRACE("TRACE");

    private final String value;

    RequestMethod(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Methods that send their params in the request body; the others put them in the query.
     */
    public boolean allowRequestBody() {
        return this == POST || this == PUT || this == PATCH || this == DELETE;
    }
}
