/*
 * Stand-in for the OPPO (HeyTap) push SDK's HeytapPushManager (com.heytap.msp.push, not served by
 * any registry): the push service of an OPPO phone, without any network.
 */
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Sets up push and registers the app.
 */
public class HeytapPushManager {

    private static boolean debugMode;
    private static String appKey;
    private static String appSecret;

    /**
     * Whether the phone offers OPPO push: the stand-in service is always there.
     */
    public static boolean isSupportPush(Context context) {
        return true;
    }

    /**
     * Records whether the SDK logs in debug mode.
     */
    public static void init(Context context, boolean needLog) {
        debugMode = needLog;
    }

    /**
     * Registers the app under its key and secret: the callback gets onRegister with code 0 and a
     * registration id made for the app.
     */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        HeytapPushManager.appKey = appKey;
        HeytapPushManager.appSecret = appSecret;
        String regId = UUID.nameUUIDFromBytes(("oppo:" + appKey + ":" + context.getPackageName())
                .getBytes(StandardCharsets.UTF_8)).toString();
        // Answered at once and always with code 0; the OPPO SDK answers later.
        callback.onRegister(0, regId);
    }
}
