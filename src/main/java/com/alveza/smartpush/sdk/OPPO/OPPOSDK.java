/*
 * Holds a singleton that initialises the Heytap (OPPO) push client and registers the app with the
 * key and secret from manifest meta-data. Registration is asynchronous: the result arrives later
 * on the ICallBackResultService, whose onRegister passes the registration id to the PushUtil
 * message receiver as an OPPO login. isCanInit lets callers check device support without
 * initialising anything. init repeats the same check itself and returns early on devices without
 * support.
 */
package com.alveza.smartpush.sdk.OPPO;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.alveza.smartpush.PushUtil;
import com.alveza.smartpush.enums.PushSDKEnum;

public class

OPPOSDK {


    private static class OPPOSDKFactory {

        private static OPPOSDK singletonInstance = new OPPOSDK();

    }

    public static OPPOSDK getInstance() {
        return OPPOSDKFactory.singletonInstance;
    }

    /**
     * Static, so it can be asked before the singleton is used; it only queries support and
     * initialises nothing.
     */
    public static boolean isCanInit(Application application) {
        return HeytapPushManager.isSupportPush(application);
    }

    public void init(Application application) {

        try {
            if (!HeytapPushManager.isSupportPush(application)) {

                return;
            }
            // init runs before register here; the second argument turns on the SDK's logging.
            HeytapPushManager.init(application, true);

            // 清单中 OPPO_KEY / OPPO_APPSECRET 的值可带 "key_" 前缀，注册前去掉
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            String OPPO_APPKEY = (String) info.metaData.get("OPPO_KEY");
            String OPPO_APPSECRET = (String) info.metaData.get("OPPO_APPSECRET");


            // Only onRegister acts, and only a success (code 0) is reported as a login; errors and
            // status callbacks are ignored.
            HeytapPushManager.register(application, OPPO_APPKEY.replace("key_", ""), OPPO_APPSECRET.replace("key_", ""), new ICallBackResultService() {
                @Override
                public void onRegister(int code, String regId) {
                    if (code == 0) {
                        PushUtil.getInstance().getMessageManager().getMessageReceiver().onLogin(regId, PushSDKEnum.OPPO);
                    }


                }

                @Override
                public void onUnRegister(int code) {


                }

                @Override
                public void onGetPushStatus(int code, int status) {


                }

                @Override
                public void onError(int code, String message) {


                }

                @Override
                public void onGetNotificationStatus(int code, int status) {


                }

                @Override
                public void onSetPushTime(int code, String pushTime) {


                }
            });


        } catch (Exception e) {
            // Any failure, including missing meta-data values, is only printed, which leaves the
            // app unregistered with no login reported.
            e.printStackTrace();
        }


    }


}
