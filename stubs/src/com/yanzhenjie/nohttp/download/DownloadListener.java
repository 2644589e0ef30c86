/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp, not served by any registry): the callbacks of a
 * download, all called on the main thread.
 */
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.Headers;

/**
 * For each download: onStart, onProgress as it goes, then onFinish, onDownloadError or onCancel.
 */
public interface DownloadListener {

    void onDownloadError(int what, Exception exception);

    /**
     * @param isResume  true when the download goes on from a part kept by an earlier one
     * @param rangeSize the bytes already on disk from that earlier download
     * @param allCount  the size of the whole file, 0 when the server did not tell it
     */
    void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

    /**
     * @param progress  0 to 100
     * @param fileCount the size of the whole file
     * @param speed     bytes per second
     */
    void onProgress(int what, int progress, long fileCount, long speed);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
