/*
 * Stand-in for the OPPO (HeyTap) push SDK's ICallBackResultService (com.heytap.msp.push.callback,
 * not served by any registry): the results of HeytapPushManager's calls.
 */
package com.heytap.msp.push.callback;

/**
 * Each result carries a code, 0 for success.
 */
public interface ICallBackResultService {

    void onRegister(int code, String regId);

    void onUnRegister(int code);

    void onGetPushStatus(int code, int status);

    void onError(int code, String message);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String pushTime);
}
