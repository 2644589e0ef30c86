/*
 * A chainable holder for one request. It carries the NoHttp request, its what id, the url and
 * method that HttpQueueManager uses to rebuild it, a params map that is only added to the request
 * when it is queued, and side data (reqExt) that is never sent. It also carries the loading
 * dialog, the result callback and the bean class used for parsing. Headers and files go onto the
 * current NoHttp request immediately, while params wait until queue time, so the order of these
 * calls matters.
 */
package com.alveza.baselib.manager.net;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.alveza.baselib.base.bean.BaseBean;
import com.alveza.baselib.base.bean.JsonBean;
import com.alveza.baselib.manager.dialog.BaseProgressDialog;
import com.alveza.baselib.manager.dialog.DialogBuilder;
import com.alveza.baselib.manager.net.inter.OnNetCallBackListener;
import com.alveza.baselib.utils.SignUtils;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.rest.Request;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件描述：网络请求传输数据仓库
 */
public class RequestData {
    /**
     * Replaced by setRequest when HttpQueueManager resends after a network change.
     */
    private Request<String> request;
    /**
     * Serves as the pending-map key, the cancel sign and the NoHttp id. Two requests with the same
     * what replace each other in the pending map.
     */
    private int what;
    private String url;
    private String method;
    /**
     * Shown on start and dismissed on finish. It also receives upload progress when it is a
     * BaseProgressDialog.
     */
    private Dialog dialog;
    /**
     * 是否需要加载框
     */
    private boolean isLoading = false;
    /**
     * 加载框内容
     */
    private String message = "";

    /**
     * Both add overloads write here, so a repeated key keeps only the last value.
     */
    private Map<String, Object> params;

    /**
     * 额外需要用到的参数，供数据解析时使用，不会放进参数里面传递
     */
    private Map<String, Object> reqExt = new HashMap<>();
    /**
     * 是否展示错误信息
     */
    private boolean isShowErrorMessage = true;
    /**
     * 序列化BaseBean类示例
     */
    private Class<? extends BaseBean> aClass = JsonBean.class;

    /**
     * Leaves url and method null. A RequestData built directly needs setUrl and setMethod, or the
     * rebuild on a network change fails.
     */
    public RequestData(Request<String> request, int what) {
        params = new HashMap<>();
        this.what = what;
        this.request = request;
    }


    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }


    public Map<String, Object> getParams() {
        return params;
    }


    public String getUrl() {
        return url;
    }

    public RequestData setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public RequestData setMethod(String method) {
        this.method = method;
        return this;
    }

    /**
     * Never sent. RequestHelper also puts NetWorkErrorKey here when offline.
     */
    public RequestData addReqExt(String key, Object value) {
        this.reqExt.put(key, value);
        return this;
    }

    public RequestData add(String key, String value) {
        this.params.put(key, value);
        return this;
    }


    public RequestData add(String key, Object value) {
        this.params.put(key, value);
        return this;
    }

    /**
     * Written to the current request right away, unlike params.
     */
    public RequestData addHeader(String key, String value) {
        request.addHeader(key, value);
        return this;
    }

    /**
     * 文件上传
     */
    public RequestData add(String key, File file) {
        isLoading = true;
        FileBinary fileBinary = new FileBinary(file, file.getName(), "image/*");
        // The listener is tied to the what at this moment, so a later setWhat does not change it.
        fileBinary.setUploadListener(what, new OnUploadListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onCancel(int what) {

            }

            @Override
            public void onProgress(int what, int progress) {
                if (dialog != null) {
                    if (dialog instanceof BaseProgressDialog){
                        ((BaseProgressDialog) dialog).onProgressChanged(progress);
                    }
                }
            }

            @Override
            public void onFinish(int what) {

            }

            @Override
            public void onError(int what, Exception exception) {

            }
        });
        request.add(key, fileBinary);
        return this;
    }

    public int getWhat() {
        return what;
    }

    public RequestData setWhat(int what) {
        this.what = what;
        return this;
    }

    public Request<String> getRequest() {
        return request;
    }

    public RequestData setRequest(Request<String> request) {
        this.request = request;
        return this;
    }

    private OnNetCallBackListener httpCallback;

    /**
     * Null unless set. The offline branch in RequestHelper calls onFailed on it.
     */
    public OnNetCallBackListener getHttpCallback() {
        return httpCallback;
    }

    /**
     * 参数签名（部分接口需要，其他的不需要）
     */
    public RequestData sign() {
        // Stringifies every param, so Integer 3 becomes "3" and null becomes "null". The signature
        // only covers params added so far, and calling sign twice includes the earlier "sign"
        // entry in what is signed.
        Map<String, String> reqParams = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (params.get(entry.getKey()) instanceof String) {
                reqParams.put(entry.getKey(), (String) params.get(entry.getKey()));
            } else {
                reqParams.put(entry.getKey(), params.get(entry.getKey()) + "");
            }
        }
        String sign = null;
        try {
            sign = SignUtils.getSign(reqParams);
            params.put("sign", sign);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return this;
    }

    public RequestData setHttpCallback(OnNetCallBackListener httpCallback) {
        this.httpCallback = httpCallback;
        return this;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public RequestData setLoading(Context context, String message) {
        setLoading(true, context, message);
        return this;
    }


    public RequestData setLoading(boolean isLoading, Context context) {
        // Uses the default text as the message.
        setLoading(isLoading, context, "加载中...");
        return this;
    }

    /**
     * An empty message shows the default text. false only drops the dialog reference; it does not
     * dismiss a dialog that is already showing.
     */
    public RequestData setLoading(boolean isLoading, Context context, String message) {
        this.message = message;
        this.isLoading = isLoading;
        // A second call with true keeps the dialog already built, with its message.
        if (dialog == null && isLoading) {
            dialog = DialogBuilder.
                    buildLoading(context).
                    setMessage(TextUtils.isEmpty(message) ? "加载中..." : message);
        } else if (!isLoading) {
            dialog = null;
        }
        return this;
    }

    public Map<String, Object> getReqExt() {
        return reqExt;
    }

    /**
     * Must stay non-null, because the offline path in RequestHelper puts into this map.
     */
    public RequestData setReqExt(Map<String, Object> reqExt) {
        this.reqExt = reqExt;
        return this;
    }

    public boolean isShowErrorMessage() {
        return isShowErrorMessage;
    }

    /**
     * false suppresses the offline toast in RequestHelper.request.
     */
    public RequestData setShowErrorMessage(boolean showErrorMessage) {
        isShowErrorMessage = showErrorMessage;
        return this;
    }

    public Class<? extends BaseBean> getaClass() {
        return aClass;
    }

    public RequestData setaClass(Class<? extends BaseBean> aClass) {
        this.aClass = aClass;
        return this;
    }

}
