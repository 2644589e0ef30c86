/*
 * Stand-in for the DCloud uni-app runtime's AppRuntime (io.dcloud.common.util.AppRuntime, not
 * served by any registry): whether the user has agreed to the privacy terms, kept in the app's
 * SharedPreferences.
 */
package io.dcloud.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The privacy consent the uni-app host keeps for the app.
 */
public class AppRuntime {

    private static final String PREFERENCES_NAME = "dcloud_app_runtime";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";

    /**
     * True while the user has not yet agreed to the privacy terms (the privacy dialog still has
     * to be shown); false once agreePrivacy has been called.
     */
    public static boolean hasPrivacyForNotShown(Context context) {
        return !preferences(context).getBoolean(KEY_PRIVACY_AGREED, false);
    }

    /**
     * Records that the user agreed to the privacy terms.
     */
    public static void agreePrivacy(Context context) {
        preferences(context).edit().putBoolean(KEY_PRIVACY_AGREED, true).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
