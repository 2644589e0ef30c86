/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp, not served by any registry): a queue that sends
 * requests on background threads and reports to their listeners on the main thread.
 */
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends up to threadPoolSize requests at once, the rest wait their turn in the order added.
 */
public class RequestQueue {

    private final ExecutorService executor;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Requests added and not yet answered.
     */
    private final List<Request<?>> requests = new CopyOnWriteArrayList<>();

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, runnable -> {
            Thread thread = new Thread(runnable, "NoHttp-RequestQueue");
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * Queues the request. The listener gets onStart when it is sent, then onSucceed (2xx) or
     * onFailed, then onFinish, all on the main thread. A cancelled request gets no result.
     *
     * @param what handed back to every call of the listener
     */
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        requests.add(request);
        executor.execute(() -> {
            if (request.isCanceled()) {
                requests.remove(request);
                return;
            }
            handler.post(() -> listener.onStart(what));
            final Response<T> response = request.execute();
            requests.remove(request);
            handler.post(() -> {
                if (!request.isCanceled()) {
                    if (response.isSucceed()) {
                        listener.onSucceed(what, response);
                    } else {
                        listener.onFailed(what, response);
                    }
                }
                listener.onFinish(what);
            });
        });
    }

    /**
     * Cancels the waiting and running requests whose cancel sign equals this one.
     */
    public void cancelBySign(Object sign) {
        for (Request<?> request : requests) {
            request.cancelBySign(sign);
        }
    }

    /**
     * Cancels every waiting and running request.
     */
    public void cancelAll() {
        for (Request<?> request : requests) {
            request.cancel();
        }
    }

    /**
     * Cancels everything and ends the threads; the queue takes no more requests.
     */
    public void stop() {
        cancelAll();
        executor.shutdownNow();
    }
}
