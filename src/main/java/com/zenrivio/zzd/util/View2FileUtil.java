package com.zenrivio.zzd.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存为文件
 */
public class View2FileUtil {

    /**
     * Writes the bitmap as a JPEG (quality 100) to path, replacing any file there, and returns that
     * file. A write error is only printed, so the returned file may then be missing or incomplete.
     */
    public static File saveBitmap(String path, Bitmap bitmap) {
        File file = new File(path);
        try {
            // Truncates an existing file. If the parent directory is missing, this throws
            // FileNotFoundException, which is caught below.
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
