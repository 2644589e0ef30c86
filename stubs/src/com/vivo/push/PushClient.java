/*
 * Stand-in for the vivo push SDK's PushClient (com.vivo.push, not served by any registry): the
 * push service of a vivo phone, without any network.
 */
package com.vivo.push;

import android.content.Context;

import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * One client per app. Push is turned on with turnOnPush, which gives the app its registration id.
 */
public class PushClient {

    private static PushClient instance;

    private final Context context;
    private PushConfig pushConfig;
    private String regId;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    /**
     * Whether the phone offers vivo push: the stand-in service is always there.
     */
    public boolean isSupport() {
        return true;
    }

    /**
     * Records the configuration.
     */
    public void initialize(PushConfig pushConfig) throws VivoPushException {
        this.pushConfig = pushConfig;
    }

    /**
     * Turns push on: the app gets a registration id made for it, and the listener state 0
     * (success).
     */
    public void turnOnPush(IPushActionListener listener) {
        regId = UUID.nameUUIDFromBytes(("vivo:" + context.getPackageName()).getBytes(StandardCharsets.UTF_8)).toString();
        // Always state 0, given at once on the caller's thread.
        listener.onStateChanged(0);
    }

    /**
     * The registration id given by turnOnPush, or onFail(1) before push was turned on.
     */
    public void getRegId(IPushQueryActionListener listener) {
        if (regId != null) {
            listener.onSuccess(regId);
        } else {
            listener.onFail(1);
        }
    }
}
