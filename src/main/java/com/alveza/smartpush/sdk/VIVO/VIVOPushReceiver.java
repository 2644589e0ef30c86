/*
 * Passes vivo push callbacks to the PushUtil message receiver, tagged as VIVO: a clicked
 * notification's skip content is parsed into a MessageBean and reported as a click, and a new
 * registration id is reported as a login.
 */
package com.alveza.smartpush.sdk.VIVO;

import android.content.Context;

import com.alveza.smartpush.PushUtil;
import com.alveza.smartpush.enums.PushSDKEnum;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VIVOPushReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {

        PushUtil.getInstance().getMessageManager().getMessageReceiver().onNotifiClick(PushUtil.getInstance().getMessageManager().getMessageBean(message.getSkipContent()), PushSDKEnum.VIVO);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        PushUtil.getInstance().getMessageManager().getMessageReceiver().onLogin(regId, PushSDKEnum.VIVO);
    }
}
