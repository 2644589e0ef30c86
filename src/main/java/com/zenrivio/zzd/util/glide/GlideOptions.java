package com.zenrivio.zzd.util.glide;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's options class, in the form Glide's annotation processor generates it beside
 * GlideRequests and GlideRequest. apply keeps the GlideOptions type, so GlideRequests can store its
 * default options as this subclass.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    /**
     * The cast holds because the superclass returns this object, or when auto clone is enabled a
     * clone of it, which has the same class.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }
}
