/*
 * Wraps a NoHttp RequestQueue and tracks each pending request under its what. OnNetBackListener
 * removes a request on success or moves it to the failed list on failure. The manager registers
 * with NetStateChangeReceiver on construction. When the connection switches between two connected
 * types, it cancels every pending request and resends rebuilt copies. finish unregisters the
 * manager and nulls the queue, so nothing may be added after it.
 */
package com.alveza.baselib.manager.net;

import android.app.Activity;

import androidx.collection.ArrayMap;

import com.alveza.baselib.BaseLib;
import com.alveza.baselib.manager.net.netchange.NetStateChangeListener;
import com.alveza.baselib.manager.net.netchange.NetStateChangeReceiver;
import com.alveza.baselib.manager.net.netchange.NetWorkUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 * 发送请求的队列管理器
 */
public class HttpQueueManager implements NetStateChangeListener {

    private RequestQueue mQueue;

    /**
     * Null with the one-argument constructor, and passed that way to each OnNetBackListener.
     */
    private Activity activity;
    /**
     * Holds at most one entry per what, and a newer RequestData replaces an older one.
     */
    private ArrayMap<Integer, RequestData> mQueueValueList = new ArrayMap<>();
    /**
     * Filled only by setFailedInQequestMap and emptied only by cancelAll.
     */
    private ArrayMap<Integer, RequestData> mQueueFailedList = new ArrayMap<>();
    /**
     * Null with the one-argument constructor, so the first connected callback always counts as a
     * change and resends everything pending.
     */
    private NetWorkUtil.NetworkType networkType;

    public HttpQueueManager(int threadPoolSize) {
        mQueue = NoHttp.newRequestQueue(threadPoolSize);
        NetStateChangeReceiver.registerObserver(this);
    }

    public HttpQueueManager(Activity activity, int threadPoolSize) {
        this.activity = activity;
        mQueue = NoHttp.newRequestQueue(threadPoolSize);
        NetStateChangeReceiver.registerObserver(this);

        networkType = NetWorkUtil.getNetworkType(activity);
    }

    /**
     * Headers and params are written onto the NoHttp request before it is queued. Passing the same
     * RequestData twice adds its params to that request again.
     */
    public void add(RequestData requestData) {
        OnNetBackListener onNetBackListener = new OnNetBackListener(this, activity, requestData);
        //服务器处理请求的标识
        requestData.getRequest().setHeader("clitype", "android");
        requestData.getRequest().setHeader("cliversion", BaseLib.getInstance().VERSION_NAME);
        requestData.getRequest().add(requestData.getParams());
        // The what is passed to NoHttp as its id and comes back in every OnNetBackListener
        // callback.
        mQueue.add(requestData.getWhat(), requestData.getRequest(), onNetBackListener);
        addInQequestMap(requestData);
    }



    /**
     * 添加到请求列表
     */
    private void addInQequestMap(RequestData requestData) {


        // Either branch leaves the newest RequestData under this what. The earlier NoHttp request
        // stays queued and is not cancelled here.
        if (mQueueValueList.get(requestData.getWhat()) != null) {
            RequestData data = mQueueValueList.get(requestData.getWhat());
            //当请求队列中存在相同请求时，使用最新的请求，将之前的请求覆盖
            mQueueValueList.put(data.getWhat(), requestData);
            return;
        }
        mQueueValueList.put(requestData.getWhat(), requestData);

    }

    @Override
    public void onNetConnected(NetWorkUtil.NetworkType type) {
        // NETWORK_NO is ignored and networkType is kept. As a result, WIFI to none to WIFI resends
        // nothing, while WIFI to MOBILE resends.
        if (type != NetWorkUtil.NetworkType.NETWORK_NO) {
            // Only a switch between connected types triggers a resend; the new type is kept, so
            // a later callback of the same type resends nothing.
            if (networkType != type) {
                networkType = type;
                setNetWorkChange(type);
            }
        }
    }

    /**
     * 网络环境改变时调用，取消之前发送的所有请求，重新组装请求
     */
    private void setNetWorkChange(NetWorkUtil.NetworkType type) {
        for (int i = 0; i < mQueueValueList.size(); i++) {
            // The sign matches because request() set each request's cancel sign to its what.
            mQueue.cancelBySign(mQueueValueList.keyAt(i));
        }

        for (int i = 0; i < mQueueValueList.size(); i++) {
            // Stops if the map has shrunk below i while the loop runs.
            if (mQueueValueList.size() <= i) {
                return;
            }
            RequestData requestData = mQueueValueList.valueAt(i);
            // The stored method must exactly name a RequestMethod constant. Only the url and
            // method carry over: headers from addHeader and files from add(key, File) belonged to
            // the old request.
            final RequestMethod requestMethod = RequestMethod.valueOf(requestData.getMethod());
            Request<String> request = NoHttp.createStringRequest(requestData.getUrl(), requestMethod);

            // Swapped in first, so that CommentParams and the lines below write to the new
            // request.
            requestData.setRequest(request);
            // The copy gets the cancel sign and the CommentParams headers and body that request()
            // gave the first one, so a later change cancels it and the server reads it the same.
            request.setCancelSign(requestData.getWhat());
            if (BaseLib.getInstance().commentRequestParms != null) {
                try {
                    BaseLib.getInstance().commentRequestParms.newInstance().addParams(requestData);
                } catch (ReflectiveOperationException e) {
                    // A failure to instantiate CommentParams is only printed, and the resend goes
                    // ahead without the common params.
                    e.printStackTrace();
                }
            }

            requestData.getRequest().setHeader("clitype", "android");
            requestData.getRequest().setHeader("cliversion", BaseLib.getInstance().VERSION_NAME);
            requestData.getRequest().add(requestData.getParams());

            // Each copy gets its own listener bound to the new request.
            OnNetBackListener onNetBackListener = new OnNetBackListener(this, activity, requestData);
            mQueue.add(requestData.getWhat(), request, onNetBackListener);

        }

    }

    /**
     * Disconnection changes nothing, and pending requests stay tracked.
     */
    @Override
    public void onNetDisconnected() {

    }

    public void setFailedInQequestMap(int what) {
        // If this what is not pending, null is stored under it.
        mQueueFailedList.put(what, mQueueValueList.get(what));
        mQueueValueList.remove(what);
    }

    public void finishQueue(int what) {
        mQueueValueList.remove(what);
    }

    /**
     * Cancels each tracked sign and then the whole queue, and empties both lists. After finish,
     * mQueue is null and this does nothing.
     */
    public void cancelAll() {
        if (mQueue != null) {
            for (int i = 0; i < mQueueValueList.size(); i++) {
                mQueue.cancelBySign(mQueueValueList.keyAt(i));
            }
            mQueueValueList.clear();
            mQueueValueList = new ArrayMap<>();
            mQueue.cancelAll();
            mQueueFailedList.clear();
            mQueueFailedList = new ArrayMap<>();
        }
    }

    /**
     * Must be the last call: add and a later network change both use mQueue, which is null after
     * this.
     */
    public void finish() {
        NetStateChangeReceiver.unregisterObserver(this);
        mQueue.stop();
        mQueue = null;
    }
}
