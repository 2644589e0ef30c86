/*
 * The per-screen entry point. createRequestData builds a RequestData, and request sends it. When
 * the device is online, request sets the cancel sign, lets the app's CommentParams class add
 * common params, and hands the data to HttpQueueManager. When offline, it reports the failure
 * straight to the callback without queueing anything. finish stops the queue and must come last.
 */
package com.alveza.baselib.manager.net;

import android.app.Activity;
import android.widget.Toast;

import com.alveza.baselib.BaseLib;
import com.alveza.baselib.manager.net.inter.CommentParams;
import com.alveza.baselib.manager.net.netchange.NetWorkUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

/**
 * 文件描述：发送请求的工具类
 */

public class RequestHelper {
    /**
     * These must equal RequestMethod constant names, because they are passed to
     * RequestMethod.valueOf.
     */
    public static String GET = "GET";
    public static String PUT = "PUT";
    public static String HEAD = "HEAD";
    public static String PATCH = "PATCH";
    public static String POST = "POST";
    public static String DELETE = "DELETE";
    public static String TRACE = "TRACE";
    public static String OPTIONS = "OPTIONS";


    private HttpQueueManager queueManager;

    private Activity activity;

    public RequestHelper(int threadPoolSize) {
        this.activity = null;
        queueManager = new HttpQueueManager(threadPoolSize);
    }

    public RequestHelper(Activity activity, int threadPoolSize) {
        this.activity = activity;
        queueManager = new HttpQueueManager(activity, threadPoolSize);
    }


    public RequestData createRequestData(int what, String url, String method) {
        // The lookup is case-sensitive, so "post" throws IllegalArgumentException.
        RequestMethod requestMethod = RequestMethod.valueOf(method);
        Request<String> mRequest = NoHttp.createStringRequest(url, requestMethod);
        RequestData data = new RequestData(mRequest, what)
                .setUrl(url)
                .setMethod(method);
        return data;
    }

    /**
     * 执行任务
     */
    public void request(RequestData data) {
        if (NetWorkUtil.isNetworkConnected(BaseLib.application)) {
            // HttpQueueManager cancels by this sign, which is why it must equal the what.
            data.getRequest().setCancelSign(data.getWhat());
            if (BaseLib.getInstance().commentRequestParms != null) {
                try {
                    // A new CommentParams is created for each request, and whatever it returns is
                    // what gets queued. Only the two reflective exceptions below are caught, in
                    // which case the request is sent without common params.
                    CommentParams params = BaseLib.getInstance().commentRequestParms.newInstance();
                    if (params != null) {
                        data = params.addParams(data);
                    }
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            queueManager.add(data);
        } else {
            if (data.isShowErrorMessage()) {
                Toast.makeText(BaseLib.application, "没有网络连接,请稍候再试", Toast.LENGTH_SHORT).show();
            }
            data.getReqExt().put("NetWorkErrorKey", "没有网络连接,请确认网络环境");
            // Needs a callback to have been set with setHttpCallback; the response argument is
            // null here.
            data.getHttpCallback().onFailed(data.getWhat(), null, data.getReqExt());
            noNetDeal();
        }
    }

    /**
     * An empty hook that runs after an offline failure; subclasses can override it.
     */
    public void noNetDeal() {

    }

    /**
     * 取消全部请求
     */
    public void cancelAll() {
        queueManager.cancelAll();
    }

    public void finish() {
        if (queueManager != null) {
            queueManager.finish();
        }
    }
}
