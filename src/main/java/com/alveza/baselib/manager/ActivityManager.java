/*
 * Keeps a static registry of activities keyed by class, plus a separately set "current" activity
 * reference. Activities are registered with addActivity and dropped with removeActivity.
 * removeAllActivity finishes every registered activity that isn't already finishing and empties
 * the map. removeAllActivityExcept does the same but then re-registers the one to keep. Because
 * keys are classes, only one instance per class is tracked.
 */
package com.alveza.baselib.manager;

import android.app.Activity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityManager {
    private static Activity nowActivity;

    public static Activity getNowActivity() {
        return nowActivity;
    }

    public static void setNowActivity(Activity nowActivity) {
        ActivityManager.nowActivity = nowActivity;
    }

    /**
     * Insertion order is kept, so the finish loops walk activities in the order they were
     * registered; adding a second instance of the same class replaces the first.
     */
    public static HashMap<Class<?>, Activity> activities = new LinkedHashMap<>();

    public static void addActivity(Activity activity, Class<?> cls) {
        activities.put(cls, activity);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T getActivity(Class<T> clz) {
        return (T) activities.get(clz);
    }

    public static <T extends Activity> boolean isActivityExist(Class<T> clz) {
        Activity activity = getActivity(clz);
        if (activity == null) {
            return false;
        }
        // An entry stays until it is removed, so the activity's own finishing and destroyed state
        // decides whether it still counts.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void removeActivity(Activity activity) {
        if (activities.containsValue(activity)) {
            // Removal is by the instance's runtime class, so it only matches entries added under
            // getClass().
            activities.remove(activity.getClass());
        }
    }

    public static void removeAllActivity() {
        if (activities != null && activities.size() > 0) {
            for (Map.Entry<Class<?>, Activity> entry : activities.entrySet()) {
                if (!entry.getValue().isFinishing()) {
                    entry.getValue().finish();
                }
            }
        }
        // The map is cleared after the loop rather than by removing entries during iteration.
        activities.clear();
        System.gc();
    }

    public static void removeAllActivityExcept(Activity self) {
        if (activities != null && activities.size() > 0) {
            for (Map.Entry<Class<?>, Activity> entry : activities.entrySet()) {
                if (!entry.getValue().isFinishing() && self != entry.getValue()) {
                    entry.getValue().finish();
                }
            }
        }
        activities.clear();
        // After the clear, the kept activity is the only entry, stored under its runtime class.
        addActivity(self, self.getClass());
        System.gc();
    }
}
