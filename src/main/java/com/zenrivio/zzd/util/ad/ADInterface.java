package com.zenrivio.zzd.util.ad;

import android.app.Activity;

import java.io.File;

/**
 * Lifecycle hooks for the splash ad: decide on cold start, react to background/foreground
 * switches, and cache ad data and images on disk.
 */
public interface ADInterface {

    /**
     * APP刚打开的时候，判断是否需要展示广告
     */
    boolean onAPPFirstOpen(Activity activity);

    /**
     * 跳出app，对跳进来的时候广告的展示时机进行设定
     */
    void onAPPResume();

    /**
     * APP进入后台
     */
    void onAPPStopped();

    /**
     * 返回缓存的广告图片文件，不存在时返回null
     *
     * @param token 广告数据的token
     * @param url 图片地址
     */
    File getImageCacheFile(String token,String url);

    /**
     * 保存广告数据
     *
     * @param json 网络请回来的json数据
     * @param bottomNavigationHeight 主界面底部导航条高度
     */
    void saveSetting(String json, int bottomNavigationHeight);
}
