/*
 * A transient activity opened from a Huawei notification URI. It extracts the text after "action="
 * in the URI, converts it into a MessageBean, reports it as a Huawei notification click and then
 * finishes. onNewIntent stores the new intent with setIntent before parsing, so schemeInfo reads
 * the latest launch and not the first one. Any step that finds nothing usable finishes the
 * activity without reporting.
 */
package com.alveza.smartpush.sdk.huawei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alveza.smartpush.PushUtil;
import com.alveza.smartpush.enums.PushSDKEnum;
import com.alveza.smartpush.sdk.bean.MessageBean;

public class HWPushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        schemeInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        schemeInfo();
    }

    public void schemeInfo() {
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent != null) {
            if (intent.getData() != null) {

                String intentUri = intent.getDataString();
                if (!TextUtils.isEmpty(intentUri)) {
                    if (TextUtils.isEmpty(intentUri)) {
                        finish();
                        return;
                    }
                    String[] arr = intentUri.split("action=");
                    if (arr.length <= 1) {
                        finish();
                        return;
                    }
                    final MessageBean messageBean = PushUtil.getInstance().getMessageManager().getMessageBean(arr[1]);

                    if (messageBean == null) {
                        finish();
                        return;
                    }
                    PushUtil.getInstance().getMessageManager().getMessageReceiver().onNotifiClick(messageBean, PushSDKEnum.HUAWEI);
                }
            }

        }
        finish();
    }
}
