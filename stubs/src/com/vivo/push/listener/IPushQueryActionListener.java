/*
 * Stand-in for the vivo push SDK's IPushQueryActionListener (com.vivo.push.listener, not served
 * by any registry): the answer to a query such as the registration id.
 */
package com.vivo.push.listener;

public interface IPushQueryActionListener {

    void onSuccess(String result);

    /**
     * @param errorCode why there is no answer
     */
    void onFail(Integer errorCode);
}
