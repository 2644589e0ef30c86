package com.zenrivio.zzd.util.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 圆形图片: the largest centred circle of the picture, scaled to the target size, with transparent
 * corners.
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * This goes into the disk cache key. Changing it leaves earlier cached circles unused.
     */
    private static final String ID = "com.zenrivio.zzd.util.glide.GlideCircleTransform";

    /**
     * The context is not needed by Glide 4 transforms; callers pass it as they did for Glide 3.
     */
    public GlideCircleTransform(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Every instance writes the same key, which is right only while the class holds no
        // settings.
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}
