/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp, not served by any registry): a file sent as one
 * part of a multipart/form-data body, with its upload progress.
 */
package com.yanzhenjie.nohttp;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

import com.yanzhenjie.nohttp.rest.Request;

/**
 * A file part of a request. Its OnUploadListener is called on the main thread.
 */
public class FileBinary {

    private final File file;
    private final String fileName;
    private final String mimeType;

    private int what;
    private OnUploadListener uploadListener;

    /**
     * The part takes the file's name, and a type guessed from that name.
     */
    public FileBinary(File file) {
        this(file, file.getName(), null);
    }

    public FileBinary(File file, String fileName, String mimeType) {
        this.file = file;
        this.fileName = fileName;
        if (mimeType == null) {
            mimeType = URLConnection.guessContentTypeFromName(fileName);
        }
        this.mimeType = mimeType == null ? "application/octet-stream" : mimeType;
    }

    /**
     * @param what handed back to every call of the listener
     */
    public void setUploadListener(int what, OnUploadListener uploadListener) {
        this.what = what;
        this.uploadListener = uploadListener;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getLength() {
        return file.length();
    }

    /**
     * Writes the file's bytes, reporting start, progress (each whole percent) and finish. A
     * request cancelled while writing stops with onCancel; a failure of the stream with onError.
     */
    public void writeTo(OutputStream out, Request<?> request) throws IOException {
        final OnUploadListener listener = uploadListener;
        final Handler handler = new Handler(Looper.getMainLooper());
        if (listener != null) {
            handler.post(() -> listener.onStart(what));
        }
        long total = getLength();
        long written = 0;
        int lastProgress = 0;
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                if (request.isCanceled()) {
                    throw new IOException("The request was cancelled while uploading " + fileName);
                }
                out.write(buffer, 0, len);
                written += len;
                final int progress = total > 0 ? (int) (written * 100 / total) : 100;
                if (progress != lastProgress && listener != null) {
                    handler.post(() -> listener.onProgress(what, progress));
                }
                lastProgress = progress;
            }
        } catch (final IOException e) {
            if (listener != null) {
                if (request.isCanceled()) {
                    handler.post(() -> listener.onCancel(what));
                } else {
                    handler.post(() -> listener.onError(what, e));
                }
            }
            throw e;
        }
        if (listener != null) {
            handler.post(() -> listener.onFinish(what));
        }
    }
}
