/*
 * Static helpers for starting activities. The Activity overloads all funnel into the
 * seven-argument method, which calls startActivityForResult and overridePendingTransition. The
 * Context overloads funnel into the flag-first method, which calls plain startActivity with no
 * animation. The value -100 means that no Intent flags are added, and a request code of -1 means
 * that no result comes back.
 */
package com.alveza.baselib.manager.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 文件描述：Intent管理类
 */
public class IntentManager {

    /**
     * 打开无需传参的Activity
     */
    public static void startActivity(Context from, Class<? extends Activity> to) {
        // When the caller's static type is Activity, Java picks the Activity overloads instead of
        // this one.
        startActivity(from, to, null);
    }

    /**
     * 打开无需有返回参数的Activity
     */
    public static void startActivity(Context from, Class<? extends Activity> to, Bundle bundle) {
        // Passes -100 so that no flags are added.
        startActivity(-100, from, to, bundle);
    }

    /**
     * 打开无需有返回参数的Activity
     */
    public static void startActivity(Activity from, Class<? extends Activity> to) {
        // A negative request code makes startActivityForResult behave like startActivity, so
        // onActivityResult is not called.
        startActivity(from, to, -1);
    }

    /**
     * 打开 Activity
     *
     * @param from          要打开Activity的上下文参数
     * @param to            要打开的Activity的class
     * @param requestCode   请求码标示
     */
    public static void startActivity(Activity from, Class<? extends Activity> to, int requestCode) {
        startActivity(from, to, null, requestCode);
    }

    /**
     * 打开无需有返回参数的 Activity
     */
    public static void startActivity(Activity from, Class<? extends Activity> to, Bundle bundle) {
        startActivity(from, to, bundle, -1);
    }

    /**
     * 打开 Activity
     */
    public static void startActivity(Activity from, Class<? extends Activity> to, Bundle bundle, int requestCode) {
        // Unless the caller supplies other animations, transitions use the platform's
        // slide_in_left and slide_out_right.
        startActivity(from, to, bundle, requestCode, android.R.anim.slide_in_left, android.R.anim.slide_out_right, -100);
    }

    /**
     * 打开无需有返回参数的 Activity
     */
    public static void startActivity(Activity from, Class<? extends Activity> to, int in, int out) {
        // Takes caller-chosen animations but uses no bundle and no result code.
        startActivity(from, to, null, -1, in, out, -100);
    }

    /**
     * 打开无需有返回参数的 Activity
     *
     * @param bundle bundle
     * @param in    进入动画
     * @param out   退出动画
     */
    public static void startActivity(Activity from, Class<? extends Activity> to, Bundle bundle, int in, int out) {
        startActivity(from, to, bundle, -1, in, out, -100);
    }

    /**
     * 打开Activity
     *
     * @param from          要跳转Activity的上下文参数
     * @param to            要跳转的Activity的class
     * @param bundle        需要传递的参数
     * @param requestCode   请求码标识
     * @param in            进入动画
     * @param out           退出动画
     * @param intentFlag    Intent所带参数
     */
    public static void startActivity(Activity from, Class<? extends Activity> to, Bundle bundle, int requestCode, int in, int out, int intentFlag) {

        Intent intent = new Intent(from, to);
        // Any value other than -100 is passed to addFlags, including 0, which adds nothing.
        if (intentFlag != -100) {
            intent.addFlags(intentFlag);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Only a requestCode of 0 or more produces an onActivityResult callback on from.
        from.startActivityForResult(intent, requestCode);
        // This must follow the start call to apply to that transition.
        from.overridePendingTransition(in, out);
    }


    /**
     * 打开无需有返回参数的 Activity
     */
    public static void startActivity(int intentFlag, Context from, Class<? extends Activity> to, Bundle bundle) {
        // The Context path sets no transition animation.
        Intent intent = new Intent(from, to);
        if (intentFlag != -100) {
            intent.addFlags(intentFlag);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        from.startActivity(intent);
    }
}
