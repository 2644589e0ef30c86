/*
 * Keeps a debug log file named debug.json under the app's external cache directory. save appends
 * text to it, load returns its whole content, and readFile returns its lines filtered by a Type.
 * Before save appends, it calls load, which resets the shared static path and deletes the file
 * once it exceeds 2000 bytes, so the file size stays capped. fromatjson works on its own and
 * pretty-prints a JSON object or array string with a two-space indent.
 */
package com.alveza.baselib.manager.test;

import android.text.TextUtils;

import com.alveza.baselib.BaseLib;
import com.alveza.baselib.manager.net.NetConstant;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json格式化文件工具类
 *
 */
public class JsonFileUtil {
    /**
     * 当前缩进，两个空格
     */
    private static final int JSON_INDENT = 2;

    /**
     * Line filters for readFile. All keeps every line, ExceptHeader drops lines containing the
     * header key, UrlJson drops header and param key lines, and OnlyUrl keeps only lines
     * containing the URL marker.
     */
    public enum Type {
        All, ExceptHeader, UrlJson, OnlyUrl
    }

    /**
     * 日志文件目录
     */
    private static String debugFile = "/debug/";
    /**
     * 日志文件路径
     */
    private static String path = "";

    /**
     * 保存json文件
     */
    public static void save(String json) {
        // 设置路径并在文件过大时删除
        load();
        // path was just set by load, so this is the same debug.json that load may have deleted.
        File file = new File(path);
        File mkfile = new File(BaseLib.application.getExternalCacheDir() + debugFile);
        // Creates the debug directory if it is missing, so the append in saveJson can open the
        // file.
        mkfile.mkdirs();
        saveJson(file, json);
    }

    /**
     * 将json字符串格式化成树形字符串并返回
     *
     * @param compressedJson 压缩格式的字符串
     * @return 树形字符串
     */
    public static String fromatjson(String compressedJson) {
        try {
            if (TextUtils.isEmpty(compressedJson)) {
                return compressedJson;
            }
            // Trimming lets text with leading whitespace still be recognised, e.g. "  [1,2]" is
            // formatted as an array.
            compressedJson = compressedJson.trim();
            String json = compressedJson;
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                return jsonObject.toString(JSON_INDENT);
            }
            if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                return jsonArray.toString(JSON_INDENT);
            }
            // Text that starts with neither "{" nor "[" is returned trimmed but otherwise
            // unchanged.
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure the trimmed input is returned, not the original text with its
            // whitespace.
            return compressedJson;
        }
    }

    /**
     * 加载json文件内容
     */
    public static String load() {
        path = BaseLib.application.getExternalCacheDir() + debugFile + "debug.json";
        File file = new File(path);
        // Size cap: a file over 2000 bytes is removed, so load then returns an empty string and
        // the next save starts a fresh file.
        if (file.isFile() && 2000 < file.length()) {
            file.delete();
        }
        if (!file.exists()) {
            return "";
        }
        return loadJson(file);
    }

    /**
     * Reads debug.json line by line as UTF-8 and keeps only the lines that pass the Type filter,
     * each wrapped in a leading and trailing newline. A missing file returns a fixed message
     * instead, and an I/O error returns whatever was gathered up to that point.
     */
    public static String readFile(Type type) {
        StringBuffer sb = new StringBuffer();
        path = BaseLib.application.getExternalCacheDir() + debugFile + "debug.json";
        File file = new File(path);
        if (!file.exists()) {
            return "json文件创建失败";
        }
        try {
            FileInputStream fin = new FileInputStream(file);
            InputStreamReader reader = new InputStreamReader(fin, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(reader);
            String readline = "";
            while ((readline = bufferedReader.readLine()) != null) {
                switch (type) {
                    case All: {
                        sb.append("\n" + readline + "\n");
                        break;
                    }
                    case ExceptHeader: {
                        if (!readline.contains(NetConstant.STRING_HEADER_KEY)) {
                            sb.append("\n" + readline + "\n");
                        }
                        break;
                    }
                    case UrlJson: {
                        if (!readline.contains(NetConstant.STRING_HEADER_KEY) && !readline.contains(NetConstant.STRING_PARAM_KEY)) {
                            sb.append("\n" + readline + "\n");
                        }
                        break;
                    }
                    case OnlyUrl: {
                        if (readline.contains(NetConstant.STRING_URL)) {
                            sb.append("\n" + readline + "\n");
                        }
                        break;
                    }
                }

            }
            bufferedReader.close();
            reader.close();
            fin.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 读取json文件
     */
    public static String loadJson(File file) {
        String res = "";
        try {
            FileInputStream fin = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read call, then decoded
            // as UTF-8. An empty file gives an empty string, and any exception leaves the result
            // as an empty string.
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 保存json到文件
     */
    public static void saveJson(File file, String result) {
        BufferedWriter bw = null;
        try {
            // The true flag opens the file in append mode, so each save adds to the end rather
            // than overwriting. The writer uses the platform default charset.
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
            bw.write(result);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
