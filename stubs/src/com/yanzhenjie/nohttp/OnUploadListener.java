/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp, not served by any registry): progress of a file
 * sent in a multipart body, called on the main thread.
 */
package com.yanzhenjie.nohttp;

/**
 * Upload progress of one FileBinary; what is the value given to setUploadListener.
 */
public interface OnUploadListener {

    void onStart(int what);

    void onCancel(int what);

    /**
     * @param progress 0 to 100
     */
    void onProgress(int what, int progress);

    void onFinish(int what);

    void onError(int what, Exception exception);
}
