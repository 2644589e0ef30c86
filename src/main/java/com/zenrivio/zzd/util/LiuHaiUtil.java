package com.zenrivio.zzd.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * 状态栏、导航栏高度（刘海屏适配）
 */
public class LiuHaiUtil {

    /**
     * 状态栏高度（px），取系统的 status_bar_height；取不到时为 0
     */
    public static int getTrueStatusBar(Activity activity) {
        // getIdentifier returns 0 when the platform has no such dimen, which is why 0 is the
        // fallback.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 底部导航栏高度（px）: the real display height minus the height apps may use, so it is 0
     * when no navigation bar takes space at the bottom.
     */
    public static int getBottomStatusHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // getRealMetrics includes the system bars and getMetrics leaves the navigation bar out.
        // For example, 2340 - 2208 = 132.
        return realMetrics.heightPixels - metrics.heightPixels;
    }
}
