/*
 * Each getter reads and parses the stored json again, so it always reflects the latest
 * setUserInfo; no bean is cached. An empty or unparseable json gives a null bean and empty strings
 * from getToken and getUserID, so isLogin is false.
 */
package com.zenrivio.zzd.util;

import android.text.TextUtils;

import com.zenrivio.zzd.bean.UserInfoBean;

/**
 * 登录用户信息：uni-app传来的用户json保存在ShareValue中，空或无法解析的json即为未登录
 */
public class UserInfoUtil {

    private static final String USER_INFO = "USER_INFO";

    /**
     * 保存用户信息，传空表示退出登录
     */
    public static void setUserInfo(String json) {
        // Null is stored as an empty string, which reads back as logged out.
        ShareValue.getInstance().putStringValue(USER_INFO, json == null ? "" : json);
    }

    /**
     * Null when nothing is stored or the stored json does not parse.
     */
    private static UserInfoBean getUserInfo() {
        return JsonUtil.toBean(ShareValue.getInstance().getStringValue(USER_INFO), UserInfoBean.class);
    }

    /**
     * 有token即为已登录
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public static String getToken() {
        UserInfoBean userInfo = getUserInfo();
        return userInfo == null ? "" : JsonUtil.dealNullStr(userInfo.getToken());
    }

    public static String getUserID() {
        UserInfoBean userInfo = getUserInfo();
        return userInfo == null ? "" : JsonUtil.dealNullStr(userInfo.getUser_id());
    }
}
