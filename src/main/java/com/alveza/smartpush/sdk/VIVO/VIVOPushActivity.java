/*
 * A transient activity opened from a vivo notification: it reads the "action" extra, converts it
 * into a MessageBean, reports it as a vivo notification click and then closes.
 */
package com.alveza.smartpush.sdk.VIVO;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alveza.smartpush.PushUtil;
import com.alveza.smartpush.enums.PushSDKEnum;
import com.alveza.smartpush.sdk.bean.MessageBean;

public class VIVOPushActivity extends Activity {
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

        if (intent != null) {
            // Only an intent that carries a data URI is treated as a notification launch;
            // otherwise the activity finishes without reporting anything.
            if (intent.getData() != null) {


                String action = intent.getStringExtra("action");

                final MessageBean messageBean = PushUtil.getInstance().getMessageManager().getMessageBean(action);

                if (messageBean == null) {
                    // Returning here keeps finish from being reached twice.
                    finish();
                    return;
                }
                PushUtil.getInstance().getMessageManager().getMessageReceiver().onNotifiClick(messageBean, PushSDKEnum.VIVO);

            }

        }
        finish();
    }
}
