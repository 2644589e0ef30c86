/*
 * Builds request bodies and reads JSON responses. org.json is used for field-level reading and
 * fastjson for mapping to beans and for serializing. The signed request builders compute a
 * signature with CDGJSignUtils, add it to the caller's map under "sign", and serialize with
 * fastjson; getRequestJson also DES3-encodes the result. The readers return defaults such as null,
 * "", 0, -1 or false instead of throwing, so callers must check for these values.
 * createNetErrorJson and getNetErrorCode share the "code" field, and two asset readers load a file
 * into a single string.
 */
package com.zenrivio.zzd.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alveza.baselib.utils.DES3;
import com.zenrivio.zzd.CDGJApplication;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * getString throws both for invalid JSON and for a missing "error" key, and both cases are
     * reported with the same fixed message.
     */
    public static String getError(String jsonStr) {
        String error = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            error = jsonObject.getString("error");
        } catch (JSONException e) {
            e.printStackTrace();
            error = "数据格式错误";
        }
        return error;
    }


    public static String getRequestJson(HashMap<String, String> requestParams) {
        String result = "";
        try {
            // The signature is computed before "sign" is added, so it covers only the original
            // parameters. The caller's map is modified by the put.
            String sign = CDGJSignUtils.getSign(requestParams);
            requestParams.put("sign", sign);
            com.alibaba.fastjson.JSONObject entity = new com.alibaba.fastjson.JSONObject();
            entity.putAll(requestParams);
            // On any failure a Toast is shown and "" is returned, so callers must treat an empty
            // body as an error.
            result = DES3.encode(entity.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(CDGJApplication.getInstance(), "数据异常", Toast.LENGTH_SHORT).show();
        }

        return result;
    }

    public static String getRequestJsonNoDES3(HashMap<String, Object> requestParams) {
        String result = "";
        try {
            String sign = CDGJSignUtils.getSign(requestParams);
            requestParams.put("sign", sign);
            com.alibaba.fastjson.JSONObject entity = new com.alibaba.fastjson.JSONObject();
            entity.putAll(requestParams);
            result = entity.toJSONString();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(CDGJApplication.getInstance(), "数据异常", Toast.LENGTH_SHORT).show();
        }

        return result;
    }

    /**
     * Serializes the map as it is, with no signature or encoding.
     */
    public static String getRequestPNetJson(HashMap<String, Object> requestParams) {
        String result = "";
        try {
            com.alibaba.fastjson.JSONObject entity = new com.alibaba.fastjson.JSONObject();
            entity.putAll(requestParams);
            result = entity.toJSONString();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(CDGJApplication.getInstance(), "数据异常", Toast.LENGTH_SHORT).show();
        }

        return result;
    }

    public static <T> T toBean(String json, Type type) {
        // Only text that starts with "{" is parsed, so leading whitespace or an array gives null,
        // just as a parse failure does.
        if (!TextUtils.isEmpty(json) && json.startsWith("{")) {
            try {
                return JSON.parseObject(json, type);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * InitStringFieldAsEmpty makes String fields default to "" rather than null, and
     * UseObjectArray reads JSON arrays as Object[] rather than List. These options apply only to
     * fastJsonToBean.
     */
    private static final Feature[] features = new Feature[]{Feature.InitStringFieldAsEmpty, Feature.CustomMapDeserializer, Feature.UseObjectArray};

    public static <T> T fastJsonToBean(String json, Type t) {
        if (!TextUtils.isEmpty(json) && json.startsWith("{")) {
            try {
                return JSON.parseObject(json, t, features);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public static <T> List<T> toArray(String json, Class<T> clazz) {
        List<T> list = null;
        // Text that does not start with "[" and any parse failure both return null, and the
        // failure is not logged.
        if (!TextUtils.isEmpty(json) && json.startsWith("[")) {
            try {
                list = JSON.parseArray(json, clazz);
            } catch (Exception e) {
            }
        }
        return list;
    }

    public static <T> List<T> fastJsonToArray(String json, Class<T> clazz) {
        List<T> list = null;
        if (!TextUtils.isEmpty(json) && json.startsWith("[")) {
            try {
                list = JSON.parseArray(json, clazz);
            } catch (Exception e) {
            }
        }
        return list;
    }

    public static String toString(String json, String extraStr) {
        String content = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString returns "" when the key is missing, so a missing key and a parse failure
            // look the same.
            content = jsonObject.optString(extraStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }


    public static String dealNullStr(String content) {
        if (content == null) {
            content = "";
        }
        return content;
    }


    public static JSONObject getRootJsonObject(String data) {
        if (TextUtils.isEmpty(data))
            return null;
        else {
            try {
                return new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public static JSONArray getRootJsonArray(String data) {
        // Always returns a non-null array, empty on missing or invalid input, unlike
        // getRootJsonObject, which returns null.
        if (TextUtils.isEmpty(data))
            return new JSONArray();
        else {
            try {
                return new JSONArray(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new JSONArray();
    }


    public static JSONObject getOwnJsonObject(JSONObject json, String field) {
        JSONObject jsonOBJ = null;
        if (json == null)
            return null;
        else if (json.has(field)) {
            Object obj = json.opt(field);
            if (obj instanceof JSONObject) {
                jsonOBJ = (JSONObject) obj;
                // An empty object is treated as absent and gives null, so callers can use the
                // result without checking its length.
                if (jsonOBJ.length() > 0)
                    return jsonOBJ;
            }
        }
        return null;
    }


    public static JSONArray getOwnJsonArray(JSONObject json, String field) {
        if (json == null)
            return null;
        else if (json.has(field)) {
            Object obj = json.opt(field);
            if (obj instanceof JSONArray) {
                return (JSONArray) obj;
            }
        }
        return null;
    }


    public static String getJsonStrValue(JSONObject json, String field) {
        return getJsonStrValue(json, field, "");
    }

    public static String getJsonStrValue(JSONObject json, String field, String defaultStr) {
        if (json == null) {
            return defaultStr;
        } else {
            // isNull is true both for a missing key and for JSON null, so an explicit null gives
            // defaultStr rather than the text "null" that optString would return.
            return ((json.isNull(field) ? defaultStr : json.optString(field, defaultStr)));
        }
    }

    public static long getJsonLongValue(JSONObject json, String field) {
        // No null check on json, so callers must pass a non-null object.
        if (json.isNull(field)) {
            return 0;
        } else {
            return json.optLong(field, 0);
        }
    }

    public static int getJsonIntValue(JSONObject json, String field) {
        // A missing or null field gives -1, but a present non-numeric value gives 0. For example,
        // {"a":null} gives -1 and {"a":"x"} gives 0.
        if (json.isNull(field)) {
            return -1;
        } else {
            return json.optInt(field, 0);
        }
    }

    public static int getJsonIntValue(JSONObject json, String field, int defaultValue) {
        if (json == null) {
            return defaultValue;
        } else {
            return ((json.isNull(field) ? defaultValue : json.optInt(field, defaultValue)));
        }

    }

    public static String getStringValue(JSONObject json, String field) {
        return getJsonStrValue(json, field);
    }

    public static int getIntValue(JSONObject json, String field) {
        if (json != null && json.has(field)) {
            // has() is true for an explicit null, and optInt then falls back to -1, the same
            // result as a missing key.
            return json.optInt(field, -1);
        } else {
            return -1;
        }
    }

    public static long getLongValue(JSONObject json, String field) {
        // Requires a non-null json. getLong also converts numeric strings such as "12" to 12,
        // while non-numeric values give -1.
        if (!json.has(field)) {
            return -1;
        }

        try {
            return json.getLong(field);
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static boolean getJsonBooleanValue(JSONObject json, String field) {
        if (json == null) {
            return false;
        } else {
            return ((json.isNull(field) ? false : json.optBoolean(field, false)));
        }
    }

    public static boolean getJsonBooleanValue(JSONObject json, String field, boolean defaultValue) {
        if (json == null) {
            return defaultValue;
        } else {
            return ((json.isNull(field) ? defaultValue : json.optBoolean(field, defaultValue)));
        }
    }


    public static String toJson(Object o) {
        String result = "";
        try {
            // Same as getJsonFromBean, except that this method logs the exception.
            result = com.alibaba.fastjson.JSON.toJSONString(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getJsonFromBean(Object o) {
        String jsonString = "";
        try {
            jsonString = JSON.toJSONString(o);
        } catch (Exception e) {
        }
        return jsonString;
    }

    public static String getLocalJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assets = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assets.open(fileName)));
            String line;
            // Line breaks are dropped, which keeps JSON valid but joins lines directly.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            // If reading fails midway, the text read so far is returned; getJson instead returns
            // "".
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static JSONObject createJSONObject() {
        return new JSONObject();
    }


    public static void putInt(JSONObject object, String key, int value) {
        try {
            // Exceptions such as a non-finite number value are only logged, so the key is then
            // missing from the object.
            object.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void putStr(JSONObject object, String key, String value) {
        try {
            object.put(key, (StringUtils.dealString(value)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putOjb(JSONObject object, String key, Object value) {
        try {
            object.put(key, (value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putOjb(JSONArray jsonArray, Object value) {
        try {
            jsonArray.put(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String createNetErrorJson() {
        // Builds {"code":202006}. getNetErrorCode reads this field back, so passing this body to
        // it yields the same code.
        JSONObject object = JsonUtil.createJSONObject();
        try {
            object.put("code", 202006);
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }


    /**
     * 获取网络请求自定义错误码
     *
     * @return
     */
    public static int getNetErrorCode(Response<String> response) {
        // Returns 0 when the response is null, the body is not a JSON object, or "code" is missing
        // or null.
        if (response != null) {
            String data = response.get();
            JSONObject jsonObject = JsonUtil.getRootJsonObject(data);
            if (jsonObject != null) {
                return JsonUtil.getJsonIntValue(jsonObject, "code", 0);
            }
        }
        return 0;
    }

    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Clears any partially read text so a failed read always returns "".
            stringBuilder.delete(0, stringBuilder.length());
            return stringBuilder.toString();
        }
        // Surrounding whitespace is trimmed, unlike in getLocalJson, which returns the text
        // untrimmed.
        return stringBuilder.toString().trim();
    }
}
