package com.alveza.baselib.manager.net.inter;

import com.alveza.baselib.base.bean.BaseBean;

import java.util.Map;

/**
 * Used only for beans whose isNeedFilter is true; runs before the server wrapper is parsed.
 */
public interface ResponseFilterInter {

    /**
     * 接口数据拦截回调
     *
     * @param bean
     * @param what
     * @param jsonString
     * @param httpCallback
     * @param reqExt
     * @param <T>
     * @return 当返回true时，数据不再返回，false不进行拦截
     */
    <T extends BaseBean> boolean isNeedReturn(T bean, int what, String jsonString, OnNetCallBackListener httpCallback, boolean isShowErrorMessage, Map<String, Object> reqExt);
}
