/*
 * Routes page-jump requests, permission explanation dialogs, VIN scanning, URI scheme and WeChat
 * mini-program launches, a double-press exit, and login-driven push and service setup through one
 * helper. Static fields carry state between calls. paths buffers jump targets until
 * setJumpListener installs a listener. popDialogs keeps one explanation dialog per permission
 * group, so showRequestPermissionInfo and dismissRequestPermissionInfo work as a pair. The VIN and
 * mini-program listener fields are only stored here, and nothing in this class calls them back.
 */
package com.zenrivio.zzd.uniUtil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import android.util.Log;
import com.alveza.baselib.manager.intent.IntentManager;
import com.alveza.baselib.manager.permission.PermissionDialog;
import com.alveza.baselib.manager.permission.enums.PermissionEnum;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zenrivio.zzd.CDGJApplication;
import com.zenrivio.zzd.activity.CDGJPandoraEntryActivity;
import com.zenrivio.zzd.activity.FindCarVINActivity;
import com.zenrivio.zzd.base.ConstantUrl;
import com.zenrivio.zzd.service.OrderPlayService;
import com.zenrivio.zzd.util.CustomToast;
import com.zenrivio.zzd.util.ShareValue;
import com.zenrivio.zzd.util.UserInfoUtil;
import com.zenrivio.zzd.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UniUtil {

    /**
     * Receives every jump path; while it is null, jumpTo appends to paths instead.
     */
    public static UniUtilListener jumpListener;
    /**
     * Jump targets requested before any listener existed, replayed in arrival order by
     * setJumpListener and then emptied.
     */
    public static List<String> paths = new ArrayList<>();

    public void  showToast (String content){
        CustomToast.showToast(content);
    }

    /**
     * 设置跳转监听，并处理之前缓存的跳转路径
     */
    public void setJumpListener(UniUtilListener listener) {
        // Example: jumpTo("a") and jumpTo("b") with no listener leave paths = [a, b]. Setting a
        // listener then calls jumpUniPath("a"), then jumpUniPath("b"), and clears the list, so a
        // later listener never sees them.
        jumpListener = listener;
        if (paths.size()>0){
            for (String str : paths) {
                jumpListener.jumpUniPath(str);
            }
            // Clearing after the loop rather than inside it avoids changing the list while it is
            // being iterated.
            paths.clear();
        }
    }

    /**
     * 跳转到指定路径，监听未设置时先缓存
     */
    public static void jumpTo(String url) {
        if (jumpListener != null) {
            jumpListener.jumpUniPath(url);
        } else {
            paths.add(url);
        }

    }

    /**
     * Shows an explanation dialog over the entry activity for the first recognised permission
     * group, keeping at most one tracked dialog per group.
     */
    public static void  showRequestPermissionInfo(String[]permissions){
        PermissionEnum permission = getPermission(permissions);
        // 不在上面对照表里的权限没有说明可显示
        if (permission == null) {
            return;
        }
        // put returns the dialog stored earlier under the same group, so a repeated LOCATION
        // request shows the new dialog first and then dismisses the older one.
        Dialog shown = popDialogs.put(permission,showPop(CDGJPandoraEntryActivity.activity,permission.getInfo(),permission.getContent()));
        if (shown != null) {
            shown.dismiss();
        }

    }

    /**
     * Maps permission names to a group by substring. Strings are checked in array order, and each
     * string is tested against the branches in order; the first match wins. Example:
     * {"android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION"} returns PIC_GROUP
     * because CAMERA comes first. Returns null for a null or empty array or when nothing matches;
     * a null element throws.
     */
    public static PermissionEnum getPermission(String[] permissions) {
        if (permissions != null&&permissions.length>0) {
            for (String str : permissions) {
                if (str.contains("LOCATION")) {
                    return PermissionEnum.LOCATION;
                } else if (str.contains("_CONTACTS")) {
                    return PermissionEnum.CONTACTS;
                } else if (str.contains("RECORD_AUDIO")) {
                    return PermissionEnum.MICROPHONE;
                } else if (str.contains("STORAGE")) {
                    return PermissionEnum.STORAGE;
                } else if (str.contains("CAMERA")) {
                    return PermissionEnum.PIC_GROUP;
                } else if (str.contains("CALL_PHONE")) {
                    return PermissionEnum.CALL_PHONE;
                }
            }
        }
        return null;
    }

    /**
     * Open explanation dialogs keyed by group; filled by showRequestPermissionInfo and drained by
     * dismissRequestPermissionInfo.
     */
    private static HashMap<PermissionEnum, Dialog>  popDialogs = new HashMap<>();

    public static void  dismissRequestPermissionInfo(String[]permissions){
        PermissionEnum permission = getPermission(permissions);
        // When no group matches, remove(null) finds nothing because a null key is never stored, so
        // the call does nothing.
        Dialog dialog = popDialogs.remove(permission);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Shared by both VIN scan entry points, so each call overwrites the listener set by the
     * previous one.
     */
    public static UniUtilListener uniUtilListener;

    public void toScanVin(Activity activity, UniUtilListener listener) {
        uniUtilListener = listener;
        IntentManager.startActivity(activity, FindCarVINActivity.class,1001);

    }

    public void toScanVinOnlyGetVin(Activity activity, UniUtilListener listener) {
        uniUtilListener = listener;
        Bundle bundle = new Bundle();
        // Same screen and request code as toScanVin; the only difference is the isBcakVIN flag set
        // to true.
        bundle.putBoolean("isBcakVIN",true);
        IntentManager.startActivity(activity, FindCarVINActivity.class,bundle,1001);

    }

    public void runScheme(Activity activity,String scheme, UniUtilListener listener) {
        // Reports synchronously whether intentApp found and started an activity for the scheme.
        listener.runSchemeCallBack(intentApp(activity, scheme));
    }
    /**
     * Set only after WeChat is found to be installed, before the launch request is built.
     */
    public static UniUtilListener callWxMiniProListener;
    /**
     * 通过原生方式打开微信小程序
     */
    public void callWxMiniPro(Activity activity,String userName, String path, int miniprogramType,UniUtilListener listener) {
        try {
            // Every failure path reports openWeChatMiniProCallBack with an empty scene and false:
            // WeChat missing, or an exception while building or sending the request. A successful
            // send reports nothing here.
            if (Utils.isWeixinAvilible(activity)) {
                Log.e("devlog","path="+path);
                callWxMiniProListener  = listener;
                IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                // 要拉起的小程序的username
                req.userName = userName;
                // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                try {
                    // Appends scheme=jybdcdgj as a query parameter. "pages/a" becomes
                    // "pages/a?scheme=jybdcdgj", "pages/a?x=1" becomes
                    // "pages/a?x=1&scheme=jybdcdgj", and "pages/a?x=1&" gains only
                    // "scheme=jybdcdgj". A null path throws here and lands in the inner catch.
                    if (path.contains("?")) {
                        if (path.endsWith("&")) {
                            path+="scheme=jybdcdgj";
                        }else{
                            path+="&scheme=jybdcdgj";
                        }
                    }else{
                        path+="?scheme=jybdcdgj";
                    }
                    req.path = path;
                    //可选打开 开发版，体验版和正式版
                    req.miniprogramType = miniprogramType;
                    api.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.openWeChatMiniProCallBack("",false);
                }
            } else {
                listener.openWeChatMiniProCallBack("",false);
            }
        }catch (Exception e){
            listener.openWeChatMiniProCallBack("",false);
        }
    }

    /**
     * Starts a VIEW intent only if some activity resolves the parsed URI, so an unhandled scheme
     * returns false instead of throwing. Any exception, for example from a null scheme, also
     * yields false.
     */
    public static boolean intentApp(Context context, String scheme) {
        boolean flag = false;

        try {
            Uri uri = Uri.parse(scheme);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }


    /**
     * True during the two seconds after the first exit request.
     */
    private static Boolean finishCount = false;


    /**
     * 两秒内连续调用两次才退出应用
     */
    public static void closeAPP(){
        // Example: a call at 0 s shows the toast and arms the flag. A second call at 1.5 s kills
        // the process, while one at 2.5 s finds the flag reset and starts over. The Handler binds
        // to the calling thread's Looper, so this must run on a thread that has one.
        if (finishCount) {
            // Analytics is told the process is ending before the process is killed.
            MobclickAgent.onKillProcess(CDGJApplication.getInstance());
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            finishCount = true;
            Toast.makeText(CDGJApplication.getInstance(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishCount = false;
                }
            }, 2000);
        }
    }

    /**
     * Stores the user info first, then branches on the login state read back from it. When logged
     * out, it calls sendLoginOutToken and stops OrderPlayService. When logged in, it initialises
     * push, sets the push alias to the user ID and starts the service.
     */
    public void saveUserInfo(String uString){
        UserInfoUtil.setUserInfo(uString);
        if (!UserInfoUtil.isLogin()) {
            APPPushUtil.sendLoginOutToken();
            Intent orderPlayIntent = new Intent(CDGJApplication.getInstance(),
                    OrderPlayService.class);
            CDGJApplication.getInstance().stopService(orderPlayIntent);
        } else {
            APPPushUtil.initAllPush(CDGJApplication.getInstance(),true);
            JPushInterface.setAlias(CDGJApplication.getInstance(), 1, UserInfoUtil.getUserID());
            Intent orderPlayIntent = new Intent(CDGJApplication.getInstance(), OrderPlayService.class);
            // On API 26 and above, a service started while the app may be in the background must
            // use startForegroundService, and the service then has to call startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CDGJApplication.getInstance().startForegroundService(orderPlayIntent);
            }else {
                CDGJApplication.getInstance().startService(orderPlayIntent);
            }

        }

    }


    /**
     * Shows the dialog immediately and returns it so the caller can track and dismiss it later.
     */
    public static  Dialog showPop(Context context,String info,String content) {
        PermissionDialog dialog =  new PermissionDialog(context,info,content);
        dialog.show();
        return  dialog;
    }




    public static void setRequestInfo(String info1, String info2, String info3, int info4, String info5, long info6) {
    }

    /**
     * 判断当前是否为Release发布包
     */
    public static boolean isReleasePackage() {

        return true;
    }





    public static void setIsReleaseUrl(boolean isReleaseUrl) {
        // When isReleasePackage reports a release package, the argument is overridden to true
        // before being saved under HOST_CONFIG.
        if (isReleasePackage()){
            isReleaseUrl = true;
        }
        ShareValue.getInstance().putBooleanValue(ConstantUrl.HOST_CONFIG, isReleaseUrl);
    }

    /**
     * 判断当前是否显示Release发布包地址
     *
     */
    public static boolean isReleaseUrl() {

        return true;
    }

}
