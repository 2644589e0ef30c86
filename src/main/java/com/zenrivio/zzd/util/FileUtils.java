/*
 * Builds the app's storage paths, creates unique file names and deletes directory trees.
 * getApkDownloadDir prefers the app-specific external files directory, with subPath appended, and
 * falls back to the internal files directory when external storage gives nothing. The static path
 * constants are relative segments that start with a separator so they can be appended straight
 * onto a base path. getFileName keeps the extension of a source path but replaces the name with an
 * MD5 hash of the current time.
 */
package com.zenrivio.zzd.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alveza.baselib.utils.SignUtils;
import com.zenrivio.zzd.CDGJApplication;

import java.io.File;

public class FileUtils {

    /**
     * Starts with a separator because getExternalFilesDir joins subPath without adding one, for
     * example ".../files/Download" + "/apk".
     */
    public static final String apkDirectory = File.separator + "apk";
    public static final String videoDirectory = File.separator + "video";
    public static final String docDirectory;
    public static final String apkName = "cdgj.apk";
    public static final String rootPath = File.separator + "jybd" + File.separator + "cdgj";

    static {
        // Runs after rootPath's initializer, so docDirectory becomes "/jybd/cdgj/doc".
        docDirectory = rootPath + File.separator +  "doc";
    }

    /**
     * 获取apk下载目录
     *
     * @param context
     * @param subPath apk直接存放文件夹
     * @return
     */
    public static String getApkDownloadDir(Context context, String type, String subPath) {
        String dir = getExternalFilesDir(context, type, subPath);
        if (TextUtils.isEmpty(dir)) {
            // The fallback is the bare internal files directory, and subPath is not appended to
            // it.
            dir = getFilesDir(context);
        }
        return dir;
    }

    public static String getExternalFilesDir(Context context, String type, String subPath) {
        String externalPath = "";
        try {
            File file = context.getExternalFilesDir(type);
            // getExternalFilesDir returns null when shared storage is unavailable, which leaves
            // the path "" and triggers the caller's fallback.
            if (null != file) {
                externalPath = file.getPath();
            }

            // subPath is appended only onto a real base path, so a lone subPath such as "/apk" is
            // never returned as if it were a full directory.
            if (!TextUtils.isEmpty(externalPath) && !TextUtils.isEmpty(subPath)) {
                externalPath = externalPath + subPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return externalPath;
    }

    public static String getFilesDir(Context context) {
        return context.getFilesDir().getPath();
    }

    public static String getExternalStorageDirectory() {
        String externalPath = "";
        try {
            File sdcard = Environment.getExternalStorageDirectory();
            externalPath = sdcard.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return externalPath;
    }


    /**
     * 获取文件名称
     *
     * @param path
     * @return
     */
    public static String getFileName(String path, String defaultSuffix) {
        String suffix = "";
        try {
            // The suffix runs from the last "." of the final path segment and includes the dot, so
            // ".../app.apk" gives ".apk". With no dot, substring(-1) throws, and the catch leaves
            // the suffix empty so defaultSuffix is used. A null path behaves the same way.
            int lastIndexOf = path.lastIndexOf("/");
            String fileName = path.substring(lastIndexOf + 1);
            suffix = fileName.substring(fileName.lastIndexOf("."));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(suffix)) {
            suffix = defaultSuffix;
        }
        // The name depends only on the current millisecond, so two calls within the same
        // millisecond return the same name.
        String currentTimeStamp = System.currentTimeMillis() + "";

        String fileName = "";
        String md5Value = SignUtils.getMd5Value(currentTimeStamp);
        if (TextUtils.isEmpty(md5Value)) {
            fileName = currentTimeStamp;
        } else {
            fileName = md5Value;
        }

        return fileName + suffix;

    }

    //得到应用私有缓存目录
    public static String getCatchDir() {
        return CDGJApplication.getInstance().getCacheDir().getPath();
    }

    /**
     * Returns false also when exists() throws, for example when file is null.
     */
    public static boolean isFileExists(File file) {
        try {
            boolean exists = file.exists();
            if (!exists) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * 删除本地文件夹以及内部文件
     */
    public static void deleteDir(String dir) {
        File file = new File(dir);
        deleteDirWithFile(file);
    }

    /**
     * 删除本地文件夹以及内部文件
     */
    public static void deleteDirWithFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        // Files are deleted and subdirectories emptied first, because File.delete removes a
        // directory only when it is empty. The final dir.delete depends on this.
        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                file.delete(); // 删除所有文件
            } else if (file.isDirectory()) {
                deleteDirWithFile(file); // 递规的方式删除文件夹
            }
        }
        dir.delete();// 删除目录本身
    }

}
