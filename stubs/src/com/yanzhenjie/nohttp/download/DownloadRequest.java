/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp, not served by any registry): a file to download
 * into a folder.
 */
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.RequestMethod;

import java.net.HttpURLConnection;

/**
 * Where a file comes from and where it goes.
 */
public class DownloadRequest {

    private final String url;
    private final RequestMethod requestMethod;
    private final String fileFolder;
    private final String fileName;
    private final boolean isRange;
    private final boolean isDeleteOld;

    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    /**
     * @param isRange     go on from the part an earlier, unfinished download left
     *                    (fileName + ".nohttp"), when the server answers the range
     * @param isDeleteOld download again over a file of that name; when false an existing file is
     *                    taken as the download, and it finishes at once
     */
    public DownloadRequest(String url, RequestMethod requestMethod, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.requestMethod = requestMethod;
        this.fileFolder = fileFolder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return requestMethod;
    }

    public String getFileDir() {
        return fileFolder;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isRange() {
        return isRange;
    }

    public boolean isDeleteOld() {
        return isDeleteOld;
    }

    /**
     * Stops the download: not started if it waits, the connection closed if it runs.
     */
    public void cancel() {
        canceled = true;
        HttpURLConnection running = connection;
        if (running != null) {
            running.disconnect();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }
}
