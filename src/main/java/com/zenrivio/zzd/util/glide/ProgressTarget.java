package com.zenrivio.zzd.util.glide;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Target of a download-only load (LoadImage.loadImageOnlyDownloadOnly): it wraps another
 * Target of File and hands every call of the load on to it, so the wrapped target gets the
 * start, the downloaded file or the failure, and the lifecycle events.
 */
public class ProgressTarget implements Target<File> {

    /**
     * Every call goes through unchanged. Glide stores and reads the running request through
     * setRequest and getRequest, so both must reach this same wrapped target.
     */
    private final Target<File> target;

    public ProgressTarget(Target<File> target) {
        this.target = target;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        target.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        target.onLoadFailed(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        target.onResourceReady(resource, transition);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        target.onLoadCleared(placeholder);
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        // Glide starts the load only after the callback receives a size, and the wrapped target
        // decides that size.
        target.getSize(cb);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
        target.removeCallback(cb);
    }

    @Override
    public void setRequest(@Nullable Request request) {
        target.setRequest(request);
    }

    @Nullable
    @Override
    public Request getRequest() {
        return target.getRequest();
    }

    @Override
    public void onStart() {
        target.onStart();
    }

    @Override
    public void onStop() {
        target.onStop();
    }

    @Override
    public void onDestroy() {
        // Lifecycle calls arrive only when the load is tied to a lifecycle, and they are passed on
        // like the rest.
        target.onDestroy();
    }
}
