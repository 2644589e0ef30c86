package com.zenrivio.zzd;

import com.alveza.datapersistence.DataPersistence;
import com.zenrivio.zzd.util.ad.ADManager;

import java.lang.reflect.Field;

/**
 * The application Robolectric starts for each test (it picks the "Test" twin of the manifest's
 * CDGJApplication): before the real start-up it drops what the process-wide statics kept from the
 * previous test (the greenDAO master of a database that belonged to the last test's files, the
 * count of started activities), since every test is a fresh start of the app.
 */
public class TestCDGJApplication extends CDGJApplication {

    @Override
    public void onCreate() {
        clear(DataPersistence.class, "sDaoMaster", null);
        clear(DataPersistence.class, "sDaoSession", null);
        clear(ADManager.class, "activityActive", 0);
        super.onCreate();
    }

    private static void clear(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
