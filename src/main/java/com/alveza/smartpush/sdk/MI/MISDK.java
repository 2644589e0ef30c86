/*
 * Starts Xiaomi push registration with an app id and key read from the manifest meta-data, and
 * tells whether the calling process is the app's main one.
 */
package com.alveza.smartpush.sdk.MI;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class MISDK {

    private static class MISDKFactory {
        private static MISDK singletonInstance = new MISDK();
    }

    public static MISDK getInstance() {
        return MISDKFactory.singletonInstance;
    }

    //===================XiaoMi====================================

    public boolean shouldInit(Context context) {
        // True only when a running process with this pid carries the application's main process
        // name; any other process of the app gets false.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化小米SDK
     *
     * @param application
     */
    public void init(Application application) {
        try {
            ApplicationInfo applicationInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // Both values are cast to String, so these meta-data entries must be string values.
            String mi_appid = (String) applicationInfo.metaData.get("XIAOMI_APPID");
            String mi_appkey = (String) applicationInfo.metaData.get("XIAOMI_APPKEY");
            // Every "key_" substring is removed before registering, so "key_123" is passed on as
            // "123".
            MiPushClient.registerPush(application, mi_appid.replace("key_", ""), mi_appkey.replace("key_", ""));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
