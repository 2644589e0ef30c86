/*
 * Checks each raw response for code 444 before normal handling. The data field of such a response
 * is parsed as an AppVersionBean, and when that bean names an apk, a transparent activity is
 * launched to show it. The method reports true for every 444 response and false for any other
 * code.
 */
package com.zenrivio.zzd.base;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alveza.baselib.base.bean.BaseBean;
import com.alveza.baselib.manager.net.inter.OnNetCallBackListener;
import com.alveza.baselib.manager.net.inter.ResponseFilterInter;
import com.zenrivio.zzd.activity.CDGJPandoraEntryActivity;
import com.zenrivio.zzd.activity.GlobalTransparentActivity;
import com.zenrivio.zzd.bean.AppVersionBean;
import com.zenrivio.zzd.util.JsonUtil;

import java.util.Map;

import org.json.JSONObject;

public class ResponseFilter implements ResponseFilterInter {

    @Override
    public <T extends BaseBean> boolean isNeedReturn(T currentBean, int kind, String response,
                                    OnNetCallBackListener netCallBackListener,
                                    boolean isFromCache, Map<String, Object> params) {
        JSONObject responseJson = JsonUtil.getRootJsonObject(response);
        int code = JsonUtil.getIntValue(responseJson, "code");
        if (code == 444) {
            String data = JsonUtil.getStringValue(responseJson, "data");
            // Any exception from parsing the data or starting the activity is caught and ignored,
            // and true is still returned.
            try {
                AppVersionBean appVersionBean = JsonUtil.toBean(data, AppVersionBean.class);
                if (appVersionBean != null && !TextUtils.isEmpty(appVersionBean.getApk())) {
                    // The launch context is the entry activity's static reference, not anything
                    // passed to this method.
                    Activity activity = CDGJPandoraEntryActivity.activity;
                    Intent intent = new Intent(activity, GlobalTransparentActivity.class);
                    // Putting the bean in an Intent extra requires AppVersionBean to be
                    // Serializable or Parcelable.
                    intent.putExtra("AppVersionBean", appVersionBean);
                    activity.startActivity(intent);
                }
            } catch (Exception e) {

            }
            return true;
        }
        return false;
    }
}
