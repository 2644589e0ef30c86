/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp, not served by any registry): the outcome of one
 * request.
 */
package com.yanzhenjie.nohttp.rest;

/**
 * The parsed body, the HTTP status and, for a failure, its exception.
 */
public class Response<T> {

    private final Request<T> request;
    private final int responseCode;
    private final T result;
    private final Exception exception;

    /**
     * @param responseCode the HTTP status, -1 when no answer came
     * @param result       the parsed body, null when none was read
     * @param exception    null for a success
     */
    public Response(Request<T> request, int responseCode, T result, Exception exception) {
        this.request = request;
        this.responseCode = responseCode;
        this.result = result;
        this.exception = exception;
    }

    public Request<T> request() {
        return request;
    }

    public int responseCode() {
        return responseCode;
    }

    public boolean isSucceed() {
        return exception == null;
    }

    /**
     * The parsed body; also set for a failure with an HTTP status, null for a connection error.
     */
    public T get() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
