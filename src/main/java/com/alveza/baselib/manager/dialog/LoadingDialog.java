/*
 * Shows a cancelable, centered loading dialog whose layout is inflated and bound in the
 * constructor, so the message and center content can be changed before or after show. The tip text
 * is kept both in the messageText field and in the TextView, and the two public message setters
 * update both. Touches outside the window do not close it, but back still cancels it.
 */
package com.alveza.baselib.manager.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alveza.baselib.R;

/**
 * 通用对话框样式
 */
public class LoadingDialog extends BaseDialog{
    /**
     * 提示文字
     */
    TextView loadingMsg;

    /**
     * 加载视图
     */
    LinearLayout loadingLayout;

    /**
     * 自定义提示page
     */
    RelativeLayout center;

    /**
     * 提示文字
     */
    private String messageText = "加载中...";

    public LoadingDialog(Context context) {
        super(context, R.style.UserLoadDialog);
        initDialog();
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog();
    }

    /**
     * 设置提示文字
     * @param messageText
     */
    public void setMessageText(String messageText) {
        // Unlike setMessage, this does not check loadingMsg for null; the constructor has already
        // bound it, provided the layout contains tv_tip.
        this.messageText = messageText;
        loadingMsg.setText(messageText);
    }

    private void initDialog(){
        setContentView(R.layout.dialog_loading);
        loadingMsg = findViewById(R.id.tv_tip);
        loadingLayout = findViewById(R.id.loading_view);
        center = findViewById(R.id.center);
        setCancelable(true);
        // Only the gravity field of the window attributes is changed in place; the window size is
        // left as the theme and layout define it.
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(false);
        // Field initializers have run before the constructor body calls this method, so the
        // default text is present here unless the field default is made empty.
        if(!TextUtils.isEmpty(messageText)){
            loadingMsg.setText(messageText);
        }
    }

    public LoadingDialog setMessage(String msg){
        if(loadingMsg != null){
            loadingMsg.setText(msg);
        }
        // Returns this so that calls can be chained, for example new
        // LoadingDialog(ctx).setMessage(text).setCenterView(view).
        this.messageText = msg;
        return this;
    }

    /**
     * 添加自定义中心视图
     * @param view
     */
    public LoadingDialog setCenterView(View view){
        // Existing children of the center container are removed before the new view is added, so
        // each call replaces the custom view rather than stacking it.
        center.removeAllViews();
        center.addView(view);
        return this;
    }

}
