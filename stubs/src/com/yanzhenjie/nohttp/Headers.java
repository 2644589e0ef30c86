/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp, not served by any registry): the headers of a
 * request or of a response, names compared without case.
 */
package com.yanzhenjie.nohttp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Header names with one or more values each.
 */
public class Headers {

    private final Map<String, List<String>> mHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /**
     * Adds a value, keeping the values already set for that name.
     */
    public void add(String key, String value) {
        List<String> values = mHeaders.get(key);
        if (values == null) {
            values = new ArrayList<>();
            mHeaders.put(key, values);
        }
        values.add(value);
    }

    /**
     * Replaces every value of that name with this one.
     */
    public void set(String key, String value) {
        List<String> values = new ArrayList<>();
        values.add(value);
        mHeaders.put(key, values);
    }

    /**
     * Copies the header fields of a response; the status line (null name) is left out.
     */
    public void addAll(Map<String, List<String>> fields) {
        for (Map.Entry<String, List<String>> entry : fields.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            for (String value : entry.getValue()) {
                add(entry.getKey(), value);
            }
        }
    }

    /**
     * The headers as they are written onto a connection: one line per name, several values
     * joined with ", ".
     */
    public Map<String, String> toRequestHeaders() {
        Map<String, String> requestHeaders = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : mHeaders.entrySet()) {
            StringBuilder builder = new StringBuilder();
            for (String value : entry.getValue()) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(value);
            }
            requestHeaders.put(entry.getKey(), builder.toString());
        }
        return requestHeaders;
    }
}
