/*
 * Stand-in for Huawei HMS push's HmsMessageService (com.huawei.hms.push, not served by any
 * registry): the service the app extends to get new push tokens and data messages.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The callbacks of the push service. Nothing binds to it.
 */
public abstract class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A new push token of the app.
     */
    public abstract void onNewToken(String token);

    public abstract void onMessageReceived(RemoteMessage message);
}
