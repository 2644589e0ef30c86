/*
 * Callbacks the push layer calls with a registration token, each new message and each notification
 * click, tagged by channel.
 */
package com.alveza.smartpush;

import com.alveza.smartpush.enums.PushSDKEnum;
import com.alveza.smartpush.sdk.bean.MessageBean;

public interface MessageReceiver {

    //获取Token
    void onLogin(String token, PushSDKEnum pushSDKEnum);

    //收到消息
    void onGetMessage(MessageBean msg, PushSDKEnum pushSDKEnum);

    //点击通知
    void onNotifiClick(MessageBean msg, PushSDKEnum pushSDKEnum);
}
