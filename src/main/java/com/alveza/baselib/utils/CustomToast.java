/*
 * Shows short on-screen messages with a custom inf_toast layout of text, an optional image and an
 * optional progress bar, always inflated and shown against BaseLib.application. All show methods
 * share one static mToast, and each first calls ToastCancel to close the previous toast before
 * building and storing a new one, so only the latest message stays on screen. The Context
 * parameters are never read.
 */
package com.alveza.baselib.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alveza.baselib.BaseLib;
import com.alveza.baselib.R;

public class CustomToast {
    /**
     * The single toast shared by every show method; each call replaces it and the cancel methods
     * act on whichever toast was built last.
     */
    private static Toast mToast;
    private static Handler mHandler = new Handler();
    /**
     * Calls cancel on mToast with no null check, so it relies on a toast having been built first;
     * several show methods drop any pending run of it with removeCallbacks.
     */
    private static Runnable cancelToastTask = new Runnable() {
        @Override
        public void run() {
            mToast.cancel();
        }
    };
    /**
     * The text-only toast hides the image and keeps the toast's default gravity; duration is
     * handed to setDuration unchanged.
     */
    public static void showToast(Context context, String text, int duration) {
        // Cancelling first stops a new message from waiting behind the one already shown.
        ToastCancel();
        View layout = LayoutInflater.from(BaseLib.application).inflate(R.layout.inf_toast, null);
        TextView tvToastText = layout.findViewById(R.id.tvToastText);
        ImageView ivToastImage = layout.findViewById(R.id.ivToastImage);
        tvToastText.setText(text);
        ivToastImage.setVisibility(View.GONE);   //不显示
        mToast = new Toast(BaseLib.application);
        mToast.setDuration(duration);
        // For null or empty text the old toast is still cancelled and mToast is replaced by a
        // toast that is never shown, so nothing appears.
        if (!TextUtils.isEmpty(text)){
            mToast.setView(layout);
            mToast.show();
        }
    }

    /**
     * 显示带图片的提示文字   常规显示两秒
     * @param context
     * @param text 提示文字
     * @param imageId 图片id
     * @param duration
     */
    public static void showToast(Context context, String text, int imageId, int duration) {
        ToastCancel();
        View layout = LayoutInflater.from(BaseLib.application).inflate(R.layout.inf_toast, null);
        TextView tvToastText = layout.findViewById(R.id.tvToastText);
        ImageView ivToastImage = layout.findViewById(R.id.ivToastImage);
        tvToastText.setText(text);
        // The image is set as the ImageView's background and is left at the layout's own
        // visibility.
        ivToastImage.setBackgroundResource(imageId);
        mToast = new Toast(BaseLib.application);
        // Unlike the text-only overload, this toast is centred on screen.
        mToast.setGravity(Gravity.CENTER, 0, 0);
        // The duration argument is not read; the length is always LENGTH_SHORT.
        mToast.setDuration(Toast.LENGTH_SHORT);
        if (!TextUtils.isEmpty(text)){
            mToast.setView(layout);
            mToast.show();
        }
    }

    public static void showToast(String text) {
        // Passes a fixed duration of 500 through the Context overload, so its default gravity and
        // empty-text check apply.
        showToast(BaseLib.application, text, 500);
    }

    public static void showToast(int resId) {
        // getString throws Resources.NotFoundException if resId is not a string resource.
        showToast(BaseLib.application, BaseLib.application.getResources().getString(resId), 500);
    }

    public static void showToast(String text,int duration) {
        showToast(BaseLib.application, text, duration);
    }

    /**
     * Unlike the String overloads, this centres the toast and shows it even when the resolved
     * string is empty.
     */
    public static void showToast(int resId, int duration) {
        ToastCancel();
        View layout = LayoutInflater.from(BaseLib.application).inflate(R.layout.inf_toast, null);
        TextView tvToastText = layout.findViewById(R.id.tvToastText);
        ImageView ivToastImage = layout.findViewById(R.id.ivToastImage);
        tvToastText.setText(BaseLib.application.getResources().getString(resId));
        ivToastImage.setVisibility(View.GONE);   //不显示
        mToast = new Toast(BaseLib.application);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(duration);
        // Clears any pending run of cancelToastTask so that it cannot close the toast about to be
        // shown.
        mHandler.removeCallbacks(cancelToastTask);

        mToast.setView(layout);
        mToast.show();
    }

    /**
     * Text comes from a string resource and the caller's drawable is shown beside it, centred, for
     * LENGTH_SHORT.
     */
    public static void showImageToast(int resId, int imageId) {
        ToastCancel();
        View layout = LayoutInflater.from(BaseLib.application).inflate(R.layout.inf_toast, null);
        TextView tvToastText = layout.findViewById(R.id.tvToastText);
        ImageView ivToastImage = layout.findViewById(R.id.ivToastImage);
        tvToastText.setText(BaseLib.application.getResources().getString(resId));
        ivToastImage.setBackgroundResource(imageId);
        mToast = new Toast(BaseLib.application);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mHandler.removeCallbacks(cancelToastTask);

        mToast.setView(layout);
        mToast.show();
    }

    public static void showImageToast(String text) {
        ToastCancel();
        View layout = LayoutInflater.from(BaseLib.application).inflate(R.layout.inf_toast, null);
        TextView tvToastText = layout.findViewById(R.id.tvToastText);
        ImageView ivToastImage = layout.findViewById(R.id.ivToastImage);
        tvToastText.setText(text);
        // Always uses the ic_toast_right drawable; the overload below takes the drawable from the
        // caller.
        ivToastImage.setBackgroundResource(R.drawable.ic_toast_right);
        mToast = new Toast(BaseLib.application);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mHandler.removeCallbacks(cancelToastTask);

        mToast.setView(layout);
        mToast.show();
    }

    public static void showImageToast(String text, int resId) {
        ToastCancel();
        View layout = LayoutInflater.from(BaseLib.application).inflate(R.layout.inf_toast, null);
        TextView tvToastText = layout.findViewById(R.id.tvToastText);
        ImageView ivToastImage = layout.findViewById(R.id.ivToastImage);
        tvToastText.setText(text);
        ivToastImage.setBackgroundResource(resId);
        mToast = new Toast(BaseLib.application);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mHandler.removeCallbacks(cancelToastTask);

        mToast.setView(layout);
        mToast.show();
    }

    /**
     * Shows the progress bar and hides the image; time goes to setDuration unchanged.
     */
    public static void showLoadingToast(String text, int time) {
        ToastCancel();
        View layout = LayoutInflater.from(BaseLib.application).inflate(R.layout.inf_toast, null);
        ProgressBar pbToastLoading = layout.findViewById(R.id.pbToastLoading);
        TextView tvToastText = layout.findViewById(R.id.tvToastText);
        ImageView ivToastImage = layout.findViewById(R.id.ivToastImage);
        tvToastText.setText(text);
        ivToastImage.setVisibility(View.GONE);   //不显示
        pbToastLoading.setVisibility(View.VISIBLE);   //显示
        mToast = new Toast(BaseLib.application);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(time);
        mHandler.removeCallbacks(cancelToastTask);
        mToast.setView(layout);
        mToast.show();
    }

    /**
     * Does nothing when no toast has been built yet; mToast keeps its reference after cancelling,
     * so repeated calls just cancel it again.
     */
    public static void ToastCancel(){
        if(mToast != null){
            mToast.cancel();  //关闭Toast
        }
    }

    /**
     * Same null check and cancel as ToastCancel.
     */
    public static void cancel(){
        if (mToast!=null){
            mToast.cancel();
        }
    }
}
