package com.alveza.baselib.utils;

import java.io.File;

/**
 * Root check of the device.
 */
public class AExecuteAsRoot {

    /**
     * 常见的su所在目录
     */
    private static final String[] SU_PATHS = new String[]{
            "/system/bin/",
            "/system/xbin/",
            "/system/sbin/",
            "/sbin/",
            "/vendor/bin/",
            "/su/bin/"
    };

    /**
     * True when an su binary lies in one of the usual system paths.
     */
    public static boolean isRootSystem() {
        for (String path : SU_PATHS) {
            // Each path ends with '/', so this checks e.g. "/system/xbin/su". Only the file's
            // existence is tested, not whether it runs.
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
