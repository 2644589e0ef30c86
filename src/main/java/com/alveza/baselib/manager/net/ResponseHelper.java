/*
 * Turns a raw string response into calls on the request's OnNetCallBackListener. setSuccess logs
 * the exchange and builds the request's bean plus the app-wide response filter, code filter and
 * server wrapper classes held by BaseLib by reflection. Either filter can stop delivery, and the
 * wrapper's annotated code field is compared with the success code before the annotated result
 * field is parsed. setFailed fills the wrapper's code and message fields with a failure code and a
 * message chosen by exception type. Both paths end in parserResponse or callFailed, which share
 * state through the request's reqExt map, where getBaseServerData and getFailedMessage read the
 * stored wrapper and failure message back.
 */
package com.alveza.baselib.manager.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alveza.baselib.BaseLib;
import com.alveza.baselib.base.bean.BaseBean;
import com.alveza.baselib.base.bean.JsonBean;
import com.alveza.baselib.base.bean.StringBean;
import com.alveza.baselib.manager.net.inter.BaseServerInter;
import com.alveza.baselib.manager.net.inter.CodeFilterInter;
import com.alveza.baselib.manager.net.inter.ResponseFilterInter;
import com.alveza.baselib.manager.test.JsonFileUtil;
import com.alveza.baselib.utils.CustomToast;
import com.alveza.baselib.utils.LogUtils;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.NotFoundCacheError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResponseHelper {

    /**
     * 请求成功后，通过该接口返回数据，接口对象进行调用
     *
     * @param response 参数原始请求结果
     * @param data     request对象的值
     */
    public static <BaseServerData extends BaseServerInter, ResponseFilter extends ResponseFilterInter, CodeFilter extends CodeFilterInter> void setSuccess(final Response<String> response, final RequestData data) {

        // Logging runs before the callback check, so requests without a callback are still logged
        // in debug builds.
        showLog(response);

        // Without a callback nothing is parsed or reported, not even a failure.
        if (data.getHttpCallback() == null)
            return;


        final BaseBean bean;
        if (data.getaClass() == null) {
            // The default is written back into the request, so parserResponse later sees JsonBean
            // rather than null when it tests for StringBean.
            data.setaClass(JsonBean.class);
        }

        // The bean is a fresh instance that serves only as a parser through getSelf and
        // getSelfList, and as the object the response filter inspects.
        bean = newTclass(data.getaClass());

        //得到自定义拦截器对象
        Class clazzResponse = BaseLib.getInstance().responseFilter;
        // Both filter classes come from BaseLib and are instantiated anew on each response, so
        // field values they hold do not carry over between responses.
        ResponseFilterInter responseFilterInter = (ResponseFilterInter) newTclass(clazzResponse);

        Class clazzCode = BaseLib.getInstance().codeFilter;
        CodeFilterInter codeFilterInter = (CodeFilterInter) newTclass(clazzCode);

        //判断该类是否是显式拦截器，为true时，说明数据需要额外处理一下。为false时，拦截器过滤无效。直接进行数据返回
        if (bean.isNeedFilter()) {

            //当需要拦截时，判断是否可以返回数据。如无需继续返回，则直接退出
            boolean isFilterReturn = responseFilterInter.isNeedReturn(bean, data.getWhat(), response.get(), data.getHttpCallback(), data.isShowErrorMessage(),data.getReqExt());

            // A true result means the filter has taken over the response; neither success nor
            // failure is reported here.
            if (isFilterReturn)
                return;

        }

        //得到服务器解析数据的对象
        BaseServerData baseServerData = (BaseServerData) newTclass(BaseLib.getInstance().serverClass);
        //将字符串解析成system对象
        baseServerData = baseServerData.isBaseServerData(response.get());

        // A null from isBaseServerData means the body did not fit the wrapper; it is reported with
        // the same fixed message parserResponse uses for unparseable data.
        if (baseServerData == null) {
            callFailed("\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u4e0d\u6b63\u786e", response.get(), data);
            return;
        }

        BaseServerDataAttr baseServerDataAttr = null;
        String successCode = "200";
        boolean hasServerDataAttr = baseServerData.getClass().isAnnotationPresent(BaseServerDataAttr.class);
        if (hasServerDataAttr) {
            baseServerDataAttr = baseServerData.getClass().getAnnotation(BaseServerDataAttr.class);
            // For example, with successCode "0" a body whose code field holds "0" goes to
            // parserResponse with its result field, while a code of "401" goes to callFailed with
            // the message field.
            successCode = baseServerDataAttr.successCode();
        }

        //非空校验
        if (baseServerData != null && hasServerDataAttr && baseServerDataAttr != null) {

            String code = "";
            String errorMessage = "";
            String resultString = "";

            // getFields returns only public fields, inherited ones included, so the code, message
            // and result annotations take effect only on public fields of the configured server
            // class.
            Field[] declaredFields = BaseLib.getInstance().serverClass.getFields();

            //解析对象里面的值
            code = getAInterValue(declaredFields, BaseServerDataAttrInfo.BaseServerDataCode.class, baseServerData);
            errorMessage = getAInterValue(declaredFields, BaseServerDataAttrInfo.BaseServerDataMsg.class, baseServerData);
            resultString = getAInterValue(declaredFields, BaseServerDataAttrInfo.BaseServerDataResult.class, baseServerData);

            //放到拦截器里
            data.getReqExt().put(NetConstant.BASE_SERVER_DATA,baseServerData);

            // A true result from the code filter ends handling with no callback at all.
            boolean codeFiltered = codeFilterInter.filter(code, data.getReqExt());
            if (codeFiltered)
                return;

            if (successCode.equals(code)) {//成功
                parserResponse(resultString, response, data, bean);
            } else {
                callFailed(errorMessage, response.get(), data);
            }

        } else {//未设置约定，以默认规则解析
            //非指定规则解析
            String body = response.get();
            parserResponse(body, response, data, bean);
        }

    }

    /**
     * @param declaredFields 得到的字段
     * @param annotation     字段对应的接口类
     * @param baseServerData 服务器对象类
     * @return 返回对应的值
     */
    private static <BaseServerData extends BaseServerInter> String getAInterValue(Field[] declaredFields, Class annotation, BaseServerData baseServerData) {
        String temp = "";

        // Scans in array order and stops at the first field carrying the annotation; the value is
        // cast to String, so annotated fields must be declared as String.
        for (Field field : declaredFields) {
            if (field.isAnnotationPresent(annotation))
                try {
                    temp = (String) field.get(baseServerData);
                    break;
                } catch (IllegalAccessException e) {
                    // An access failure is only printed and the scan moves on, leaving the result
                    // empty unless a later field matches.
                    e.printStackTrace();
                }
        }

        return temp;
    }


    /**
     * 请求失败后，通过该接口返回数据，接口对象进行调用。
     * 这个一般不需要拦截器处理，所有暂时不做处理。
     * 如需扩展，自行处理。
     *
     * @param response 参数原始请求结果
     * @param data     request对象的值
     */
    public static <BaseServerData extends BaseServerInter> void setFailed(final Response<String> response, final RequestData data) {
        //得到服务器解析数据的对象
        BaseServerData baseServerData = (BaseServerData) newTclass(BaseLib.getInstance().serverClass);
        //将字符串解析成system对象
        baseServerData = baseServerData.isBaseServerData(response.get());

        showLog(response);

        String failedMessage = getErrorMsg(response);

        // With no callback, or no wrapper (a connection error has no body), the failure is still
        // recorded in reqExt with the message of its error type and toasted if enabled.
        if (data.getHttpCallback() == null || baseServerData == null) {
            // callFailed tolerates a null callback, so this still stores the message and may toast
            // it.
            callFailed(failedMessage, response.get(), data);
            return;
        }

        Field[] declaredFields = BaseLib.getInstance().serverClass.getFields();

        // "-1" goes into every field annotated as the code and the chosen message into every field
        // annotated as the message, so callbacks see a code unlike the default success code "200".
        String failedCode = "-1";

        //写入失败码和失败信息
        for (Field field : declaredFields) {
            if (field.isAnnotationPresent(BaseServerDataAttrInfo.BaseServerDataCode.class))
                try {
                    field.set(baseServerData, failedCode);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            if (field.isAnnotationPresent(BaseServerDataAttrInfo.BaseServerDataMsg.class))
                try {
                    field.set(baseServerData, failedMessage);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
        }

        // Stored so onFailed can read the filled wrapper through getBaseServerData.
        data.getReqExt().put(NetConstant.BASE_SERVER_DATA,baseServerData);
        callFailed(failedMessage, response.get(), data);
    }

    /**
     * 请求失败未成功时返回特定的提示信息
     * @param response
     * @return
     */
    private static String getErrorMsg(Response<String> response) {
        // The first matching type decides; any other exception, or none at all, gets the last
        // message.
        Exception error = response.getException();

        if (error instanceof NetworkError) {// 网络不好的情况下，发生异常。
            //网络请求错误
            return "\u60a8\u7684\u7f51\u7edc\u4e0d\u592a\u7a33\u5b9a\u54e6";
        } else if (error instanceof TimeoutError) {//请求超时
            //网络请求超时
            return "\u8bf7\u6c42\u7f51\u7edc\u8d85\u65f6";
        } else if (error instanceof UnKnownHostError) {//找不到服务器
            //未发现指定服务器
            return "\u8bf7\u6c42\u5931\u8d25\u4e86\uff0c\u7a0d\u540e\u518d\u8bd5";
        } else if (error instanceof URLError) {//URL是错的
            //URL错误
            return "\u62b1\u6b49\uff0c\u8bf7\u6c42\u5931\u8d25\u4e86\uff0c\u8bf7\u5173\u95ed\u9875\u9762\u518d\u8bd5";
        } else if (error instanceof NotFoundCacheError) {
            //本地没有缓存
            return "\u60a8\u7684\u767b\u5f55\u4fe1\u606f\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55";
        } else {
            return "\u8bf7\u6c42\u5931\u8d25\u4e86\uff0c\u7a0d\u540e\u518d\u8bd5";
        }
    }

    /**
     * 解析数据到bean
     *
     * @param value    String
     * @param response Response<String>
     * @param data     RequestData
     */
    private static <T extends BaseBean> void parserResponse(String value, Response<String> response, RequestData data, final T bean) {
        try {
            // Branches depend only on the first and last characters: "[1,2]" goes to getList and
            // is flagged as an array, "{...}" goes to getBean, and an empty string succeeds with
            // null data.
            if (TextUtils.isEmpty(value)) {
                data.getHttpCallback().onSucceed(data.getWhat(), null, false, data.getReqExt());
            } else if (value.startsWith("[") & value.endsWith("]")) {
                data.getHttpCallback().onSucceed(data.getWhat(), getList(value, bean), true, data.getReqExt());
            } else if (value.startsWith("{") & value.endsWith("}")) {
                data.getHttpCallback().onSucceed(data.getWhat(), getBean(value, bean), false, data.getReqExt());
            } else if (data.getaClass() == StringBean.class) {
                StringBean stringBean = new StringBean();
                stringBean.setData(value);
                data.getHttpCallback().onSucceed(data.getWhat(), stringBean, false, data.getReqExt());
            } else {
                new BaseBean().setAndoridJsonNotParserValue(value);
                callFailed("\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u4e0d\u6b63\u786e", response.get(), data);
            }
        } catch (JSONException e) {
            callFailed("\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u4e0d\u6b63\u786e", response.get(), data);
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
            callFailed("\u6709\u7a7a\u503c\u672a\u5224\u65ad",response.get(),data);
        }

    }

    /**
     * 执行失败回调，同时toast提示消息
     *
     * @param message    消息
     * @param failedJson data.failedJson
     * @param data       RequestData
     */
    private static void callFailed(String message, String failedJson, RequestData data) {
        // The message is stored first so onFailed can read it through getFailedMessage.
        data.getReqExt().put(NetConstant.GET_FAILED_MESSAGE, message);
        if (data.isShowErrorMessage()) {
            CustomToast.showToast(message);
        }
        // A null callback is tolerated here, which setFailed relies on for requests without one.
        if (data.getHttpCallback() != null) {
            data.getHttpCallback().onFailed(data.getWhat(), failedJson, data.getReqExt());
        }
    }


    /**
     * 得到泛型的实例
     *
     * @param clazz
     * @param <T>
     * @return
     */
    private static <T> T newTclass(Class<T> clazz) {
        T instance = null;

        try {
            // Needs an accessible no-argument constructor; on InstantiationException or
            // IllegalAccessException it prints the trace and returns null.
            instance = clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return instance;
    }

    /**
     * 得到服务器解析的数据类
     *
     * @param reqExt
     * @param <T>
     * @return
     */
    public static <T extends BaseServerInter> T getBaseServerData(Map<String, Object> reqExt) {
        T t = null;
        // Returns null when the key is absent; the stored object is cast unchecked to the caller's
        // type, so a mismatch surfaces where the result is used.
        if (reqExt.containsKey(NetConstant.BASE_SERVER_DATA) || reqExt.get(NetConstant.BASE_SERVER_DATA) != null) {
            t = (T) reqExt.get(NetConstant.BASE_SERVER_DATA);
        }
        return t;
    }

    /**
     * 得到请求失败时生产的错误信息
     *
     * @param reqExt
     * @return
     */
    public static String getFailedMessage(Map<String, Object> reqExt) {
        String s = null;
        // Stays null unless callFailed has run for this reqExt.
        if (reqExt.containsKey(NetConstant.GET_FAILED_MESSAGE) || reqExt.get(NetConstant.GET_FAILED_MESSAGE) != null) {
            s = (String) reqExt.get(NetConstant.GET_FAILED_MESSAGE);
        }
        return s;
    }

    /**
     * 得到指定的数据集合
     *
     * @param value
     * @param bean
     * @return
     */
    public static <T extends BaseBean> List getList(String value, T bean) {
        // A null from getSelfList becomes an empty list, so array responses never reach onSucceed
        // as null.
        List list = bean.getSelfList(value);
        if (list == null)
            list = new ArrayList();

        return list;
    }

    /**
     * 获得指定的javabean
     *
     * @param value
     * @param bean
     * @return
     */
    public static <T extends BaseBean> BaseBean getBean(String value, T bean) {
        return bean.getSelf(value);
    }

    /**
     * 打印http请求信息
     *
     * @param response
     */
    private static void showLog(Response<String> response) {
        // Nothing is logged unless BaseLib's DEBUG flag is set.
        if (BaseLib.getInstance().DEBUG) {
            LogUtils.i("***********--interface start--**********");
            String series = "";
            //http请求连接
            series += "\n" + NetConstant.STRING_URL + response.request().url() + "\n";
            if (BaseLib.getInstance().DEBUG) {
                // When the request has no parameter map, neither headers, parameters nor body are
                // printed.
                if (response.request().getParamKeyValues() != null) {
                    //请求类型
                    series += "type " + response.request().getRequestMethod().name() + " \n";
                    //头数据信息
                    for (Map.Entry header : response.request().getHeaders().toRequestHeaders().entrySet()) {
                        series += NetConstant.STRING_HEADER_KEY + header.getKey() + " ------  value : " + header.getValue() + " \n";
                    }
                    //请求参数
                    for (Map.Entry stringObjectEntry : response.request().getParamKeyValues().entrySet()) {
                        series += NetConstant.STRING_PARAM_KEY + stringObjectEntry.getKey() + " ------  value : " + stringObjectEntry.getValue() + " \n";
                    }
                    LogUtils.w(series);
                    //结果
                    if (response != null && response.get() != null) {
                        String trimmedBody = response.get().trim();
                        // Bodies that do not start with { or [ after trimming are logged as plain
                        // text between rules; the rest go to LogUtils.json.
                        if (!TextUtils.isEmpty(response.get()) && (!trimmedBody.startsWith("{") && !trimmedBody.startsWith("["))) {
                            LogUtils.w("------------------------------------------------------------------------------------------" +
                                    "\n" +
                                    trimmedBody +
                                    "\n" +
                                    "------------------------------------------------------------------------------------------");
                        } else
                            LogUtils.json(response.get());

                        // With isShowJsonInApp set, the request summary and formatted body are
                        // also saved through JsonFileUtil.
                        if (BaseLib.getInstance().isShowJsonInApp) {
                            JsonFileUtil.save("\n" + series + "\n" + JsonFileUtil.fromatjson(response.get()) + "\n");
                        }

                        LogUtils.i("***********--interface start--**********");
                    }
                }
            }
        }
    }
}
