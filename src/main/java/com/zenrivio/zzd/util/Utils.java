package com.zenrivio.zzd.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 屏幕尺寸与应用安装检查
 */
public class Utils {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWeight(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕可用高度（px），不含导航栏
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Converts a size taken from a 750-wide design to pixels of this screen, e.g. 100 on a
     * 1080-wide screen gives 100*1080/750 = 144. Integer math truncates.
     */
    public static int get750Size(Context context, int size) {
        // Multiplying before dividing keeps small sizes from truncating to 0. For example, 1 gives
        // 1*1080/750 = 1, not 0.
        return size * getScreenWeight(context) / 750;
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed.
            // From Android 11 on, it also throws for one this app may not see under package
            // visibility rules.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
