package com.alveza.baselib;

import android.app.Application;

import com.alveza.baselib.manager.net.inter.BaseServerInter;
import com.alveza.baselib.manager.net.inter.CodeFilterInter;
import com.alveza.baselib.manager.net.inter.CommentParams;
import com.alveza.baselib.manager.net.inter.ResponseFilterInter;

/**
 * Configuration of the library, filled by the app's Application before any screen or request
 * uses it.
 */
public class BaseLib {

    /**
     * The app's Application; toasts, preferences, downloads and network checks run on it.
     */
    public static Application application;

    /**
     * Holder class: the instance is created on the first getInstance call, and class
     * initialization makes that happen once, even across threads.
     */
    private static class BaseLibHolder {
        private static final BaseLib INSTANCE = new BaseLib();
    }

    public static BaseLib getInstance() {
        return BaseLibHolder.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to reach the shared configuration.
     */
    private BaseLib() {
    }

    /**
     * 状态栏颜色（颜色资源id）
     */
    public int statusBarColor = android.R.color.white;
    /**
     * 安装包下载目录
     */
    public String fileFolder;
    /**
     * 应用包名，FileProvider的authority为 applicationId + ".fileProvider"
     */
    public String applicationId;
    /**
     * 应用版本名，作为请求头cliversion发送
     */
    public String VERSION_NAME;
    /**
     * 打印接口日志
     */
    public boolean DEBUG = false;
    /**
     * 接口日志同时写入文件，供LogTest查看
     */
    public boolean isShowJsonInApp = false;
    /**
     * 请求公共参数，每次请求新建一个实例
     */
    public Class<? extends CommentParams> commentRequestParms;
    /**
     * 返回数据拦截器
     */
    public Class<? extends ResponseFilterInter> responseFilter;
    /**
     * 返回码拦截器
     */
    public Class<? extends CodeFilterInter> codeFilter;
    /**
     * 服务器返回数据的包装类
     */
    public Class<? extends BaseServerInter> serverClass;
}
