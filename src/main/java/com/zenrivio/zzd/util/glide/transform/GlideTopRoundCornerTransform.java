/*
 * Replaces only the corner step of GlideAllRoundCornerTransform. The parent's cache key uses
 * getClass().getName(), which keeps these pictures apart in the cache.
 */
package com.zenrivio.zzd.util.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * 上方两个角是圆角: as GlideAllRoundCornerTransform, but the bottom corners stay square.
 */
public class GlideTopRoundCornerTransform extends GlideAllRoundCornerTransform {

    public GlideTopRoundCornerTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap roundCorners(@NonNull BitmapPool pool, @NonNull Bitmap source, float radius) {
        // Arguments run top-left, top-right, bottom-right, bottom-left.
        return TransformationUtils.roundedCorners(pool, source, radius, radius, 0, 0);
    }
}
