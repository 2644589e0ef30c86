/*
 * Connects the app to the push library. When the library reports a push token, onLogin saves the
 * current user token and posts the push token and SDK name to the server. An incoming message
 * shows a notification holding the message json and starts OrderPlayService, and a notification
 * click passes the message url to UniUtil and brings the app to the front. setMessageReceiver
 * registers the receiver with the library, initAllPush starts the SDKs with it, and
 * sendLoginOutToken sends the saved user token with the logout request and then clears it. Both
 * requests share one lazily made RequestHelper and a callback that ignores results.
 */
package com.zenrivio.zzd.uniUtil;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alveza.baselib.manager.net.RequestData;
import com.alveza.baselib.manager.net.RequestHelper;
import com.alveza.baselib.manager.net.inter.OnNetCallBackListener;
import com.alveza.smartpush.MessageReceiver;
import com.alveza.smartpush.PushUtil;
import com.alveza.smartpush.enums.PushSDKEnum;
import com.alveza.smartpush.sdk.Notifimanager;
import com.alveza.smartpush.sdk.bean.MessageBean;
import com.google.gson.Gson;
import com.zenrivio.zzd.CDGJApplication;
import com.zenrivio.zzd.R;
import com.zenrivio.zzd.activity.CDGJPandoraEntryActivity;
import com.zenrivio.zzd.base.ConstantUrl;
import com.zenrivio.zzd.service.OrderPlayService;
import com.zenrivio.zzd.util.ShareValue;
import com.zenrivio.zzd.util.UserInfoUtil;

import java.util.Map;

/**
 * 推送：登录后启动厂商推送，上报推送标识，收到消息时发通知并播报订单语音，退出登录时清除推送标识
 */
public class APPPushUtil {

    /**
     * The user token the push token was reported with; at logout the user info is already
     * cleared, so the logout request takes its token header from here.
     */
    private static final String PUSH_USER_TOKEN = "PUSH_USER_TOKEN";

    private static RequestHelper requestHelper;

    /**
     * Made on first use and then shared by the login and logout requests.
     */
    private static RequestHelper getRequestHelper() {
        if (requestHelper == null) {
            requestHelper = new RequestHelper(3);
        }
        return requestHelper;
    }

    /**
     * 推送请求不提示错误，结果也无需处理
     */
    private static OnNetCallBackListener netCallBackListener = new OnNetCallBackListener() {
        @Override
        public void onSucceed(int what, Object resultData, boolean isArryValue, Map<String, Object> reqExt) {
        }

        @Override
        public void onFailed(int what, String responceData, Map<String, Object> reqExt) {
        }
    };

    private static MessageReceiver messageReceiver = new MessageReceiver() {
        @Override
        public void onLogin(String token, PushSDKEnum pushSDKEnum) {
            // 上报推送标识
            ShareValue.getInstance().putStringValue(PUSH_USER_TOKEN, UserInfoUtil.getToken());
            // The codes 101 and 102 only tell the two requests apart, and the shared callback
            // ignores them.
            RequestData data = getRequestHelper().createRequestData(101, ConstantUrl.ADD_USER_PUSH, RequestHelper.POST);
            data.add("push_token", token);
            data.add("push_sdk", pushSDKEnum.name());
            // Errors are not shown, and nothing here retries a failed report.
            data.setHttpCallback(netCallBackListener).setShowErrorMessage(false);
            getRequestHelper().request(data);
        }

        @Override
        public void onGetMessage(MessageBean msg, PushSDKEnum pushSDKEnum) {
            Context context = CDGJApplication.getInstance();
            // 通知携带消息json，点击时NotifiReceiver据此还原消息
            Notifimanager.getInstance().createNoti(context,
                    PushUtil.getInstance().getMessageManager().getIcon(),
                    context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(),
                    "您有一条新消息",
                    new Gson().toJson(msg),
                    msg.getMesid());
            // 播报待播的订单语音
            Intent orderPlayIntent = new Intent(context, OrderPlayService.class);
            // From Android O, a service started from the background must use
            // startForegroundService, and the service then has to call startForeground soon after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(orderPlayIntent);
            } else {
                context.startService(orderPlayIntent);
            }
        }

        @Override
        public void onNotifiClick(MessageBean msg, PushSDKEnum pushSDKEnum) {
            // A null message skips the jump, but the app is still brought to the front.
            if (msg != null) {
                UniUtil.jumpTo(msg.getUrl());
            }
            // 拉起应用：入口页打开uni-app，uni-app经setJumpListener取走保存的页面
            Context context = CDGJApplication.getInstance();
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // NEW_TASK is required because the application context, not an activity, starts the
            // activity.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        }
    };

    /**
     * 进程启动时交给推送库：登录前厂商拉起进程时，消息和点击回调也能找到接收者，通知也有图标
     */
    public static void setMessageReceiver(Context context) {
        PushUtil.getInstance().initMINA(context, "", "", R.mipmap.ic_launcher);
        // This is the same receiver instance that initAllPush hands to init, so callbacks before
        // and after login reach one object.
        PushUtil.getInstance().getMessageManager().setMessageReceiver(messageReceiver);
    }

    /**
     * 启动推送
     *
     * @param isInitJPush 是否同时启动极光推送
     */
    public static void initAllPush(Context context, boolean isInitJPush) {
        PushUtil.getInstance().init((Application) context.getApplicationContext(), messageReceiver, isInitJPush);
        // 华为手机在此获取推送标识（其他手机关闭HMS自动初始化）；需在init之后，onLogin要用到messageReceiver
        PushUtil.getInstance().initHW(CDGJPandoraEntryActivity.activity);
    }

    /**
     * 退出登录：清除服务器上该用户的推送标识
     */
    public static void sendLoginOutToken() {
        RequestData data = getRequestHelper().createRequestData(102, ConstantUrl.LOGOUT_USER, RequestHelper.POST);
        // Read before it is cleared; with no saved token the request goes out without a token
        // header.
        String userToken = ShareValue.getInstance().getStringValue(PUSH_USER_TOKEN);
        if (!TextUtils.isEmpty(userToken)) {
            data.addHeader("token", userToken);
        }
        // Cleared before the request runs, so a second logout without a new onLogin sends no
        // header.
        ShareValue.getInstance().putStringValue(PUSH_USER_TOKEN, "");
        data.setHttpCallback(netCallBackListener).setShowErrorMessage(false);
        getRequestHelper().request(data);
    }
}
