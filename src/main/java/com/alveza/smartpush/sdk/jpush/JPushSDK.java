/*
 * Holds one shared instance, created by the holder class on the first getInstance call. Its
 * initJPush starts the JPush client with the application.
 */
package com.alveza.smartpush.sdk.jpush;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

/**
 * Starts JPush beside the vendor push SDK.
 */
public class JPushSDK {

    private static class JPushSDKFactory {
        private static JPushSDK singletonInstance = new JPushSDK();
    }

    public static JPushSDK getInstance() {
        return JPushSDKFactory.singletonInstance;
    }

    /**
     * 初始化极光推送
     */
    public void initJPush(Application application) {
        JPushInterface.init(application);
    }
}
