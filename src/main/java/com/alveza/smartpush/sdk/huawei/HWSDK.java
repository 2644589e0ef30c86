/*
 * Holds a singleton that sets up Huawei push. initHW fetches a push token only when the device
 * manufacturer is Huawei; otherwise it turns off HMS automatic initialisation.
 * HmsInstanceId.getToken blocks, so it runs on a new background thread, and the token is reported
 * to the PushUtil message receiver as a Huawei login. initAgent passes the application to the HMS
 * ActivityMgr.
 */
package com.alveza.smartpush.sdk.huawei;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.huawei.hms.support.common.ActivityMgr;
import com.alveza.smartpush.PushUtil;
import com.alveza.smartpush.enums.ManufacturerEnum;
import com.alveza.smartpush.enums.PushSDKEnum;

public class HWSDK {

    private static class HWSDKFactory {

        private static HWSDK singletonInstance = new HWSDK();

    }

    public static HWSDK getInstance() {
        return HWSDKFactory.singletonInstance;
    }

    public void initHW(Activity activity) {
        if (ManufacturerEnum.getManufacturer() == ManufacturerEnum.HUAWEI) {
            getToken(activity);
        } else {
            // On devices from other makers, HMS is kept from initialising itself automatically.
            HmsMessaging.getInstance(activity).setAutoInitEnabled(false);
        }

    }

    private void getToken(Activity activity) {
        // A new, unpooled thread is started on each call.
        new Thread() {
            @Override
            public void run() {
                try {
                    // 从清单 meta-data 读取 HUAWEI_APPID
                    ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                    String HUAWEI_APPID = (String) info.metaData.get("HUAWEI_APPID");

                    // The "HCM" scope is passed together with the app id; if getToken throws
                    // ApiException, it is ignored and no login is reported.
                    String token = HmsInstanceId.getInstance(activity).getToken(HUAWEI_APPID, "HCM");

                    PushUtil.getInstance().getMessageManager().getMessageReceiver().onLogin(token, PushSDKEnum.HUAWEI);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                }
            }
        }.start();

    }

    public void initAgent(Application application) {
        ActivityMgr.INST.init(application);
    }


}
