/*
 * Shows an app-update prompt filled from an AppVersionBean and reports the user's choice through
 * ButtonListener. Call setAppVersionBean and setButtonListener before the first show, because
 * onCreate reads the bean once in initData and the click handler reads the listener. In forced
 * mode the cancel button is hidden, the dialog cannot be cancelled, and the back key is swallowed
 * with a toast, so the update button is the only way out. Both buttons notify the listener first
 * and then dismiss.
 */
package com.zenrivio.zzd.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.graphics.drawable.GradientDrawable;

import androidx.cardview.widget.CardView;

import com.alveza.baselib.manager.dialog.BaseDialog;
import com.alveza.baselib.manager.shapedrawable.shape.SelectorBuilder;
import com.alveza.baselib.manager.shapedrawable.shape.ShapeBuilder;
import com.zenrivio.zzd.CDGJApplication;
import com.zenrivio.zzd.R;
import com.zenrivio.zzd.bean.AppVersionBean;
import com.zenrivio.zzd.util.CustomToast;
import com.zenrivio.zzd.util.StringUtils;
import com.zenrivio.zzd.util.Utils;

/**
 * Description:版本更新拖框
 */
public class AppUpdateRemindDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvCancel;
    private TextView tvUpdate;
    private TextView tvUpdateContent;
    private TextView tvUpdateVersion;
    private TextView tvUpdateTitle;
    private ButtonListener listener = null;
    private boolean isForcedUpdate = false;   //是否强制更新
    private RelativeLayout rl_bottom;
    private AppVersionBean appVersionBean;
    private CardView cardViewRoot;
    private RelativeLayout rlBgTitle;
    private int screenWidth;
    private Activity activity;

    public AppUpdateRemindDialog(Activity activity) {
        super(activity, R.style.CommonAnimDialog);
        // The width comes from the application context. If it is 0, initView skips all size
        // adjustments and keeps the layout's XML sizes.
        screenWidth = Utils.getScreenWeight(CDGJApplication.getInstance());
        this.activity = activity;
    }

    public AppUpdateRemindDialog(Activity activity, boolean isForcedUpdate) {
        super(activity, R.style.CommonAnimDialog);
        this.isForcedUpdate = isForcedUpdate;
        screenWidth = Utils.getScreenWeight(CDGJApplication.getInstance());
        this.activity = activity;
    }

    public void setAppVersionBean(AppVersionBean appVersionBean) {
        this.appVersionBean = appVersionBean;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_app_update_remind);
        initView();
        initData();
    }

    private void initView() {
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Forced mode makes the dialog non-cancellable. Outside touches never dismiss it in either
        // mode.
        setCancelable(!isForcedUpdate);
        setCanceledOnTouchOutside(false);

        rlBgTitle = findViewById(R.id.rlBgTitle);
        tvUpdateVersion = findViewById(R.id.tvUpdateVersion);
        cardViewRoot = findViewById(R.id.cardViewRoot);
        tvUpdateTitle = findViewById(R.id.tvUpdateTitle);
        tvUpdateContent = findViewById(R.id.tvUpdateContent);
        tvUpdate = findViewById(R.id.tvUpdate);
        tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setVisibility(isForcedUpdate ? View.GONE : View.VISIBLE);
        rl_bottom = findViewById(R.id.rl_bottom);
        tvUpdate.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        if (screenWidth != 0) {
            // The multiplication is done before the division so integer math keeps the ratio: with
            // a width of 1080, 1080*548/750 = 789.
            int cardViewRootWidth = (screenWidth * 548) / 750;// 卡片宽（占750的548）
            RelativeLayout.LayoutParams cardViewParams = new RelativeLayout.LayoutParams(cardViewRootWidth,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            cardViewRoot.setLayoutParams(cardViewParams);

            RelativeLayout.LayoutParams lastParams = new RelativeLayout.LayoutParams(cardViewRootWidth,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The new params replace any XML rules on rl_bottom. This keeps it below the card, at
            // the card's width, with a 20px top gap.
            lastParams.addRule(RelativeLayout.BELOW, cardViewRoot.getId());
            lastParams.setMargins(0, 20, 0, 0);
            rl_bottom.setLayoutParams(lastParams);

            int titleRootWidth = (screenWidth * 548) / 750;// 卡片宽（占750的548）
            // The header height uses the same 750 base: 1080*290/750 = 417, so the header keeps
            // its aspect ratio on any screen.
            int titleRootHeight = (screenWidth * 290) / 750;// 卡片高（高290）
            // LinearLayout params are used here, so rlBgTitle's parent must be a LinearLayout for
            // them to apply.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(titleRootWidth, titleRootHeight);
            rlBgTitle.setLayoutParams(params);
        }
        // The normal and pressed shapes differ only in fill colour. The selector swaps to the
        // pressed fill while tvUpdate is held down.
        ShapeBuilder normalShape = ShapeBuilder.create()
                .Type(GradientDrawable.RECTANGLE)
                .Radius(60)
                .Solid(getContext().getResources().getColor(R.color.color489EF6));
        ShapeBuilder pressedShape = ShapeBuilder.create()
                .Type(GradientDrawable.RECTANGLE)
                .Radius(60)
                .Solid(getContext().getResources().getColor(R.color.color007AFF));
        SelectorBuilder.create(normalShape.build())
                .addShape(pressedShape.build(), android.R.attr.state_pressed)
                .build(tvUpdate);
    }

    @Override
    public void onClick(View v) {
        // The listener is optional. In both branches it is called before dismiss, so callbacks run
        // while the dialog is still showing.
        switch (v.getId()) {
            case R.id.tvCancel:
                if (listener != null) {
                    listener.cancel();
                }
                dismiss();
                break;
            case R.id.tvUpdate:
                if (listener != null) {
                    // Passes whatever bean was set, which is null if setAppVersionBean was never
                    // called.
                    listener.update(appVersionBean);
                }
                dismiss();
                break;
        }
    }

    private void initData() {
        // Without a bean, the three texts keep the layout's default text.
        if (appVersionBean != null) {
            tvUpdateTitle.setText(StringUtils.dealString(appVersionBean.getTitle()));
            tvUpdateContent.setText(StringUtils.dealString(appVersionBean.getContent()));
            // The "v" prefix is added before dealString, so a version of 2.1 is shown as v2.1.
            tvUpdateVersion.setText(StringUtils.dealString( "v" + appVersionBean.getVersion()));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes both the down and the up event of back, so the dialog stays open
        // and only the toast appears.
        if (isForcedUpdate && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            CustomToast.showToast("请更新应用，或按home键退出！");
            return true;
        }
        return super.dispatchKeyEvent(event);

    }

    public void setButtonListener(ButtonListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two buttons. update receives the bean held by the dialog.
     */
    public interface ButtonListener {
        void update(AppVersionBean bean);   //升级
        void cancel();        //取消
    }
}
