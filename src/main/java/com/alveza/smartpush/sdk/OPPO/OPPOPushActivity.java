/*
 * A transient activity that turns the extras of its launching intent into a MessageBean, reports
 * it as an OPPO notification click and then closes itself.
 */
package com.alveza.smartpush.sdk.OPPO;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alveza.smartpush.PushUtil;
import com.alveza.smartpush.enums.PushSDKEnum;
import com.alveza.smartpush.sdk.bean.MessageBean;

public class OPPOPushActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        schemeInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        schemeInfo();
    }

    public void schemeInfo() {
        Intent intent = getIntent();
        // The bean is created up front, so a click is reported even when the intent or its extras
        // are missing; its mesid and url then stay unset.
        MessageBean bean = new MessageBean();
        if (intent != null) {
            if (getIntent().getExtras() != null) {
                Bundle b = getIntent().getExtras();
                String mesid = b.getString("mesid");
                String url = b.getString("url");
                bean.setMesid(mesid);
                bean.setUrl(url);
            }
        }
        PushUtil.getInstance().getMessageManager().getMessageReceiver().onNotifiClick(bean, PushSDKEnum.OPPO);
        finish();
    }

}
