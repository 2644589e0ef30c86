package com.zenrivio.zzd.util;

/**
 * 字符串处理
 */
public class StringUtils {

    /**
     * Returns "" for null and the string itself otherwise, so texts shown in views and values put
     * into JSON are never null (JSONObject.put drops a key whose value is null).
     */
    public static String dealString(String value) {
        // Empty and blank strings come back unchanged. Only null is replaced.
        return value == null ? "" : value;
    }
}
