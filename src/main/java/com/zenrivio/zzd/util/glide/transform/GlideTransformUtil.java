/*
 * Builds Glide corner-rounding transforms from a GlideTransformBuilder through one shared
 * instance, and each call makes a new transform that takes the builder's radius and fitXy setting.
 */
package com.zenrivio.zzd.util.glide.transform;

import android.content.Context;

public class GlideTransformUtil {

    /**
     * 上方圆角角
     */
    public GlideTopRoundCornerTransform getTopRoundTransform(Context context, GlideTransformBuilder transformBuilder) {
        GlideTopRoundCornerTransform glideTopRoundCornerTransform = new GlideTopRoundCornerTransform(context);
        // Only radius and fitXy are taken from the builder.
        glideTopRoundCornerTransform.setRadius(transformBuilder.getRadius());
        glideTopRoundCornerTransform.setFitXy(transformBuilder.isFitXy());
        return glideTopRoundCornerTransform;
    }

    /**
     * 所有圆角
     */
    public GlideAllRoundCornerTransform getRoundTransform(Context context, GlideTransformBuilder transformBuilder) {
        GlideAllRoundCornerTransform allRoundCornerTransform = new GlideAllRoundCornerTransform(context);
        allRoundCornerTransform.setRadius(transformBuilder.getRadius());
        allRoundCornerTransform.setFitXy(transformBuilder.isFitXy());
        return allRoundCornerTransform;
    }

    /**
     * 默认构造函数
     */
    private GlideTransformUtil() {
    }

    /**
     * The instance lives in the Inner holder, so it is created when Inner is first loaded, on the
     * first call here.
     */
    public static GlideTransformUtil getInstance() {
        return GlideTransformUtil.Inner.glideTransformUtil;
    }

    public static class Inner {
        private static GlideTransformUtil glideTransformUtil = new GlideTransformUtil();
    }


}
