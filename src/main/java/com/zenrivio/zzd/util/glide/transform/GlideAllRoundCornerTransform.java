package com.zenrivio.zzd.util.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 四个角都是圆角: the picture is brought to the target size, stretched when fitXy is set and
 * centre-cropped otherwise, and all four corners are rounded with the radius (px).
 */
public class GlideAllRoundCornerTransform extends BitmapTransformation {

    /**
     * The default 0 gives square corners until setRadius is called.
     */
    private float radius;
    private boolean fitXy;

    /**
     * The context is not needed by Glide 4 transforms; callers pass it as they did for Glide 3.
     */
    public GlideAllRoundCornerTransform(Context context) {
        super();
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setFitXy(boolean fitXy) {
        this.fitXy = fitXy;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // fitXy ignores the aspect ratio, so a square picture in a 2:1 target comes out stretched.
        // centerCrop keeps the ratio and cuts off the edges.
        Bitmap source = fitXy ? Bitmap.createScaledBitmap(toTransform, outWidth, outHeight, true)
                : TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundCorners(pool, source, radius);
    }

    /**
     * Rounds the corners of the picture already brought to the target size.
     */
    protected Bitmap roundCorners(@NonNull BitmapPool pool, @NonNull Bitmap source, float radius) {
        // Subclasses override this to round fewer corners. transform stays the same for all of
        // them.
        return TransformationUtils.roundedCorners(pool, source, radius, radius, radius, radius);
    }

    /**
     * The radius and fitXy are part of the key, so pictures cached with other settings are not
     * reused.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For example, radius 8 with fitXy true gives
        // "com.zenrivio.zzd.util.glide.transform.GlideAllRoundCornerTransform8.0true". getClass
        // keeps the subclass keys apart.
        messageDigest.update((getClass().getName() + radius + fitXy).getBytes(Charset.forName("UTF-8")));
    }
}
