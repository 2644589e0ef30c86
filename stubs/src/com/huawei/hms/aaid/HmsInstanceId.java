/*
 * Stand-in for Huawei HMS push's HmsInstanceId (com.huawei.hms.aaid, not served by any registry):
 * the push token of the app, without any network.
 */
package com.huawei.hms.aaid;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Hands out the app's push token.
 */
public class HmsInstanceId {

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /**
     * The push token made for the app and this app id.
     *
     * @param appId the app's id with the push service; without one there is no token
     * @param scope the token's scope, "HCM" for push
     */
    public String getToken(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) {
            throw new ApiException("No app id: the app is not known to the push service.");
        }
        // Returns at once; the HMS call blocks on the network.
        return UUID.nameUUIDFromBytes(("huawei:" + appId + ":" + scope + ":" + context.getPackageName())
                .getBytes(StandardCharsets.UTF_8)).toString();
    }
}
