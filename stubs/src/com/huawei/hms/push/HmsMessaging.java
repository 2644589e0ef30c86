/*
 * Stand-in for Huawei HMS push's HmsMessaging (com.huawei.hms.push, not served by any registry):
 * the push settings of the app.
 */
package com.huawei.hms.push;

import android.content.Context;

/**
 * Whether HMS makes the push token by itself when the app starts.
 */
public class HmsMessaging {

    private static HmsMessaging instance;

    private boolean autoInitEnabled = true;

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new HmsMessaging();
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enable) {
        autoInitEnabled = enable;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }
}
