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
 * 上方两个角是圆角: the picture is brought to the target size, stretched when fitXy is set and
 * centre-cropped otherwise, and the two top corners are rounded with the radius (px); the
 * bottom corners stay square.
 */
public class GlideTopRoundCornerTransform extends BitmapTransformation {

    private static final String ID = "com.zenrivio.zzd.util.glide.transform.GlideTopRoundCornerTransform";

    private float radius;
    private boolean fitXy;

    /**
     * The context is not needed by Glide 4 transforms; callers pass it as they did for Glide 3.
     */
    public GlideTopRoundCornerTransform(Context context) {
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
        Bitmap source = fitXy ? Bitmap.createScaledBitmap(toTransform, outWidth, outHeight, true)
                : TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, source, radius, radius, 0, 0);
    }

    /**
     * The radius and fitXy are part of the key, so pictures cached with other settings are not
     * reused.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + fitXy).getBytes(Charset.forName("UTF-8")));
    }
}
