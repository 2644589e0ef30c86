/*
 * Handles the broadcast sent when a notification built by Notifimanager.sendChatMsg is tapped: it
 * parses the "action" extra into a MessageBean and reports a click tagged MINA.
 */
package com.alveza.smartpush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alveza.smartpush.PushUtil;
import com.alveza.smartpush.enums.PushSDKEnum;

public class NotifiReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("action")) {
                if (!TextUtils.isEmpty(intent.getStringExtra("action"))) {
                    String messageDes = intent.getStringExtra("action");
                    // The bean is whatever getMessageBean returns, which is null when the extra
                    // fails to parse.
                    PushUtil.getInstance().getMessageManager().getMessageReceiver().onNotifiClick(PushUtil.getInstance().getMessageManager().getMessageBean(messageDes), PushSDKEnum.MINA);
                }
            }
        }
    }
}
