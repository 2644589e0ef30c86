/*
 * Receives Huawei HMS push callbacks. A new token is reported to the PushUtil message receiver as
 * a Huawei login. A data message is turned into a MessageBean and reported as a new message.
 */
package com.alveza.smartpush.sdk.huawei;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.alveza.smartpush.PushUtil;
import com.alveza.smartpush.enums.PushSDKEnum;
import com.alveza.smartpush.sdk.bean.MessageBean;

public class HWPushReceiver extends HmsMessageService {

    private static final String TAG = "HWPushReceiver";

    /**
     * 重写此方法，获取 Push Token。
     */


    @Override
    public void onNewToken(String token) {

        PushUtil.getInstance().getMessageManager().getMessageReceiver().onLogin(token, PushSDKEnum.HUAWEI);

        // Logged at error level under the "smartPush" tag rather than TAG.
        Log.e("smartPush", "HWPushReceiver onToken");

    }

    @Override
    public void onMessageReceived(RemoteMessage message) {

        // 判断消息是否为空
        if (message == null) {
            Log.e(TAG, "Received message entity is null!");
            return;
        }

        if (!TextUtils.isEmpty(message.getData())) {
            // Only a non-empty payload starting with "{" is parsed, so data messages in any other
            // form are ignored.
            if (message.getData().startsWith("{")) {

                final MessageBean messageBean = PushUtil.getInstance().getMessageManager().getMessageBean(message.getData());
                if (messageBean != null) {
                    // A bean the manager already has is skipped rather than reported again.
                    if (!PushUtil.getInstance().getMessageManager().hasMessage(messageBean)) {
                        PushUtil.getInstance().getMessageManager().getMessageReceiver().onGetMessage(messageBean, PushSDKEnum.HUAWEI);
                    }
                }
            }
        }

    }
}
