/*
 * Callbacks a UniUtil caller implements; UniUtil itself calls runSchemeCallBack, jumpUniPath and
 * openWeChatMiniProCallBack.
 */
package com.zenrivio.zzd.uniUtil;

public interface UniUtilListener {
    void runSchemeCallBack(boolean isOpenSuccess);
    void onVinCallBack(String vin);
    void jumpUniPath(String path);
    void openWeChatMiniProCallBack(String scene,boolean isOpenSuccess);
}
