/*
 * Stand-in for the Xiaomi push SDK's PushMessageReceiver (com.xiaomi.mipush.sdk, not served by
 * any registry): the receiver the app extends to get the service's messages and command results.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Gets the broadcasts of MiPushClient (action MiPushClient.ACTION_RECEIVE_MESSAGE). A command
 * result goes to onCommandResult, and a "register" result to onReceiveRegisterResult as well.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    static final String EXTRA_COMMAND_MESSAGE = "mipush_command_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushCommandMessage message = (MiPushCommandMessage) intent.getSerializableExtra(EXTRA_COMMAND_MESSAGE);
        if (message == null) {
            return;
        }
        if ("register".equals(message.getCommand())) {
            onReceiveRegisterResult(context, message);
        }
        onCommandResult(context, message);
    }

    /**
     * A message handed straight to the app, without a notification.
     */
    public abstract void onReceivePassThroughMessage(Context context, MiPushMessage message);

    public abstract void onNotificationMessageClicked(Context context, MiPushMessage message);

    public abstract void onNotificationMessageArrived(Context context, MiPushMessage message);

    public abstract void onCommandResult(Context context, MiPushCommandMessage message);

    /**
     * The result of registerPush: command "register", the registration id as first argument.
     */
    public abstract void onReceiveRegisterResult(Context context, MiPushCommandMessage message);
}
