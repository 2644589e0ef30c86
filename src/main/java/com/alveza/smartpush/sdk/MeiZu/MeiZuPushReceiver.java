/*
 * Receives Meizu push callbacks and passes them to the shared PushUtil message manager, tagged as
 * PushSDKEnum.MeiZu. A successful registration is reported as a login with the push id. A clicked
 * notification is parsed from its self-defined content and reported as a click. An arrived
 * notification is parsed and reported as a new message, unless the manager already has it, in
 * which case the shown notification is dismissed. The unregister, tag, alias and push-switch
 * callbacks do nothing.
 */
package com.alveza.smartpush.sdk.MeiZu;

import android.content.Context;

import com.alveza.smartpush.PushUtil;
import com.alveza.smartpush.enums.PushSDKEnum;
import com.alveza.smartpush.sdk.Notifimanager;
import com.alveza.smartpush.sdk.bean.MessageBean;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MeiZuPushReceiver extends MzPushMessageReceiver {

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // The code is compared as a string, so only exactly "200" counts; any other code, or null,
        // skips the login.
        if ("200".equals(registerStatus.getCode())) {
            PushUtil.getInstance().getMessageManager().getMessageReceiver().onLogin(registerStatus.getPushId(), PushSDKEnum.MeiZu);
        }
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        String message=mzPushMessage.getSelfDefineContentString();
        super.onNotificationClicked(context, mzPushMessage);
     // Runs after the base class has handled the click, and passes the bean on exactly as
     // getMessageBean returned it.
     PushUtil.getInstance().getMessageManager().getMessageReceiver().onNotifiClick(PushUtil.getInstance().getMessageManager().getMessageBean(message), PushSDKEnum.MeiZu);

    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        String message=mzPushMessage.getSelfDefineContentString();

        final MessageBean messageBean = PushUtil.getInstance().getMessageManager().getMessageBean(message);
        // Content that getMessageBean cannot turn into a bean is dropped silently.
        if (messageBean != null) {
            if (!PushUtil.getInstance().getMessageManager().hasMessage(messageBean)) {
                PushUtil.getInstance().getMessageManager().getMessageReceiver().onGetMessage(messageBean, PushSDKEnum.MeiZu);
            }else {
                // A bean the manager already holds is not reported again; its notification is
                // removed by notify id, and any failure doing so is swallowed.
                try {
                    Notifimanager.getInstance().disNotifi(context,mzPushMessage.getNotifyId());
                }catch (Exception e){

                }
            }
        }
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }
}
