/*
 * Connects the app's activity lifecycle and its network layer to the ad cache kept by ADSetting.
 * setADShowListener must run before any other method, because it creates the shared ADSetting and
 * registers this object for activity callbacks. Every other method delegates to that instance.
 * Started and stopped activities are counted to tell when the app leaves or returns, and setAdJson
 * fetches ad data and passes the response body on for storage.
 */
package com.zenrivio.zzd.util.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alveza.baselib.base.bean.JsonBean;
import com.alveza.baselib.manager.net.RequestData;
import com.alveza.baselib.manager.net.RequestHelper;
import com.alveza.baselib.manager.net.inter.OnNetCallBackListener;
import com.zenrivio.zzd.base.ConstantUrl;
import com.zenrivio.zzd.util.ad.bean.ADDataBean;

import java.io.File;
import java.util.Map;

public class ADManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Count of started minus stopped activities across the process; it is static, so every
     * ADManager instance shares it.
     */
    private static int activityActive;
    private static ADSetting adSetting;
    public RequestHelper requestHelper;

    /**
     * 初始化广告相关设置
     */
    public void setADShowListener(Application application) {
        adSetting = new ADSetting();
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the change from 0 to 1 counts as a return, so moving between the app's own
        // activities does not trigger it.
        if (++activityActive == 1) {
            //回来了
            adSetting.onAPPResume();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Zero means none of the app's activities are still started.
        if (--activityActive == 0) {
            //回去了
            adSetting.onAPPStopped();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }


    public boolean firstOpen(Activity activity) {
        return adSetting.onAPPFirstOpen(activity);
    }

    public File getImageCacheFile(String token, String url) {
        return adSetting.getImageCacheFile(token, url);
    }


    public RequestHelper getRequestHelper() {
        // Created on first use and then reused, so setAdJson builds and sends its request through
        // the same helper.
        if (requestHelper == null) {
            requestHelper = new RequestHelper(3);
        }
        return requestHelper;
    }

    public void setAdJson(final int bottomNavigationHeight) {
        RequestData data = getRequestHelper().createRequestData(101, ConstantUrl.GET_ADVERTISEMENT, RequestHelper.POST);
        data.add("vr_city_id", "9");
        data.setHttpCallback(new OnNetCallBackListener() {
            @Override
            public void onSucceed(int requestCode, Object result, boolean isCache, Map<String, Object> otherInfo) {
                adSetting.saveSetting(((JsonBean) result).getJson(), bottomNavigationHeight);
            }

            // A failed request passes an empty string instead of a body, and error messages are
            // turned off below, so the user sees nothing when a fetch fails.
            @Override
            public void onFailed(int requestCode, String errorCode, Map<String, Object> otherInfo) {
                //错误清空
                adSetting.saveSetting("", bottomNavigationHeight);
            }
        }).setaClass(JsonBean.class)
                .setShowErrorMessage(false);
        getRequestHelper().request(data);
    }

    public ADDataBean getBeanByLastToken() {
        return adSetting.getBeanByLastToken();
    }

    public boolean haveLocalAd() {
        ADDataBean beanByLastToken = adSetting.getBeanByLastToken();
        // A local ad counts only when the last saved bean exists and both of its image fields are
        // non-empty, whichever field its type actually uses.
        return beanByLastToken != null && !TextUtils.isEmpty(beanByLastToken.getAds_image()) && !TextUtils.isEmpty(beanByLastToken.getAds_image_android_1());
    }

}
