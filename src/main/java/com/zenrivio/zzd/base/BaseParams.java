/*
 * Decorates each outgoing request: token, client and device headers are added, and non-GET
 * requests get their parameter map as a JSON body.
 */
package com.zenrivio.zzd.base;

import android.text.TextUtils;

import com.alveza.baselib.manager.net.RequestData;
import com.alveza.baselib.manager.net.inter.CommentParams;
import com.zenrivio.zzd.CDGJApplication;
import com.zenrivio.zzd.util.DeviceInfoUtil;
import com.zenrivio.zzd.util.JsonUtil;
import com.zenrivio.zzd.util.UserInfoUtil;

import io.dcloud.common.util.AppRuntime;

import java.util.HashMap;

public class BaseParams implements CommentParams {


    @Override
    public RequestData addParams(RequestData requestData) {
        // This is a substring match, so requests to both the release and test hosts of
        // ConstantUrl's second API skip every header and body change below. LICENSE_VIN is one
        // such request.
        if (requestData.getUrl().contains("api2.carservice")) {
            return requestData;
        }

        if (!TextUtils.isEmpty(UserInfoUtil.getToken())) {
            requestData.addHeader("token", UserInfoUtil.getToken());
        }
        requestData.getRequest().setHeader("clitype", "android");
        requestData.getRequest().setHeader("cliversion", "1.0.9");
        // The device id header is added only when this check on the application returns false.
        if (!AppRuntime.hasPrivacyForNotShown(CDGJApplication.getInstance())) {
            requestData.getRequest().setHeader("deviceid", DeviceInfoUtil.getInstance().getAndroidID());
        }

        if (requestData.getMethod().equals("GET")) {
            return requestData;
        } else {
            // The cast needs params to be a HashMap; any other Map type throws ClassCastException
            // here.
            requestData.getRequest().setDefineRequestBody(
                    JsonUtil.getRequestJsonNoDES3((HashMap<String, Object>) requestData.getParams()),
                    "application/json");
        }
        return requestData;
    }

}
