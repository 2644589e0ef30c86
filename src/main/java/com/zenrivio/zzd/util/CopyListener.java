/*
 * Callback with one method for success and one for failure.
 */
package com.zenrivio.zzd.util;

public interface CopyListener {
    void onSuccess();
    void onFailed();
}
