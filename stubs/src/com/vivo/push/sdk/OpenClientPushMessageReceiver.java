/*
 * Stand-in for the vivo push SDK's OpenClientPushMessageReceiver (com.vivo.push.sdk, not served
 * by any registry): the receiver the app extends to get notification clicks and its
 * registration id.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

/**
 * The callbacks of the service. The stand-in service sends no broadcasts (PushClient answers its
 * listeners directly), so onReceive hands nothing on.
 */
public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    public abstract void onReceiveRegId(Context context, String regId);
}
