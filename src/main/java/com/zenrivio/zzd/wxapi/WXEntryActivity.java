/*
 * Receives WeChat SDK callbacks. Each incoming intent goes to handleIntent, and a mini program
 * launch response passes its extMsg, with true, to UniUtil's listener. Every request or response
 * then closes the activity.
 */
package com.zenrivio.zzd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenrivio.zzd.uniUtil.UniUtil;

/**
 * 微信回调页：打开小程序后，小程序返回的extMsg交给uni-app
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // An intent the SDK does not handle closes the activity at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // With no listener set, the response is dropped, but the activity still finishes.
        if (baseResp instanceof WXLaunchMiniProgram.Resp && UniUtil.callWxMiniProListener != null) {
            UniUtil.callWxMiniProListener.openWeChatMiniProCallBack(((WXLaunchMiniProgram.Resp) baseResp).extMsg, true);
        }
        finish();
    }
}
