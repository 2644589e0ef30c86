/*
 * Full-screen splash ad page. initParams reads the ad token, the ad data and where the page was
 * opened from. initView hides the status bar and wires up the skip button. initData finds the
 * cached image and starts a countdown that ticks once a second. The countdown runnable and the
 * skip button both end in closeAd, which stops the countdown and finishes the page. With no ad
 * data or no cached image, the page closes at once.
 */
package com.zenrivio.zzd.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.alveza.baselib.manager.intent.JYDBBundle;
import com.zenrivio.zzd.R;
import com.zenrivio.zzd.base.ThisBaseActivity;
import com.zenrivio.zzd.util.ad.ADManager;
import com.zenrivio.zzd.util.ad.bean.ADDataBean;

import java.io.File;

/**
 * 启动广告页：全屏展示缓存的广告图片，倒计时结束或点击跳过后关闭
 */
public class AdActivity extends ThisBaseActivity {

    /**
     * onCreate到onDestroy之间为true，避免重复打开广告页
     */
    public static boolean isActivityExist = false;

    private ImageView ivAd;
    private TextView tvSkip;
    private String adToken;
    private ADDataBean adBean;
    /**
     * "1"为冷启动打开（无动画进入，也无动画退出）
     */
    private String enterFrom;
    private int countdown;
    /**
     * Bound to the main looper, so countdown ticks run on the UI thread and may update tvSkip
     * directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: a countdown of 3 shows 跳过 3, then 2 and 1 one second apart, and the tick
            // that reaches 0 closes the page about three seconds after it started.
            countdown--;
            if (countdown <= 0) {
                closeAd();
            } else {
                tvSkip.setText("跳过 " + countdown);
                // The runnable reposts itself, so this single runnable drives the whole countdown.
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActivityExist = true;
        // not setContent: ThisBaseActivity.setContent runs initView and initData twice (two countdowns)
        setContentView(R.layout.act_ad);
    }

    @Override
    public void initParams(JYDBBundle params) {
        adToken = params.getString("ad_token", "");
        adBean = params.getSerializable("ad_bean", ADDataBean.class, null);
        enterFrom = params.getString("enter_from", "");
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).fullScreen(true).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        ivAd = findViewById(R.id.ivAd);
        tvSkip = findViewById(R.id.tvSkip);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
    }

    @Override
    public void initData() {
        File imageFile = null;
        if (adBean != null) {
            // 与ADSetting.saveSetting保存时一致：类型3用android_1图片，其余用默认图片
            String imageUrl = adBean.getType() == 3 ? adBean.getAds_image_android_1() : adBean.getAds_image();
            imageFile = new ADManager().getImageCacheFile(adToken, imageUrl);
        }
        // 图片还未缓存好时不展示广告
        if (imageFile == null) {
            closeAd();
            return;
        }
        ivAd.setImageBitmap(BitmapFactory.decodeFile(imageFile.getPath()));
        try {
            // If ads_countdown is null or not a number, parseInt throws NumberFormatException and
            // the countdown falls back to 3 seconds.
            countdown = Integer.parseInt(adBean.getAds_countdown());
        } catch (NumberFormatException e) {
            countdown = 3;
        }
        tvSkip.setText("跳过 " + countdown);
        // The first tick comes one second later, so the number shown matches the seconds left.
        handler.postDelayed(countdownRunnable, 1000);
    }

    private void closeAd() {
        // Removing the callback first keeps a pending tick from calling finish a second time after
        // a skip.
        handler.removeCallbacks(countdownRunnable);
        finish();
        if ("1".equals(enterFrom)) {
            // Must come after finish to take effect on the closing transition.
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean needInitTitle() {
        return false;
    }

    @Override
    public Bundle saveParam(Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any queued tick when the page is destroyed without going through closeAd.
        handler.removeCallbacks(countdownRunnable);
        isActivityExist = false;
    }
}
