/*
 * Reads extras from an Intent or a Bundle with typed getters. Each getter returns the caller's
 * default when a key is missing or a conversion fails, instead of throwing. Both constructors
 * guarantee a non-null bundle, so the getters never act on null.
 */
package com.alveza.baselib.manager.intent;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alveza.baselib.utils.FastJsonUtil;

import java.math.BigDecimal;

/**
 * 内部封装了解析数据及类型转换，并捕获了解析数据中的异常
 */

public class JYDBBundle {
    private Bundle bundle;


    /**
     * A null intent, or an intent without extras, yields an empty bundle in which every lookup
     * returns its default.
     */
    public JYDBBundle(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            bundle = intent.getExtras();
        } else {
            bundle = new Bundle();
        }
    }

    public JYDBBundle(Bundle bundle) {
        if (bundle != null) {
            this.bundle = bundle;
        } else {
            this.bundle = new Bundle();
        }
    }


    /**
     * 获取Int类型
     *
     * @param defValue 默认参数
     */
    public int getInt(final String key, int defValue) {
        try {
            if (bundle != null && bundle.containsKey(key)) {
                Object param = bundle.get(key);
                if (param instanceof Integer) {
                    defValue = (int) param;
                } else if (param instanceof Double) {
                    defValue = ((Double) param).intValue();
                } else if (param instanceof Long) {
                    defValue = ((Long) param).intValue();
                } else if (param instanceof Short) {
                    defValue = ((Short) param).intValue();
                } else if (param instanceof Float) {
                    defValue = ((Float) param).intValue();
                } else if (param instanceof BigDecimal) {
                    defValue = ((BigDecimal) param).intValue();
                } else if (param instanceof String) {
                    // For example, "12" gives 12. "3.7" or "abc" throws NumberFormatException,
                    // which is logged, and defValue is returned.
                    defValue = Integer.parseInt((String) param);
                } else if (param instanceof Boolean) {
                    if ((Boolean) param) {
                        defValue = 1;
                    } else {
                        defValue = 0;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("devlog", e.toString());
        } finally {
            // Returning from finally yields whatever defValue holds at this point, whether or not
            // the conversion failed.
            return defValue;
        }
    }

    /**
     * A key that is present with a null value returns "" rather than defValue. Any other value
     * uses its toString, so Integer 5 gives "5".
     */
    public String getString(final String key, String defValue) {
        try {
            if (bundle != null && bundle.containsKey(key)) {
                StringBuffer stringBuffer = new StringBuffer("");
                if (bundle.get(key) == null) {
                    return "";
                } else {
                    return stringBuffer.append(bundle.get(key)).toString();
                }
            } else {
                return defValue;
            }
        } catch (Exception e) {
            return defValue;
        }

    }


    /**
     * Matches only the exact class: a subclass instance does not match and falls through to
     * defValue. A String value is parsed as JSON into vClass through FastJsonUtil.
     */
    public <T> T getSerializable(final String key, Class<T> vClass, T defValue) {
        try {
            if (bundle != null && bundle.containsKey(key)) {
                Object param = bundle.get(key);
                // A null value throws NullPointerException here, and the catch returns defValue.
                if (param.getClass() == vClass) {
                    return (T) param;
                } else {
                    //返回的参数为String转换为json
                    if (param instanceof String) {
                        return FastJsonUtil.getInstance().getBeanFromJson(vClass, (String) param);
                    }
                }
            }
            return defValue;
        } catch (Exception e) {
            return defValue;
        }
    }


    /**
     * Returns the wrapped bundle itself, so changes made through it are seen by the getters.
     */
    @Deprecated
    public Bundle getBundle() {
        return bundle;
    }
}
