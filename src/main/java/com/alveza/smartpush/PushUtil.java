/*
 * Picks a vendor push SDK from the device manufacturer and holds the MessageManager that the
 * receivers in these files reach through getInstance().getMessageManager(). init must run first:
 * it stores the app's MessageReceiver, then starts at most one vendor SDK and, if asked, JPush as
 * well.
 */
package com.alveza.smartpush;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alveza.smartpush.enums.ManufacturerEnum;
import com.alveza.smartpush.sdk.MI.MISDK;
import com.alveza.smartpush.sdk.MeiZu.MeiZuSDK;
import com.alveza.smartpush.sdk.MessageManager;
import com.alveza.smartpush.sdk.OPPO.OPPOSDK;
import com.alveza.smartpush.sdk.VIVO.VIVOSDK;
import com.alveza.smartpush.sdk.huawei.HWSDK;
import com.alveza.smartpush.sdk.jpush.JPushSDK;

public class PushUtil {


    /**
     * Holder class: the instance is built when getInstance first loads this class, and JVM
     * class-initialization locking makes that creation thread-safe.
     */
    private static class PushUtilFactory {
        private static PushUtil singletonInstance = new PushUtil();
    }

    public static PushUtil getInstance() {
        return PushUtilFactory.singletonInstance;
    }

    private MessageManager messageManager = new MessageManager();

    /**
     * Same as the four-argument form with isDebug set to false.
     */
    public void init(Application application, MessageReceiver messageReceiver, boolean isInitJPush) {
        init(application, messageReceiver, false, isInitJPush);
    }

    public void init(Application application, MessageReceiver messageReceiver, boolean isDebug, boolean isInitJPush) {
        // The receiver is set before any SDK starts, so callbacks that read it through
        // getMessageReceiver find it instead of the default null.
        messageManager.setMessageReceiver(messageReceiver);
        //厂商
        ManufacturerEnum manufacturer = ManufacturerEnum.getManufacturer();
        if (manufacturer == ManufacturerEnum.HUAWEI) {
            HWSDK.getInstance().initAgent(application);
        } else if (manufacturer == ManufacturerEnum.Xiaomi) {
            MISDK.getInstance().init(application);
        } else if (manufacturer == ManufacturerEnum.OPPO) {
            OPPOSDK.getInstance().init(application);
        } else if (manufacturer == ManufacturerEnum.Meizu) {
            MeiZuSDK.getInstance().init(application);
        } else if (manufacturer == ManufacturerEnum.vivo) {
            // vivo starts only when VIVOSDK.isCanInit accepts the application; a device mapped to
            // Other starts no vendor SDK.
            if (VIVOSDK.isCanInit(application)) {
                VIVOSDK.getInstance().init(application);
            }
        }
        // JPush is independent of the manufacturer branch, so a Xiaomi device with isInitJPush
        // true runs both channels.
        if (isInitJPush) {
            JPushSDK.getInstance().initJPush(application);
        }
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    public void initHW(Activity activity) {
        HWSDK.getInstance().initHW(activity);
    }

    //===================XiaoMi====================================

    public boolean shouldInit(Context context) {
        return MISDK.getInstance().shouldInit(context);
    }


    //================Minigame==================
    public void initMINA(Context context, String appid, String appkey, int icon) {
        // Only the icon is kept; MessageManager.getIcon returns it.
        messageManager.setIcon(icon);
    }

    public void releaseMINA(Context context) {

    }

    public void sendMINAMessage(Context context, String mesid, String json) {

    }

}
