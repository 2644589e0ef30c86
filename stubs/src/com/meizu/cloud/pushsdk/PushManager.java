/*
 * Stand-in for the Meizu push SDK's PushManager (com.meizu.cloud.pushsdk, not served by any
 * registry): registration with the push service, without any network.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Registers the app with the push service.
 */
public class PushManager {

    /**
     * The action of the broadcasts the service sends to the app's MzPushMessageReceiver.
     */
    public static final String ACTION_MESSAGE = "com.meizu.flyme.push.intent.MESSAGE";

    /**
     * Registers the app under its id and key, as the service would: a RegisterStatus with code
     * "200" and a push id made for the app comes back at once, broadcast to the app's own
     * MzPushMessageReceiver.
     */
    public static void register(Context context, String appId, String appKey) {
        RegisterStatus registerStatus = new RegisterStatus();
        registerStatus.setCode("200");
        registerStatus.setPushId(UUID.nameUUIDFromBytes(("meizu:" + appId + ":" + context.getPackageName())
                .getBytes(StandardCharsets.UTF_8)).toString());
        Intent intent = new Intent(ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(MzPushMessageReceiver.EXTRA_REGISTER_STATUS, registerStatus);
        // Sent at once and always with code 200, never a failure.
        context.sendBroadcast(intent);
    }
}
