/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp, not served by any registry): one HTTP(S) request,
 * sent with the JDK's HttpURLConnection.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A request: method, headers and params, or a body of its own.
 * <p>
 * Params go into the query for GET, HEAD, OPTIONS and TRACE. For the other methods they make the
 * body: url-encoded, or multipart/form-data when a FileBinary is among them. A body given with
 * setDefineRequestBody is sent instead of the params.
 */
public abstract class Request<T> {

    private final String url;
    private final RequestMethod requestMethod;
    private final Headers headers = new Headers();
    private final Map<String, Object> params = new LinkedHashMap<>();

    private String defineRequestBody;
    private String defineContentType;

    private Object cancelSign;
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    public Request(String url, RequestMethod requestMethod) {
        this.url = url;
        this.requestMethod = requestMethod;
    }

    /**
     * Reads the body of the response.
     *
     * @param contentType the response's Content-Type, null when it has none
     */
    protected abstract T parseResponse(String contentType, byte[] body);

    /**
     * The URL as it is sent: with the params in the query for methods without a body.
     */
    public String url() {
        if (requestMethod.allowRequestBody() || params.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + buildParams();
    }

    public RequestMethod getRequestMethod() {
        return requestMethod;
    }

    public Headers getHeaders() {
        return headers;
    }

    /**
     * Replaces every value of that header.
     */
    public Request<T> setHeader(String key, String value) {
        headers.set(key, value);
        return this;
    }

    public Request<T> addHeader(String key, String value) {
        headers.add(key, value);
        return this;
    }

    public Request<T> add(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * A file param: the request becomes multipart/form-data.
     */
    public Request<T> add(String key, FileBinary binary) {
        params.put(key, binary);
        return this;
    }

    /**
     * Adds each entry: a FileBinary as a file, any other value as its text.
     */
    public Request<T> add(Map<String, ?> params) {
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() instanceof FileBinary) {
                add(entry.getKey(), (FileBinary) entry.getValue());
            } else {
                add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return this;
    }

    /**
     * The params added so far (text or FileBinary), by name.
     */
    public Map<String, Object> getParamKeyValues() {
        return params;
    }

    /**
     * Sends this text as the body, with this Content-Type (charset utf-8), in place of the
     * params.
     */
    public Request<T> setDefineRequestBody(String requestBody, String contentType) {
        this.defineRequestBody = requestBody;
        this.defineContentType = contentType;
        return this;
    }

    public void setCancelSign(Object sign) {
        this.cancelSign = sign;
    }

    /**
     * Cancels this request if its cancel sign equals this one.
     */
    public void cancelBySign(Object sign) {
        if (cancelSign != null && cancelSign.equals(sign)) {
            cancel();
        }
    }

    /**
     * Stops the request: not sent if it has not started, the connection closed if it is running.
     */
    public void cancel() {
        canceled = true;
        HttpURLConnection running = connection;
        if (running != null) {
            running.disconnect();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Sends the request on the calling thread. A 2xx status gives a response without exception;
     * another status one with an exception and the body; a failed connection one with the error
     * of toError and no body.
     */
    Response<T> execute() {
        HttpURLConnection conn = null;
        int responseCode = -1;
        try {
            conn = (HttpURLConnection) new URL(url()).openConnection();
            connection = conn;
            if (canceled) {
                throw new IOException("The request was cancelled.");
            }
            conn.setConnectTimeout(NoHttp.CONNECT_TIMEOUT);
            conn.setReadTimeout(NoHttp.READ_TIMEOUT);
            conn.setRequestMethod(requestMethod.getValue());
            for (Map.Entry<String, String> header : headers.toRequestHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (requestMethod.allowRequestBody()) {
                writeBody(conn);
            }
            responseCode = conn.getResponseCode();
            InputStream in = responseCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
            T result = parseResponse(conn.getContentType(), readAll(in));
            Exception exception = null;
            if (responseCode < 200 || responseCode >= 300) {
                exception = new Exception("The server answered with HTTP " + responseCode + ".");
            }
            return new Response<>(this, responseCode, result, exception);
        } catch (IOException e) {
            return new Response<>(this, responseCode, null, toError(e));
        } finally {
            connection = null;
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The error type a failed connection is reported with.
     */
    public static Exception toError(IOException e) {
        if (e instanceof UnknownHostException) {
            return new UnKnownHostError(e.getMessage(), e);
        } else if (e instanceof SocketTimeoutException) {
            return new TimeoutError(e.getMessage(), e);
        } else if (e instanceof MalformedURLException) {
            return new URLError(e.getMessage(), e);
        }
        return new NetworkError(e.getMessage(), e);
    }

    private void writeBody(HttpURLConnection conn) throws IOException {
        conn.setDoOutput(true);
        if (defineRequestBody != null) {
            byte[] body = defineRequestBody.getBytes(StandardCharsets.UTF_8);
            conn.setRequestProperty("Content-Type", defineContentType + "; charset=utf-8");
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            return;
        }
        boolean multipart = false;
        for (Object value : params.values()) {
            if (value instanceof FileBinary) {
                multipart = true;
            }
        }
        if (!multipart) {
            byte[] body = buildParams().getBytes(StandardCharsets.UTF_8);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            return;
        }
        // multipart/form-data: the length is known beforehand, so the file streams out as it is
        // read and its upload progress is real
        String boundary = "----NoHttpBoundary" + UUID.randomUUID().toString().replace("-", "");
        Map<String, byte[]> heads = new LinkedHashMap<>();
        long length = 0;
        for (Map.Entry<String, Object> param : params.entrySet()) {
            StringBuilder head = new StringBuilder();
            head.append("--").append(boundary).append("\r\n");
            head.append("Content-Disposition: form-data; name=\"").append(param.getKey()).append("\"");
            if (param.getValue() instanceof FileBinary) {
                FileBinary binary = (FileBinary) param.getValue();
                head.append("; filename=\"").append(binary.getFileName()).append("\"\r\n");
                head.append("Content-Type: ").append(binary.getMimeType()).append("\r\n\r\n");
                length += binary.getLength();
            } else {
                head.append("\r\n\r\n").append(param.getValue());
            }
            byte[] headBytes = head.toString().getBytes(StandardCharsets.UTF_8);
            heads.put(param.getKey(), headBytes);
            length += headBytes.length + 2;
        }
        byte[] end = ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        length += end.length;
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setFixedLengthStreamingMode(length);
        try (OutputStream out = conn.getOutputStream()) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                out.write(heads.get(param.getKey()));
                if (param.getValue() instanceof FileBinary) {
                    ((FileBinary) param.getValue()).writeTo(out, this);
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(end);
        }
    }

    /**
     * The text params as name=value pairs, URL-encoded in UTF-8.
     */
    private String buildParams() {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getValue() instanceof FileBinary) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append("&");
                }
                builder.append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
