/*
 * Has the same callback shape, but EventBusManager's index does not recognise implementers of this
 * interface.
 */
package com.alveza.baselib.manager.eventbus;

/**
 * 实现该接口并在onEventMainThread进行方法回调处理，但是不进行@Subscribe注释
 */

public interface OnEventOnlyOneListener {
    void onEventMainThread(BaseMessage message);
}
