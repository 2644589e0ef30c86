/*
 * Shows custom-layout toasts built from the application context, with text-only, text-with-icon
 * and loading-spinner variants. Each show method first cancels the current mToast via ToastCancel,
 * inflates a layout, creates a new Toast and stores it in mToast, so a new toast replaces the one
 * before it. The Context parameters are ignored, and the application instance supplies both the
 * inflater and the toast context. The String and text-resource overloads with no icon funnel into
 * showTextToast, using a duration of 500 unless given one.
 */
package com.zenrivio.zzd.util;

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

import com.zenrivio.zzd.CDGJApplication;
import com.zenrivio.zzd.R;

public class CustomToast {
    /**
     * Most recent toast; it may hold a toast that was created but never shown because its text was
     * empty.
     */
    private static Toast mToast;
    private static Handler mHandler = new Handler();
    private static Runnable hideToastTask = new Runnable() {
        @Override
        public void run() {
            //隐藏mToast
            mToast.cancel();
        }
    };

    public static void showToast(Context context, String text, int duration) {
        showTextToast(context, text, duration,1);
    }
    /**
     * gravity 1 centres the toast; any other value keeps the system default position, which
     * showToastBottom relies on by passing 2.
     */
    public static void showTextToast(Context context, String text, int duration,int gravity) {
        ToastCancel();
        LayoutInflater inflater =  LayoutInflater.from(CDGJApplication.getInstance()) ;
        View layout = inflater.inflate(R.layout.inf_toast_text, null);
        TextView tvToastText = layout.findViewById(R.id.tvToastText);
        tvToastText.setText(text);
        mToast = new Toast(CDGJApplication.getInstance());
       if (gravity==1){
           mToast.setGravity(Gravity.CENTER, 0, 0);
       }
        mToast.setDuration(duration);
        // Empty text or the literal "null" returns after the previous toast is cancelled, so an
        // empty message still clears the screen and the new toast never gets a view.
        if (TextUtils.isEmpty(text)||"null".equals(text)) {
            return;
        }
        mToast.setView(layout);

        mToast.show();

    }

    /**
     * Text-and-icon variant: resId becomes the image background, and the toast is centred and
     * short. Only empty text is skipped here, so the literal "null" is shown.
     */
    public static void showToast(Context context, String text, int resId, int duration) {
        ToastCancel();
        LayoutInflater inflater = LayoutInflater.from(CDGJApplication.getInstance());
        View layout = inflater.inflate(R.layout.inf_toast, null);
        TextView tvToastText = layout.findViewById(R.id.tvToastText);
        ImageView ivToastImage = layout.findViewById(R.id.ivToastImage);
        tvToastText.setText(text);
        ivToastImage.setBackgroundResource(resId);
        mToast = new Toast(CDGJApplication.getInstance());
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mToast.setView(layout);

        mToast.show();
    }

    /**
     * Example: showToast("Saved") reaches showTextToast with duration 500 and gravity 1, giving a
     * centred text toast.
     */
    public static void showToast(String text) {
        showToast(CDGJApplication.getInstance(), text, 500);
    }

    public static void showToastBottom(String text) {
       showTextToast(CDGJApplication.getInstance(), text, 500,2);
    }

    /**
     * Resolves the string resource first; an unknown id throws from getString.
     */
    public static void showToast(int textId) {
        showToast(CDGJApplication.getInstance(), CDGJApplication.getInstance().getResources().getString(textId), 500);
    }

    public static void showToast(String text, int duration) {
        showToast(CDGJApplication.getInstance(), text, duration);
    }

    /**
     * Resource-text variant with the icon hidden. It has no empty-text check, so it always shows.
     */
    public static void showToast(int textId, int duration) {
        ToastCancel();
        LayoutInflater inflater = LayoutInflater.from(CDGJApplication.getInstance());
        View layout = inflater.inflate(R.layout.inf_toast, null);
        TextView tvToastText = layout.findViewById(R.id.tvToastText);
        ImageView ivToastImage = layout.findViewById(R.id.ivToastImage);
        tvToastText.setText(CDGJApplication.getInstance().getResources().getString(textId));
        ivToastImage.setVisibility(View.GONE);
        mToast = new Toast(CDGJApplication.getInstance());
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(duration);
        mHandler.removeCallbacks(hideToastTask);
        mToast.setView(layout);
        mToast.show();
    }

    /**
     * Same centred short layout as the resId overload, but the text comes from a resource, and
     * there is no empty-text check.
     */
    public static void showImageToast(int textId, int iconId) {
        ToastCancel();
        LayoutInflater inflater = LayoutInflater.from(CDGJApplication.getInstance());
        View layout = inflater.inflate(R.layout.inf_toast, null);
        TextView tvToastText = layout.findViewById(R.id.tvToastText);
        ImageView ivToastImage = layout.findViewById(R.id.ivToastImage);
        tvToastText.setText(CDGJApplication.getInstance().getResources().getString(textId));
        ivToastImage.setBackgroundResource(iconId);
        mToast = new Toast(CDGJApplication.getInstance());
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mHandler.removeCallbacks(hideToastTask);
        mToast.setView(layout);
        mToast.show();
    }

    /**
     * Shows the progress bar from the same inf_toast layout and hides the icon, giving a spinner
     * beside the text.
     */
    public static void showLoadingToast(String text, int duration) {
        ToastCancel();
        LayoutInflater inflater = LayoutInflater.from(CDGJApplication.getInstance());
        View layout = inflater.inflate(R.layout.inf_toast, null);
        ProgressBar pbToastLoading = layout.findViewById(R.id.pbToastLoading);
        TextView tvToastText = layout.findViewById(R.id.tvToastText);
        ImageView ivToastImage = layout.findViewById(R.id.ivToastImage);
        tvToastText.setText(text);
        ivToastImage.setVisibility(View.GONE);
        pbToastLoading.setVisibility(View.VISIBLE);
        mToast = new Toast(CDGJApplication.getInstance());
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(duration);
        mHandler.removeCallbacks(hideToastTask);
        mToast.setView(layout);
        mToast.show();
    }

    /**
     * 取消显示
     */
    public static void ToastCancel() {
        // mToast stays set after cancelling, so repeated calls only cancel the same toast again;
        // cancel below behaves identically.
        if (null != mToast) {
            mToast.cancel();
        }
    }

    public static void cancel() {
        if(null != mToast){
            mToast.cancel();
        }
    }
}
