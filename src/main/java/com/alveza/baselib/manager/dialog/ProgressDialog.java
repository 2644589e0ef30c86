/*
 * Shows a download-style progress bar with a tip line, and its views are bound in onCreate, so
 * they are null until the dialog is first shown. Text set earlier is kept in messageText and
 * applied in onCreate. Real progress is shown directly up to 79; from 80 on, reported values are
 * ignored and a timed loop slowly advances the bar toward 95, which dismiss stops.
 */
package com.alveza.baselib.manager.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alveza.baselib.R;

/**
 * 进度显示对话框
 */
public class ProgressDialog extends BaseProgressDialog {

    /**
     * 提示文字
     */
    private TextView loadingMsg;

    /**
     * 加载视图
     */
    private LinearLayout loadingLayout;

    /**
     * 进度条
     */
    private ProgressBar level_view;

    /**
     * 进度阻止标识
     */
    private boolean friendlyPro = false;

    /**
     * 底部提示文案
     */
    private String messageText = "加载中...";


    /**
     * The no-argument Handler binds to the looper of the thread that creates the dialog, so the
     * creeping runnable runs there.
     */
    private Handler handler = new Handler() {};



    public ProgressDialog(Context context) {
        super(context, R.style.UserLoadDialog);
    }



    public ProgressDialog setMessage(String msg) {
        this.messageText= msg;
        // Before the first show, loadingMsg is still null, so only the field is set and onCreate
        // applies the text later.
        if (loadingMsg != null)
            loadingMsg.setText(msg);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        loadingMsg = findViewById(R.id.tv_tip);
        loadingLayout = findViewById(R.id.loading_view);
        level_view = findViewById(R.id.level_view);
        // Sets the window to wrap its content so that the themed dialog shrinks to the layout's
        // size.
        getWindow().setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        loadingMsg.setText(messageText);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the flag stops any posted creep runnable at its next check and lets a later
        // show start a new creep.
        friendlyPro = false;
    }

    @Override
    public void onProgressChanged(int progress) {
        if (progress < 80){
            level_view.setProgress(progress);
        }else{
            // Only the first report at 80 or above starts the loop; later reports are ignored
            // while the flag stays set.
            if (!friendlyPro) {
                friendlyPro = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with the bar at 79, a report of 85 leaves it at 79; after 300
                        // ms it becomes 80, then rises by 1 every 100 ms, stopping at 95 about 1.8
                        // s later.
                        if(friendlyPro && level_view != null && level_view.getProgress() < 95){
                            level_view.setProgress(level_view.getProgress() + 1);
                            handler.postDelayed(this, 100);
                        }
                    }
                }, 300);
            }
        }
    }
}
