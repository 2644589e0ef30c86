package com.alveza.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alveza.baselib.BaseLib;

/**
 * Key-value store of the app in one SharedPreferences file of BaseLib.application. The app knows
 * it also as com.zenrivio.zzd.util.ShareValue.
 */
public class ShareValue {

    /**
     * Changing this name points to a new, empty file; values saved under the old name are no
     * longer read.
     */
    private static final String SHARE_NAME = "share_value";

    private static class ShareValueHolder {
        private static final ShareValue INSTANCE = new ShareValue();
    }

    public static ShareValue getInstance() {
        return ShareValueHolder.INSTANCE;
    }

    /**
     * Protected rather than private so a subclass can exist. Every instance reads the same file.
     */
    protected ShareValue() {
    }

    /**
     * Looked up on each call, so the file always belongs to the current BaseLib.application.
     */
    private SharedPreferences getSharedPreferences() {
        // Throws NullPointerException if BaseLib.application has not been set yet.
        return BaseLib.application.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * false when the key was never stored.
     */
    public boolean getBooleanValue(String key) {
        return getBooleanValue(key, false);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        // Reading a key that was stored with another type throws ClassCastException, for every
        // getter here.
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public void putBooleanValue(String key, boolean value) {
        // apply writes to disk asynchronously, but the new value is visible to get calls at once.
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    /**
     * "" when the key was never stored.
     */
    public String getStringValue(String key) {
        return getSharedPreferences().getString(key, "");
    }

    public void putStringValue(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    /**
     * 0 when the key was never stored.
     */
    public long getLongValue(String key) {
        return getSharedPreferences().getLong(key, 0L);
    }

    public void putLongValue(String key, long value) {
        getSharedPreferences().edit().putLong(key, value).apply();
    }
}
