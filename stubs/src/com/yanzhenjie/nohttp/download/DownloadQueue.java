/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp, not served by any registry): a queue that downloads
 * files on background threads and reports to their listeners on the main thread.
 */
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs up to threadPoolSize downloads at once. A file is written to fileName + ".nohttp" in its
 * folder and renamed to fileName when complete.
 */
public class DownloadQueue {

    private final ExecutorService executor;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Downloads added and not yet ended.
     */
    private final List<DownloadRequest> requests = new CopyOnWriteArrayList<>();

    public DownloadQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, runnable -> {
            Thread thread = new Thread(runnable, "NoHttp-DownloadQueue");
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * Queues the download.
     *
     * @param what handed back to every call of the listener
     */
    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        requests.add(request);
        executor.execute(() -> {
            download(what, request, listener);
            requests.remove(request);
        });
    }

    /**
     * Cancels every waiting and running download; each gets onCancel.
     */
    public void cancelAll() {
        for (DownloadRequest request : requests) {
            request.cancel();
        }
    }

    private void download(final int what, DownloadRequest request, final DownloadListener listener) {
        File folder = new File(request.getFileDir());
        final File file = new File(folder, request.getFileName());
        File tempFile = new File(folder, request.getFileName() + ".nohttp");
        HttpURLConnection conn = null;
        try {
            if (request.isCanceled()) {
                throw new IOException("The download was cancelled.");
            }
            if (file.exists()) {
                if (!request.isDeleteOld()) {
                    handler.post(() -> listener.onFinish(what, file.getAbsolutePath()));
                    return;
                }
                file.delete();
            }
            if (!request.isRange()) {
                tempFile.delete();
            }
            folder.mkdirs();
            long rangeSize = tempFile.exists() ? tempFile.length() : 0;

            conn = (HttpURLConnection) new URL(request.url()).openConnection();
            request.setConnection(conn);
            conn.setConnectTimeout(NoHttp.CONNECT_TIMEOUT);
            conn.setReadTimeout(NoHttp.READ_TIMEOUT);
            conn.setRequestMethod(request.getRequestMethod().getValue());
            if (rangeSize > 0) {
                conn.setRequestProperty("Range", "bytes=" + rangeSize + "-");
            }
            int responseCode = conn.getResponseCode();
            if (responseCode < 200 || responseCode >= 300) {
                final Exception exception = new Exception("The server answered with HTTP " + responseCode + ".");
                handler.post(() -> listener.onDownloadError(what, exception));
                return;
            }
            // a server that ignores the range sends the whole file again (200, not 206)
            final boolean isResume = responseCode == HttpURLConnection.HTTP_PARTIAL;
            if (!isResume) {
                rangeSize = 0;
            }
            long contentLength = conn.getContentLengthLong();
            final long allCount = contentLength < 0 ? 0 : rangeSize + contentLength;
            final long startRange = rangeSize;
            final Headers headers = new Headers();
            headers.addAll(conn.getHeaderFields());
            handler.post(() -> listener.onStart(what, isResume, startRange, headers, allCount));

            long count = rangeSize;
            int lastProgress = -1;
            long startTime = System.currentTimeMillis();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tempFile, isResume)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    if (request.isCanceled()) {
                        throw new IOException("The download was cancelled.");
                    }
                    out.write(buffer, 0, len);
                    count += len;
                    final int progress = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        long millis = Math.max(1, System.currentTimeMillis() - startTime);
                        final long speed = (count - startRange) * 1000 / millis;
                        handler.post(() -> listener.onProgress(what, progress, allCount, speed));
                    }
                }
            }
            if (!tempFile.renameTo(file)) {
                throw new IOException("Could not rename " + tempFile + " to " + file + ".");
            }
            handler.post(() -> listener.onFinish(what, file.getAbsolutePath()));
        } catch (IOException e) {
            if (request.isCanceled()) {
                handler.post(() -> listener.onCancel(what));
            } else {
                final Exception exception = Request.toError(e);
                handler.post(() -> listener.onDownloadError(what, exception));
            }
        } finally {
            request.setConnection(null);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
