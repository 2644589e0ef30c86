package com.alveza.baselib.utils;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logcat output of the library's request log.
 */
public class LogUtils {

    private static final String TAG = "BaseLib";

    /**
     * 缩进，四个空格
     */
    private static final int JSON_INDENT = 4;

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    /**
     * Logs a JSON object or array indented; text that does not parse is logged as it is.
     */
    public static void json(String json) {
        if (TextUtils.isEmpty(json)) {
            Log.i(TAG, "Empty/Null json content");
            return;
        }
        // The text is trimmed only to find the leading bracket. Text that starts with neither
        // bracket is logged in its trimmed form.
        String message = json.trim();
        try {
            if (message.startsWith("{")) {
                message = new JSONObject(message).toString(JSON_INDENT);
            } else if (message.startsWith("[")) {
                message = new JSONArray(message).toString(JSON_INDENT);
            }
        } catch (JSONException e) {
            // e.g. "{abc" looks like an object but does not parse, so the untrimmed input is
            // logged instead.
            message = json;
        }
        Log.i(TAG, message);
    }
}
