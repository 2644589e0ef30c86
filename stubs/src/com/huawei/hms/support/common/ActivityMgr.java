/*
 * Stand-in for Huawei HMS's ActivityMgr (com.huawei.hms.support.common, not served by any
 * registry): where HMS keeps the app it works for.
 */
package com.huawei.hms.support.common;

import android.app.Application;

/**
 * Holds the application given to init.
 */
public enum ActivityMgr {

    INST;

    private Application application;

    /**
     * Records the application HMS works for.
     */
    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
