/*
 * Holds a lazily created singleton that registers the app with Meizu push, using the MEIZU_ID and
 * MEIZU_KEY values read from the application's manifest meta-data.
 */
package com.alveza.smartpush.sdk.MeiZu;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.meizu.cloud.pushsdk.PushManager;

public class MeiZuSDK {

    private static class MeiZuSDKFactory {

        /**
         * Created on the first call to getInstance, because the holder class loads only then.
         */
        private static MeiZuSDK singletonInstance = new MeiZuSDK();

    }

    public static MeiZuSDK getInstance() {
        return MeiZuSDKFactory.singletonInstance;
    }

    public void init(Application application) {

        try {
            // 清单中 MEIZU_ID / MEIZU_KEY 的值带有 "key_" 前缀，注册前去掉
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            String MZ_APP_ID = (String) info.metaData.get("MEIZU_ID");
            String MZ_APP_KEY = (String) info.metaData.get("MEIZU_KEY");

            // String.replace removes every "key_" occurrence, not only a leading one; for example
            // "key_123" becomes "123".
            PushManager.register(application, MZ_APP_ID.replace("key_",""), MZ_APP_KEY.replace("key_",""));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }
}
