/*
 * Stand-in for the Xiaomi push SDK's MiPushClient (com.xiaomi.mipush.sdk, not served by any
 * registry): registration with the push service, without any network.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

/**
 * Registers the app with the push service.
 */
public class MiPushClient {

    /**
     * The action of the broadcasts the service sends to the app's PushMessageReceiver.
     */
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    /**
     * Registers the app under its id and key, as the service would: a registration id made for
     * the app and this id comes back at once in a "register" command result (code 0), broadcast
     * to the app's own PushMessageReceiver.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        String regId = UUID.nameUUIDFromBytes(("xiaomi:" + appId + ":" + context.getPackageName())
                .getBytes(StandardCharsets.UTF_8)).toString();
        MiPushCommandMessage message = new MiPushCommandMessage();
        message.setCommand("register");
        message.setResultCode(0L);
        message.setCommandArguments(Collections.singletonList(regId));
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
