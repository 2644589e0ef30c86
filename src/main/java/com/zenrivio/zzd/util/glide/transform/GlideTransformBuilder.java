package com.zenrivio.zzd.util.glide.transform;

/**
 * Settings GlideTransformUtil builds a corner transform from: the corner radius in px and whether
 * the picture is stretched to the target size (fitXy) instead of centre-cropped to it.
 */
public class GlideTransformBuilder {

    private float radius;
    private boolean fitXy;

    /**
     * The values are fixed once built, because there are no setters.
     */
    public GlideTransformBuilder(float radius, boolean fitXy) {
        this.radius = radius;
        this.fitXy = fitXy;
    }

    public float getRadius() {
        return radius;
    }

    public boolean isFitXy() {
        return fitXy;
    }
}
