/*
 * Relays system connectivity broadcasts to listeners through one lazily created shared receiver.
 * registerReceiver subscribes that instance to connectivity-change broadcasts. Each broadcast is
 * turned into a network type by NetWorkUtil and fanned out: as a disconnect when the type is
 * NETWORK_NO, and as a connect carrying the type otherwise. Listeners sit in the shared instance's
 * list, reached through the static registerObserver and unregisterObserver. They can be added
 * before or after the receiver is registered.
 */
package com.alveza.baselib.manager.net.netchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

public class NetStateChangeReceiver extends BroadcastReceiver {

    /**
     * Holder idiom: INSTANCE is built on first use of any static method, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    }

    private List<NetStateChangeListener> mObservers;

    public NetStateChangeReceiver() {
        mObservers = new ArrayList<>();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            notifyObservers(NetWorkUtil.getNetworkType(context));
        }
    }

    public static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(InstanceHolder.INSTANCE, filter);
    }


    public static void unregisterReceiver(Context context) {

        context.unregisterReceiver(InstanceHolder.INSTANCE);
    }


    public static void registerObserver(NetStateChangeListener observer) {
        if (observer != null) {
            // Duplicates are skipped by equals, so a listener is called once per broadcast even if
            // it is registered twice.
            if (!InstanceHolder.INSTANCE.mObservers.contains(observer)) {
                InstanceHolder.INSTANCE.mObservers.add(observer);
            }
        }
    }


    public static void unregisterObserver(NetStateChangeListener observer) {
        if (observer != null) {
            if (InstanceHolder.INSTANCE.mObservers == null) {
                return;
            }
            InstanceHolder.INSTANCE.mObservers.remove(observer);
        }
    }


    private void notifyObservers(NetWorkUtil.NetworkType networkType) {
        // Only NETWORK_NO counts as a disconnect; every other type, whatever it is, reaches
        // listeners as a connect.
        if (networkType == NetWorkUtil.NetworkType.NETWORK_NO) {
            for (NetStateChangeListener observer : mObservers) {
                observer.onNetDisconnected();
            }
        } else {
            for (NetStateChangeListener observer : mObservers) {
                observer.onNetConnected(networkType);
            }
        }
    }
}
