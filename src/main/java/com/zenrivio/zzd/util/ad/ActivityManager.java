/*
 * Static registry of activities keyed by class, plus two plain holders for the last and current
 * activity that only their setters change. Each class keeps one instance, so adding a second
 * activity of the same class replaces the first. The LinkedHashMap keeps registration order, and
 * removeAllActivity finishes activities in that order.
 */
package com.zenrivio.zzd.util.ad;

import android.app.Activity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityManager {
    public static HashMap<Class<?>, Activity> activities = new LinkedHashMap<>();

    private static Activity lastActivity, nowActivity;

    public static Activity getLastActivity() {
        return lastActivity;
    }

    public static void setLastActivity(Activity activity) {
        lastActivity = activity;
    }

    public static Activity getNowActivity() {
        return nowActivity;
    }

    public static void setNowActivity(Activity activity) {
        nowActivity = activity;
    }

    /**
     * add activity
     */
    public static void addActivity(Activity activity, Class<?> cls) {
        activities.put(cls, activity);
    }

    /**
     * 是否存在该Activity的实例
     *
     * @param cls Class文件
     */
    public static <T extends Activity> boolean isActivityExist(Class<T> cls) {
        T activity = getActivity(cls);
        if (activity == null) {
            return false;
        }
        // Unlike isActivityExistInMap, this treats a registered entry that is finishing or
        // destroyed as absent.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 是否存在该Activity的实例
     *
     * @param cls Class文件
     */
    public static <T extends Activity> boolean isActivityExistInMap(Class<T> cls) {
        return getActivity(cls) != null;
    }

    public static <T extends Activity> T getActivity(Class<T> cls) {
        return (T) activities.get(cls);
    }

    /**
     * remove activity;
     */
    public static void removeActivity(Activity activity) {
        // Removes by the activity's class key, and only if this exact instance is registered.
        if (activities.containsValue(activity)) {
            activities.remove(activity.getClass());
        }
    }

    /**
     * finish activity
     */
    public static void removeAllActivity() {
        if (activities != null && activities.size() > 0) {
            for (Map.Entry<Class<?>, Activity> entry : activities.entrySet()) {
                // Activities already finishing are skipped, and the map is cleared afterwards in
                // every case.
                if (!entry.getValue().isFinishing()) {
                    entry.getValue().finish();
                }
            }
        }
        activities.clear();
    }
}
