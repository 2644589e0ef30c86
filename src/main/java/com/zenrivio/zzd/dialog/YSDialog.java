/*
 * Asks the user to accept the privacy policy and user agreement, and cannot be dismissed by back
 * or an outside touch, so one of the two buttons must be chosen. Agree calls the listener and then
 * dismisses. Disagree ends the app's process after notifying the analytics SDK. Both info texts
 * get clickable, underlined spans over the two bracketed titles, which open BasicWapActivity with
 * type 1 or 0.
 */
package com.zenrivio.zzd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Process;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.alveza.baselib.manager.intent.IntentManager;
import com.alveza.baselib.manager.shapedrawable.shape.ShapeBuilder;
import com.umeng.analytics.MobclickAgent;
import com.zenrivio.zzd.CDGJApplication;
import com.zenrivio.zzd.R;
import com.zenrivio.zzd.activity.BasicWapActivity;
import com.zenrivio.zzd.util.DensityUtil;
import com.zenrivio.zzd.view.ClickSpan;

/**
 * Description: 用户协议和隐私政策
 */
public class YSDialog extends Dialog {

    private TextView tvAgreen;
    private TextView tvNotAgreen;
    private TextView tvInfo1;
    private TextView tvInfo2;
    private OnAgreeListener onAgreeListener;
    private Activity activity;

    public YSDialog(Activity activity, OnAgreeListener onAgreeListener) {
        super(activity, R.style.CommonDialog);
        this.activity = activity;
        this.onAgreeListener = onAgreeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_xy);
        initView();
        setCanceledOnTouchOutside(false);
        // Together with the outside-touch setting, this leaves the two buttons as the only way to
        // close the dialog.
        setCancelable(false);
    }

    private void initView() {
        tvAgreen = findViewById(R.id.tvAgreen);
        tvNotAgreen = findViewById(R.id.tvNotAgreen);
        tvInfo1 = findViewById(R.id.tvInfo1);
        tvInfo2 = findViewById(R.id.tvInfo2);
        ShapeBuilder.create()
                .Solid(getContext().getResources().getColor(R.color.color489EF6))
                .Radius(DensityUtil.dp2px(getContext(), 20))
                .build(tvAgreen);
        ShapeBuilder.create()
                .Solid(getContext().getResources().getColor(R.color.ffffff))
                .Radius(DensityUtil.dp2px(getContext(), 20))
                .build(tvNotAgreen);
        // Spans are built over the text each TextView already has from the layout.
        setCLickAndColorSpannable(
                tvInfo1.getText().toString(),
                "《隐私政策》",
                "《用户协议》",
                tvInfo1);
        setCLickAndColorSpannable(
                tvInfo2.getText().toString(),
                "《隐私政策》",
                "《用户协议》",
                tvInfo2);
        tvAgreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onAgreeListener is called without a null check, so the constructor must receive
                // a non-null listener.
                onAgreeListener.OnAgree();
                dismiss();
            }
        });
        tvNotAgreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics SDK is notified before the process is killed so it can save its
                // data first.
                MobclickAgent.onKillProcess(CDGJApplication.getInstance());
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });
    }

    /**
     * 设置字符串指定片段变色或被点击
     */
    public void setCLickAndColorSpannable(String content, final String str1, final String str2, TextView textView) {
        // indexOf finds only the first occurrence, so a title that appears twice gets a span only
        // the first time.
        int indexStart1 = content.indexOf(str1);
        int indexStart2 = content.indexOf(str2);
        // The end indexes are computed even when a title is missing (-1), but they are only used
        // under the >= 0 checks below.
        int indexEnd1 = indexStart1 + str1.length();
        int indexEnd2 = indexStart2 + str2.length();
        // If neither title is present, the text is set plain with no spans or movement method.
        if (indexStart1 < 0 && indexStart2 < 0) {
            if (!TextUtils.isEmpty(content)) {
                textView.setText(content);
            } else {
                textView.setText("");
            }
            return;
        }
        SpannableString spannableString = new SpannableString(content);
        // Example: in 请阅读《隐私政策》和《用户协议》, str1 starts at 3 and is 6 characters long, so its span
        // covers 3 to 9. str2 covers 10 to 16.
        if (indexStart1 >= 0) {
            spannableString.setSpan(new ClickSpan(new ClickSpan.OnTextClickListener() {
                @Override
                public void onTextClick(View view) {
                    // 跳转隐私
                    Bundle bundle = new Bundle();
                    // Type 1 opens the privacy page and type 0 the agreement, as the inline
                    // comments mark.
                    bundle.putString("type", "1");
                    IntentManager.startActivity(activity, BasicWapActivity.class, bundle);
                }
            }, "#489EF6"), indexStart1, indexEnd1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), indexStart1, indexEnd1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (indexStart2 >= 0) {
            spannableString.setSpan(new ClickSpan(new ClickSpan.OnTextClickListener() {
                @Override
                public void onTextClick(View view) {
                    // 跳转协议
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "0");
                    IntentManager.startActivity(activity, BasicWapActivity.class, bundle);
                }
            }, "#489EF6"), indexStart2, indexEnd2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), indexStart2, indexEnd2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        textView.setText(spannableString);
        // LinkMovementMethod lets the TextView route taps to the clickable spans in its text.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Called once when the user taps agree, just before the dialog dismisses.
     */
    public interface OnAgreeListener {
        void OnAgree();
    }
}
