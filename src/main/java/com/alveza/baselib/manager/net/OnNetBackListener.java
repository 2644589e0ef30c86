/*
 * The NoHttp callback for one request. It shows the RequestData dialog on start and dismisses it
 * on finish. On success, it removes the what from the manager's pending list before passing the
 * response to ResponseHelper.setSuccess. On failure, it moves the what to the failed list before
 * ResponseHelper.setFailed. Because the manager is updated first, a later network change no longer
 * resends a finished request.
 */
package com.alveza.baselib.manager.net;

import android.app.Activity;

import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.ref.WeakReference;

public class OnNetBackListener implements OnResponseListener<String> {
    /**
     * Held weakly, so a queued request does not keep the Activity from being collected.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Captured at construction. A resend builds a new listener for the new request.
     */
    private Request<?> mRequest;
    private RequestData requestData;
    private HttpQueueManager manager;

    public OnNetBackListener(HttpQueueManager manager, Activity activity, RequestData requestData) {
        initData(manager, activity, requestData);

    }

    public void initData(HttpQueueManager manager, Activity activity, RequestData requestData) {
        this.manager = manager;
        this.mActivity = new WeakReference<>(activity);
        this.mRequest = requestData.getRequest();
        this.requestData = requestData;
    }


    /**
     * 请求开始
     */
    @Override
    public void onStart(int what) {
        // The dialog is null unless setLoading or setDialog supplied one.
        if (requestData.getDialog() != null) {
            requestData.getDialog().show();
        }
    }

    /**
     * 请求结束
     */
    @Override
    public void onFinish(int what) {
        if (requestData.getDialog() != null) {
            requestData.getDialog().dismiss();
        }
    }

    /**
     * 请求成功
     */
    @Override
    public void onSucceed(int what, Response<String> response) {
        // Runs before parsing, so a parse exception, which is caught and printed, still leaves the
        // request untracked.
        manager.finishQueue(what);
        try {
            ResponseHelper.setSuccess(response, requestData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
    }

    /**
     * 请求失败
     */
    @Override
    public void onFailed(int what, Response<String> response) {
        manager.setFailedInQequestMap(what);
        // Not wrapped in a try, so an exception here propagates to NoHttp's delivery.
        ResponseHelper.setFailed(response, requestData);
        System.gc();
    }


}
