/*
 * Holds a singleton that starts vivo push on supported devices and reports the registration id as
 * a vivo login. init runs in three steps: it initialises the client with a config that accepts the
 * privacy statement, turns push on, and then, once the state changes, queries the registration id
 * asynchronously. The id reaches the message receiver only through that query's onSuccess.
 */
package com.alveza.smartpush.sdk.VIVO;

import android.app.Application;
import android.text.TextUtils;

import com.alveza.smartpush.PushUtil;
import com.alveza.smartpush.enums.PushSDKEnum;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

public class VIVOSDK {


    private static class VIVOSDKactory {

        private static VIVOSDK singletonInstance = new VIVOSDK();

    }

    public static VIVOSDK getInstance() {
        return VIVOSDKactory.singletonInstance;
    }
    public static boolean isCanInit(Application application) {
        return PushClient.getInstance(application).isSupport();
    }

    public void init(final Application application) {

        if (!PushClient.getInstance(application).isSupport()) {

            return;
        }
        try {
            PushConfig pushConfig = new PushConfig.Builder()
                    .agreePrivacyStatement(true)
                    .build();
            PushClient.getInstance(application).initialize(pushConfig);
        } catch (VivoPushException e) {
            e.printStackTrace();
        }
        // turnOnPush still runs if initialize threw, because that exception is only printed.
        PushClient.getInstance(application).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {

                PushClient.getInstance(application).getRegId(new IPushQueryActionListener() {
                    @Override
                    public void onSuccess(String regId) {
                        // Empty or null ids are not reported.
                        if (!TextUtils.isEmpty(regId)) {
                            PushUtil.getInstance().getMessageManager().getMessageReceiver().onLogin(regId, PushSDKEnum.VIVO);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode) {

                    }
                });

            }
        });





    }


}
