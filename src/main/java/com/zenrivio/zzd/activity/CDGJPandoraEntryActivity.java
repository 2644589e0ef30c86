/*
 * Entry activity on top of the PandoraEntryActivity host that makes startup wait for privacy
 * consent. If consent is still pending, it shows YSDialog and runs onStartUp only after the user
 * agrees; otherwise it runs onStartUp at once. onStartUp hands the ad work to the application's
 * ADManager and posts a version check; a successful check opens an update dialog, which can open a
 * download dialog. The activity also puts itself in the static activity field and passes VIN scan
 * results to UniUtil's listener.
 */
package com.zenrivio.zzd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alveza.baselib.base.bean.JsonBean;
import com.alveza.baselib.manager.net.RequestData;
import com.alveza.baselib.manager.net.RequestHelper;
import com.alveza.baselib.manager.net.inter.OnNetCallBackListener;
import com.zenrivio.zzd.CDGJApplication;
import com.zenrivio.zzd.base.ConstantUrl;
import com.zenrivio.zzd.bean.AppVersionBean;
import com.zenrivio.zzd.dialog.AppUpdateRemindDialog;
import com.zenrivio.zzd.dialog.DownloadDialog;
import com.zenrivio.zzd.dialog.YSDialog;
import com.zenrivio.zzd.uniUtil.UniUtil;
import com.zenrivio.zzd.util.JsonUtil;
import com.zenrivio.zzd.util.LiuHaiUtil;
import com.zenrivio.zzd.util.ad.ADManager;

import java.util.Map;

import io.dcloud.PandoraEntryActivity;
import io.dcloud.common.util.AppRuntime;

/**
 * uni-app启动页：首次启动先同意隐私政策，之后展示启动广告并检查版本更新
 */
public class CDGJPandoraEntryActivity extends PandoraEntryActivity {

    /**
     * 当前的uni-app页面，供UniUtil和ResponseFilter使用
     */
    public static Activity activity;
    private RequestHelper requestHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the dialog and the startup work, so other code reading this static field sees
        // the current page.
        activity = this;
        if (AppRuntime.hasPrivacyForNotShown(this)) {
            // 首次启动：同意用户协议和隐私政策后才继续启动
            new YSDialog(this, new YSDialog.OnAgreeListener() {
                @Override
                public void OnAgree() {
                    AppRuntime.agreePrivacy(CDGJPandoraEntryActivity.this);
                    onStartUp();
                }
            }).show();
        } else {
            onStartUp();
        }
    }

    /**
     * 启动广告（有缓存时打开广告页）、获取下次的广告、检查版本更新
     */
    private void onStartUp() {
        ADManager adManager = CDGJApplication.getInstance().getAdManager();
        adManager.firstOpen(this);
        adManager.setAdJson(LiuHaiUtil.getBottomStatusHeight(this));
        checkAppVersion();
    }

    /**
     * 有新版本时服务器在data中返回版本信息，否则data为空
     */
    private void checkAppVersion() {
        if (requestHelper == null) {
            // Created once and reused if the version check runs again; onDestroy cancels and
            // finishes it.
            requestHelper = new RequestHelper(this, 1);
        }
        // 101 is the what code that is handed back to the callbacks.
        RequestData data = requestHelper.createRequestData(101, ConstantUrl.APP_VERSION_REMIND, RequestHelper.POST);
        data.setHttpCallback(new OnNetCallBackListener() {
            @Override
            public void onSucceed(int what, Object resultData, boolean isArryValue, Map<String, Object> reqExt) {
                if (resultData instanceof JsonBean) {
                    AppVersionBean appVersionBean = JsonUtil.toBean(((JsonBean) resultData).getJson(), AppVersionBean.class);
                    // The dialog appears only when data parses into a bean with a non-empty apk
                    // url; empty data or a failed parse shows nothing.
                    if (appVersionBean != null && !TextUtils.isEmpty(appVersionBean.getApk())) {
                        showUpdateDialog(appVersionBean);
                    }
                }
            }

            // Failures are ignored and setShowErrorMessage(false) hides errors, so a failed check
            // does not block startup.
            @Override
            public void onFailed(int what, String responceData, Map<String, Object> reqExt) {
            }
        }).setShowErrorMessage(false);
        requestHelper.request(data);
    }

    private void showUpdateDialog(AppVersionBean appVersionBean) {
        AppUpdateRemindDialog dialog = new AppUpdateRemindDialog(this);
        dialog.setAppVersionBean(appVersionBean);
        dialog.setButtonListener(new AppUpdateRemindDialog.ButtonListener() {
            @Override
            public void update(AppVersionBean bean) {
                DownloadDialog downloadDialog = new DownloadDialog(CDGJPandoraEntryActivity.this);
                downloadDialog.setData(bean.getApk(), bean.getVersion());
                downloadDialog.show();
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show();
    }

    /**
     * VIN扫描页（请求码1001）返回的车型json交给uni-app
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1001 that has an intent is passed on; a cancelled
        // scan sends nothing to the listener.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            UniUtil.uniUtilListener.onVinCallBack(data.getStringExtra("carModel"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestHelper is still null if startup never reached checkAppVersion, for example while
        // the privacy dialog had not been agreed to.
        if (requestHelper != null) {
            requestHelper.cancelAll();
            requestHelper.finish();
        }
    }
}
