/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp, not served by any registry): a request whose body
 * is read as text, as NoHttp.createStringRequest makes it.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.nio.charset.Charset;

/**
 * Reads the body in the charset of the response's Content-Type, UTF-8 when it names none.
 */
public class StringRequest extends Request<String> {

    public StringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    protected String parseResponse(String contentType, byte[] body) {
        Charset charset = Charset.forName("UTF-8");
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    try {
                        charset = Charset.forName(part.substring("charset=".length()).replace("\"", ""));
                    } catch (IllegalArgumentException e) {
                        // an unknown charset name: the body is read as UTF-8
                    }
                }
            }
        }
        return new String(body, charset);
    }
}
