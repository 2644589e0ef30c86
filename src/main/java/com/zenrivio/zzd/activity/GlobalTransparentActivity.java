/*
 * Shows an app-update prompt filled from the AppVersionBean passed in the launch intent; tapping
 * tvUpdate downloads the APK and hands it to the system installer. onCreate runs initView, then
 * initListener, then initData, in that order, because initData needs the views, the screen width
 * and appVersionBean set first. Two panels share the screen: cardViewRoot holds the prompt and
 * rlUpdateDialog shows the progress. A download error, a finished download and the back key each
 * show the card again and hide the progress panel. The back key is consumed, so the user stays on
 * the prompt.
 */
package com.zenrivio.zzd.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.graphics.drawable.GradientDrawable;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.alveza.baselib.manager.intent.JYDBBundle;
import com.alveza.baselib.manager.shapedrawable.shape.SelectorBuilder;
import com.alveza.baselib.manager.shapedrawable.shape.ShapeBuilder;
import com.zenrivio.zzd.CDGJApplication;
import com.zenrivio.zzd.R;
import com.zenrivio.zzd.base.ThisBaseActivity;
import com.zenrivio.zzd.bean.AppVersionBean;
import com.zenrivio.zzd.util.CustomToast;
import com.zenrivio.zzd.util.FileUtils;
import com.zenrivio.zzd.util.StringUtils;
import com.zenrivio.zzd.util.Utils;
import com.zenrivio.zzd.view.SaundProgressBar;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;

/**
 * 透明页面
 */
