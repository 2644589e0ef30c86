package com.alveza.baselib.manager.net.inter;

import java.util.Map;

/**
 * Gets exactly one call per request through ResponseHelper unless a filter stops it.
 */
public interface OnNetCallBackListener {

    /**
     * 网络请求成功后执行方法
     *
     * @param what        转义的类型， 用于标记网络请求
     * @param resultData  封装的解析数据 可以装 jsonString  BaseBean
     * @param isArryValue true代表是集合，false代表是单一对象
     * @param reqExt      网络请求中的封装数据
     */
    void onSucceed(int what, Object resultData, boolean isArryValue, Map<String, Object> reqExt);

    /**
     * 网络请求失败时执行方法
     *
     * @param responceData 网络请求失败时数据获取
     */
    void onFailed(int what, String responceData, Map<String, Object> reqExt);
}
