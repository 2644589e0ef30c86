/*
 * Stand-in for the Meizu push SDK's MzPushMessageReceiver (com.meizu.cloud.pushsdk, not served by
 * any registry): the receiver the app extends to get the service's messages and status results.
 */
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * Gets the broadcasts of PushManager (action PushManager.ACTION_MESSAGE): a registration result
 * goes to onRegisterStatus.
 */
public abstract class MzPushMessageReceiver extends BroadcastReceiver {

    static final String EXTRA_REGISTER_STATUS = "meizu_register_status";

    @Override
    public void onReceive(Context context, Intent intent) {
        RegisterStatus registerStatus = (RegisterStatus) intent.getSerializableExtra(EXTRA_REGISTER_STATUS);
        // Only registration results are handed on; no other callback is ever called from here.
        if (registerStatus != null) {
            onRegisterStatus(context, registerStatus);
        }
    }

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    /**
     * A notification of the service was clicked. The service opens the app's notification target
     * itself, so this base does nothing more.
     */
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
    }

    /**
     * A notification of the service was shown.
     */
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
    }
}
