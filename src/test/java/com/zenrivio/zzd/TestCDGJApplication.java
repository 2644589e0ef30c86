package com.zenrivio.zzd;

import androidx.core.content.FileProvider;

import com.alveza.baselib.manager.net.netchange.NetStateChangeReceiver;
import com.alveza.datapersistence.DataPersistence;
import com.alveza.smartpush.PushUtil;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.luck.picture.lib.utils.DoubleUtils;
import com.zenrivio.zzd.util.ad.ADManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

/**
 * The application Robolectric starts for each test (it picks the "Test" twin of the manifest's
 * CDGJApplication). Every test is a fresh start of the app, so before the real start-up it drops
 * what process-wide statics kept from the previous test: the greenDAO master of a database that
 * belonged to the last test's files, the count of started activities, FileProvider's roots in the
 * last test's directories, the request queues the last test left listening for network changes,
 * PictureSelector's last tap time, and the push library's message receiver and icon. After it,
 * ML Kit is started as its manifest provider does on a device (Robolectric starts providers only
 * on demand).
 */
public class TestCDGJApplication extends CDGJApplication {

    @Override
    public void onCreate() {
        // The resets must run before super.onCreate, whose start-up works on these statics.
        try {
            set(DataPersistence.class, null, "sDaoMaster", null);
            set(DataPersistence.class, null, "sDaoSession", null);
            set(ADManager.class, null, "activityActive", 0);
            set(FileProvider.class, null, "sCache", new HashMap<>());
            set(DoubleUtils.class, null, "lastClickTime", 0L);
            // The push library's singleton outlives the test, so the receiver and icon set by the
            // previous app are cleared.
            PushUtil.getInstance().getMessageManager().setMessageReceiver(null);
            PushUtil.getInstance().getMessageManager().setIcon(0);
            // The receiver sits in a lazy holder class, and its observer list is reached through
            // the holder's INSTANCE.
            Field receiver = Class.forName(NetStateChangeReceiver.class.getName() + "$InstanceHolder").getDeclaredField("INSTANCE");
            receiver.setAccessible(true);
            Field observers = NetStateChangeReceiver.class.getDeclaredField("mObservers");
            observers.setAccessible(true);
            ((List<?>) observers.get(receiver.get(null))).clear();
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the start at once instead of silently leaving old
            // state behind.
            throw new AssertionError(e);
        }
        super.onCreate();
        MlKitContext.initializeIfNeeded(this);
    }

    /**
     * For a static field the instance is null.
     */
    private static void set(Class<?> owner, Object instance, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(instance, value);
    }
}
