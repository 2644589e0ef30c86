/*
 * Application subclass that sets up shared services in onCreate, in this order: it publishes
 * itself for getInstance, configures the base library, starts the HTTP library, registers for
 * network changes, opens the local database file and sets push message receiving. Last, it creates
 * the ADManager that the entry activity later gets through getAdManager.
 */
package com.zenrivio.zzd;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.alveza.baselib.BaseLib;
import com.alveza.baselib.manager.net.netchange.NetStateChangeReceiver;
import com.alveza.datapersistence.DataManager;
import com.yanzhenjie.nohttp.NoHttp;
import com.zenrivio.zzd.base.BaseParams;
import com.zenrivio.zzd.base.BaseServerData;
import com.zenrivio.zzd.base.CodeFilter;
import com.zenrivio.zzd.base.ResponseFilter;
import com.zenrivio.zzd.uniUtil.APPPushUtil;
import com.zenrivio.zzd.util.FileUtils;
import com.zenrivio.zzd.util.ad.ADManager;

/**
 * 应用入口：配置基础库、网络库、本地数据库、推送消息接收和启动广告
 */
public class CDGJApplication extends Application {

    private static CDGJApplication instance;
    private ADManager adManager;

    public static CDGJApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other setup steps, so code they run can already reach the application
        // through getInstance.
        instance = this;
        initBaseLib();
        NoHttp.initialize(this);
        NetStateChangeReceiver.registerReceiver(this);
        DataManager.getInstance().init(this, "cdgj_data.db");
        APPPushUtil.setMessageReceiver(this);
        adManager = new ADManager();
        adManager.setADShowListener(this);
    }

    /**
     * 基础库配置：请求公共参数、返回数据拦截、服务器数据包装类
     */
    private void initBaseLib() {
        BaseLib.application = this;
        BaseLib baseLib = BaseLib.getInstance();
        baseLib.applicationId = "com.zenrivio.zzd";
        // Read from the package manager; getVersionName gives an empty string if the lookup fails.
        baseLib.VERSION_NAME = getVersionName();
        baseLib.commentRequestParms = BaseParams.class;
        baseLib.responseFilter = ResponseFilter.class;
        baseLib.codeFilter = CodeFilter.class;
        baseLib.serverClass = BaseServerData.class;
        baseLib.fileFolder = FileUtils.getApkDownloadDir(this, Environment.DIRECTORY_DOWNLOADS, FileUtils.apkDirectory);
        // 状态栏颜色为颜色资源id（ImmersionBar.statusBarColor取资源）
        baseLib.statusBarColor = R.color.ffffff;
    }

    /**
     * 当前应用的版本名（清单中的versionName）
     */
    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to an empty version name so that startup continues.
            return "";
        }
    }

    public ADManager getAdManager() {
        // Null until onCreate has run.
        return adManager;
    }
}
