/*
 * Shows one of two HTML pages bundled with the app in a WebView. initParams reads the type,
 * defaulting to "0", and initData picks the page and the title from it.
 */
package com.zenrivio.zzd.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.alveza.baselib.base.layer.BaseActivity;
import com.alveza.baselib.manager.intent.JYDBBundle;
import com.zenrivio.zzd.R;

/**
 * 网页展示：type为"0"时显示用户协议，"1"时显示隐私政策（页面随应用打包在assets中）
 */
public class BasicWapActivity extends BaseActivity {

    private WebView webView;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.act_basic_wap);
    }

    @Override
    public void initParams(JYDBBundle params) {
        type = params.getString("type", "0");
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.webView);
    }

    @Override
    public void initData() {
        // Any type other than "1", including an unknown one, shows the user agreement.
        if ("1".equals(type)) {
            setTitle("隐私政策");
            webView.loadUrl("file:///android_asset/privacy_policy.html");
        } else {
            setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
    }

    @Override
    public Bundle saveParam(Bundle savedInstanceState) {
        return null;
    }
}