public class GlobalTransparentActivity extends ThisBaseActivity {
    public ImmersionBar mImmersionBar;
    private TextView tvUpdate;
    private TextView tvUpdateTitle, tvUpdateContent, tvUpdateVersion;
    private RelativeLayout rlBgTitle, rlUpdateDialog;
    private CardView cardViewRoot;
    private SaundProgressBar progressbarDownload;
    /**
     * Set in initView; together with filename it gives the path the download is written to.
     */
    private String fileFolder;
    /**
     * Created in initView and owned by this activity; the back key cancels every request in it.
     */
    private DownloadQueue queue;
    /**
     * Screen width in pixels; when it is 0, initData keeps the sizes from the layout file.
     */
    private int screenWidth;
    private AppVersionBean appVersionBean;
    String filename = "cdgj" + ".apk";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_global_transparent);
        ImmersionBar.with(this).fullScreen(true).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();    //初始化状态栏
        initView();
        initListener();
        initData();
    }

    @Override
    public void initView() {
        fileFolder = FileUtils.getApkDownloadDir(this, Environment.DIRECTORY_DOWNLOADS, FileUtils.apkDirectory);
        screenWidth = Utils.getScreenWeight(CDGJApplication.getInstance());
        ImmersionBar.with(this).init();
        // Null when the launching intent has no such extra; initData then leaves the version,
        // title and content views as inflated.
        appVersionBean = (AppVersionBean) getIntent().getSerializableExtra("AppVersionBean");
        queue = NoHttp.newDownloadQueue();
        rlUpdateDialog = findViewById(R.id.rlUpdateDialog);
        rlBgTitle = findViewById(R.id.rlBgTitle);
        tvUpdateVersion = findViewById(R.id.tvUpdateVersion);
        cardViewRoot = findViewById(R.id.cardViewRoot);
        tvUpdateTitle = findViewById(R.id.tvUpdateTitle);
        tvUpdateContent = findViewById(R.id.tvUpdateContent);
        tvUpdate = findViewById(R.id.tvUpdate);
        progressbarDownload = findViewById(R.id.progressDownload);
        initListener();
    }

    @Override
    public void initParams(JYDBBundle params) {

    }

    @Override
    public Bundle saveParam(Bundle savedInstanceState) {
        return null;
    }

    public void initListener() {
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUpdate();

            }
        });
    }

    @Override
    public void initData() {
        cardViewRoot.setVisibility(View.VISIBLE);
        if (screenWidth != 0) {
            // The card is 548/750 of the screen width and centred in its parent; for a 1080 px
            // screen that is 1080*548/750 = 789 after integer division.
            int rootWeight = screenWidth * 548 / 750;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rootWeight, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            cardViewRoot.setLayoutParams(params);

            // The title banner takes the same width and a height of 290/750 of the screen width,
            // so its aspect ratio stays fixed (789 by 417 on a 1080 px screen). Because
            // LinearLayout.LayoutParams are used, rlBgTitle's parent must be a LinearLayout.
            int width = screenWidth * 548 / 750;
            int height = screenWidth * 290 / 750;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
            rlBgTitle.setLayoutParams(param);
        }
        // Rounded button background that switches to a darker fill while pressed, built as a state
        // selector and applied to tvUpdate.
        ShapeBuilder normalShape = ShapeBuilder.create().Type(GradientDrawable.RECTANGLE).Radius(60.0F).Solid(getResources().getColor(R.color.color489EF6));
        ShapeBuilder pressedShape = ShapeBuilder.create().Type(GradientDrawable.RECTANGLE).Radius(60.0F).Solid(getResources().getColor(R.color.color007AFF));
        SelectorBuilder.create(normalShape.build()).addShape(pressedShape.build(), android.R.attr.state_pressed).build(tvUpdate);
        if (appVersionBean != null) {
            tvUpdateTitle.setText(StringUtils.dealString(appVersionBean.getTitle()));
            tvUpdateContent.setText(StringUtils.dealString(appVersionBean.getContent()));
            tvUpdateVersion.setText(StringUtils.dealString("v" + appVersionBean.getVersion()));
        }
    }


    @Override
    public boolean needInitTitle() {
        return false;
    }

    /**
     * Runs on a tap of tvUpdate; the download starts at once with no separate confirm step.
     */
    public void toUpdate() {
        cardViewRoot.setVisibility(View.GONE);
        rlUpdateDialog.setVisibility(View.VISIBLE);
        initProgress();
    }


    private void initProgress() {
        Resources res = CDGJApplication.getInstance().getResources();
        Drawable indicator = res.getDrawable(R.drawable.progress_indicator);
        // The indicator's bounds are its intrinsic size widened by 5 px.
        Rect rect = new Rect(0, 0, indicator.getIntrinsicWidth() + 5, indicator.getIntrinsicHeight());
        indicator.setBounds(rect);
        progressbarDownload.setProgressIndicator(indicator);
        progressbarDownload.setProgress(0);
        progressbarDownload.setVisibility(View.VISIBLE);
        // The bar runs from 0 to 100, matching the percentage passed to onProgress.
        progressbarDownload.setMax(100);
        // The APK URL comes from appVersionBean, and the file is saved as fileFolder/filename.
        DownloadRequest downloadRequest = new DownloadRequest(appVersionBean.getApk(), RequestMethod.GET, fileFolder, filename, false, true);
//      what:区分下载
        queue.add(101, downloadRequest, downloadListener);
    }

    /**
     * Listener for the update download; none of the callbacks check what, so they act on any
     * request the queue reports.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
            progressbarDownload.setProgress(progress);
        }

        @Override
        public void onFinish(int what, String filePath) {
            // filePath is where the finished APK was saved, and installation starts from that
            // file.
            toLoadUpdateFile(filePath);
        }

        @Override
        public void onDownloadError(int what, Exception exception) {
            // A failed download returns the user to the prompt. Tapping the button again re-runs
            // initProgress and queues a fresh request.
            CustomToast.showToast("安装包下载失败");
            cardViewRoot.setVisibility(View.VISIBLE);
            rlUpdateDialog.setVisibility(View.GONE);
        }

        @Override
        public void onCancel(int what) {
        }
    };

//  安装
    private void toLoadUpdateFile(String path) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(CDGJApplication.getInstance(), "com.zenrivio.zzd.fileProvider", file);
                install.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Started from the application context, which is why both branches set
            // FLAG_ACTIVITY_NEW_TASK; any failure here is only printed.
            CDGJApplication.getInstance().startActivity(install);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The prompt is restored whether or not the installer opened, so leaving the installer
        // without installing shows the update button again.
        cardViewRoot.setVisibility(View.VISIBLE);
        rlUpdateDialog.setVisibility(View.GONE);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels any running download, restores the prompt and shows a toast. Returning true
        // consumes the key, so the activity is not finished. Other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: //返回
                cardViewRoot.setVisibility(View.VISIBLE);
                rlUpdateDialog.setVisibility(View.GONE);
                queue.cancelAll();
                CustomToast.showToast("请先升级应用");
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
