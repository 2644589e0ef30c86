/*
 * Reports whether the device has a connected network and classifies it as Wi-Fi, mobile, other or
 * none. Both public methods read the same active-network snapshot from the system
 * ConnectivityManager, so each call reflects the state at that moment and keeps nothing between
 * calls.
 */
package com.alveza.baselib.manager.net.netchange;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the active network from ConnectivityManager.
 */
public class NetWorkUtil {

    public enum NetworkType {
        NETWORK_WIFI,
        NETWORK_MOBILE,
        /**
         * Connected through another transport, e.g. ethernet.
         */
        NETWORK_UNKNOWN,
        /**
         * 无网络
         */
        NETWORK_NO
    }

    /**
     * Null when the system has no default network, which both callers treat as no connection.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /**
     * 当前网络类型，未连接时为NETWORK_NO
     */
    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // An active network can exist while still connecting, so isConnected is checked as well;
        // only a connected one gets a type.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_MOBILE;
        }
        // Any connected transport other than Wi-Fi or mobile, such as ethernet or Bluetooth
        // tethering, ends here.
        return NetworkType.NETWORK_UNKNOWN;
    }

    /**
     * 是否有网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }
}
