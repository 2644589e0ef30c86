/*
 * Xiaomi push callbacks that turn message content into a MessageBean through MessageManager and
 * pass it to the app's MessageReceiver, tagged XIAOMI. Arriving and pass-through messages go on
 * only when MessageManager.hasMessage reports the id as new, and a repeat that arrived as a
 * notification has that notification cancelled instead. Clicks go on with no check, and a
 * successful register result is reported as the login token.
 */
package com.alveza.smartpush.sdk.MI;

import android.content.Context;
import android.text.TextUtils;

import com.alveza.smartpush.PushUtil;
import com.alveza.smartpush.enums.PushSDKEnum;
import com.alveza.smartpush.sdk.Notifimanager;
import com.alveza.smartpush.sdk.bean.MessageBean;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MIMessageReceiver extends PushMessageReceiver {

    /**
     * Registration id from the latest successful register result.
     */
    private String mRegId;
    /**
     * mTopic, mAlias and mUserAccount hold the target of the latest message or the argument of the
     * latest successful topic or alias command.
     */
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    /**
     * Accept-time window: first and second arguments of a successful accept-time result.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * Raw content of the latest message or click, the JSON that getMessageBean parses.
     */
    private String mMessage;
    private String mReason;

    private long mResultCode = -1L;
    private String mCommand;

    /**
     * 透传消息
     *
     * @param context
     * @param message
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        // Only the first non-empty of topic, alias and user account is recorded; the other two
        // keep their earlier values.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        // getMessageBean returns null when Gson throws on the content, and a null bean is dropped
        // without a callback.
        MessageBean messageBean = PushUtil.getInstance().getMessageManager().getMessageBean(mMessage);
        if (messageBean != null) {
            // An empty message id never counts as seen, so such messages are always passed on.
            if (!PushUtil.getInstance().getMessageManager().hasMessage(messageBean)) {
                PushUtil.getInstance().getMessageManager().getMessageReceiver().onGetMessage(messageBean, PushSDKEnum.XIAOMI);
            }
        }
    }

    /**
     * Unlike the arrival paths, a click is passed on with no duplicate check and before the target
     * fields are updated.
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        PushUtil.getInstance().getMessageManager().getMessageReceiver().onNotifiClick(PushUtil.getInstance().getMessageManager().getMessageBean(mMessage), PushSDKEnum.XIAOMI);
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    /**
     * 通知消息
     *
     * @param context
     * @param message
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        MessageBean messageBean = PushUtil.getInstance().getMessageManager().getMessageBean(mMessage);
        if (messageBean != null) {
            if (!PushUtil.getInstance().getMessageManager().hasMessage(messageBean)) {
                PushUtil.getInstance().getMessageManager().getMessageReceiver().onGetMessage(messageBean, PushSDKEnum.XIAOMI);
                // In this callback the target fields change only for a message that was passed on.
                if (!TextUtils.isEmpty(message.getTopic())) {
                    mTopic = message.getTopic();
                } else if (!TextUtils.isEmpty(message.getAlias())) {
                    mAlias = message.getAlias();
                } else if (!TextUtils.isEmpty(message.getUserAccount())) {
                    mUserAccount = message.getUserAccount();
                }
            } else {
                // A repeat is removed from the tray by its Xiaomi notify id; any failure while
                // cancelling is ignored so the callback still returns normally.
                try {
                    Notifimanager.getInstance().disNotifi(context, message.getNotifyId());
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments are optional: with a one-element list cmdArg1 is that element and cmdArg2 is
        // null, and with a null or empty list both are null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Result code 0 means success; every branch changes state only then, so a failure
            // keeps the cached value.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            // Unset stores its argument too, so mAlias holds the alias last set or unset.
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    /**
     * 初始化回调
     *
     * @param context
     * @param message
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                // The registration id is reported as the XIAOMI token and then cached; the
                // receiver comes from MessageManager, so PushUtil.init must have set it.
                PushUtil.getInstance().getMessageManager().getMessageReceiver().onLogin(cmdArg1, PushSDKEnum.XIAOMI);
                mRegId = cmdArg1;
            }
        }
    }
}
