/*
 * A subscriber interface whose onEventMainThread(BaseMessage) the index in EventBusManager
 * registers at PRIORITY_5.
 */
package com.alveza.baselib.manager.eventbus;

import org.greenrobot.eventbus.Subscribe;

/**
 * 实现该接口并在onEventMainThread进行方法回调处理
 */

public interface OnEventMainThreadListener {
    @Subscribe(priority = EventBusManager.PRIORITY_5)
    void onEventMainThread(BaseMessage message);
}
