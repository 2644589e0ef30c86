/*
 * Callbacks for connectivity changes; only connect events carry a network type.
 */
package com.alveza.baselib.manager.net.netchange;

public interface NetStateChangeListener {

    void onNetConnected(NetWorkUtil.NetworkType networkType);

    void onNetDisconnected();
}
