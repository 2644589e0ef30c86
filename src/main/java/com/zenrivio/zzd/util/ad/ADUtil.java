/*
 * File helpers for the ad cache: reading and writing a token's JSON file, downloading an image and
 * saving it as PNG, and naming the image file after its URL. The File passed to loadJson or
 * saveJson names a directory, and ".json" is appended to its path, so the JSON sits beside that
 * directory, not inside it.
 */
package com.zenrivio.zzd.util.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.zenrivio.zzd.CDGJApplication;
import com.zenrivio.zzd.util.LoadImage;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class ADUtil {
    public static String loadJson(File file) {
        String content = "";
        try {
            FileInputStream fileInputStream = new FileInputStream(file + ".json");
            // available() sizes the buffer for the whole local file and one read fills it; any
            // exception leaves content as the empty string.
            int size = fileInputStream.available();
            byte[] buffer = new byte[size];
            fileInputStream.read(buffer);
            content = new String(buffer, "UTF-8");
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    public static void saveJson(File file, String json) {
        BufferedWriter bufferedWriter = null;

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file + ".json");
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
            bufferedWriter.write(json);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void saveImage(final File dir, final File imageFile, String url) {
        // The method returns before the image is written, and a failed load writes nothing.
        LoadImage.loadUrlBitmap(CDGJApplication.getInstance(), url, new LoadImage.OnBitMapGetListener() {
            @Override
            public void onBitMapGet(Bitmap bitmap) {
                String imagePath = saveBitmap(dir, imageFile, bitmap);
                // File.delete removes a directory only when it is empty, so a directory that
                // already holds files is kept.
                if (TextUtils.isEmpty(imagePath)) {
                    //这个图片没有用
                    dir.delete();
                }
            }

            @Override
            public void onFailed(Drawable errorDrawable) {
            }
        });
    }

    /**
     * Creates the directory, then writes a lossless PNG. It returns the path even for a null
     * bitmap, which leaves an empty file, and returns null after deleting the partial file on an
     * I/O error.
     */
    public static String saveBitmap(File dir, File imageFile, Bitmap bitmap) {
        if (!dir.exists()) {
            dir.mkdirs();// 目录不存在则创建目录
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            if (bitmap != null) {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    fos.flush();
                }
            }
            return imageFile.getPath();
        } catch (FileNotFoundException e) {
            imageFile.delete();
            e.printStackTrace();
        } catch (IOException e) {
            imageFile.delete();
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getPicName(String url) {
        if (TextUtils.isEmpty(url)) {
            // An empty URL maps every ad to one fixed name.
            return "NO_PATH";
        } else {
            String[] split = url.split("/");
            return split[split.length - 1];
        }
    }

}
