/*
 * Feeds hand-made NoHttp responses into ResponseHelper.setSuccess or setFailed, chosen by
 * isSucceed, and checks what the shared Answer callback recorded. One test varies the body and
 * bean class of status-200 replies; the other varies the exception of failed ones. Every response
 * reuses one POST string request, which is never actually sent.
 */
package com.alveza.baselib.manager.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alveza.baselib.base.bean.BaseBean;
import com.alveza.baselib.base.bean.JsonBean;
import com.alveza.baselib.base.bean.StringBean;
import com.zenrivio.zzd.base.ConstantUrl;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.NotFoundCacheError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The answers the stand-in server does not give, as NoHttp hands them to ResponseHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseHelperTest {

    /**
     * The failure message expected for any status-200 body that does not fit the server's reply
     * format.
     */
    private static final String NOT_SERVER_DATA = "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u4e0d\u6b63\u786e";

    private final Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_BROADCAST_VOICE, RequestMethod.POST);

    /** Hands the response to ResponseHelper as OnNetBackListener does. */
    private RequestHelperTest.Answer answer(Class<? extends BaseBean> bean, Response<String> response) {
        RequestHelperTest.Answer answer = new RequestHelperTest.Answer();
        // Error messages are turned off as in RequestHelperTest, so the outcome is read only from
        // the callback.
        RequestData data = new RequestData(request, 1).setaClass(bean).setHttpCallback(answer).setShowErrorMessage(false);
        if (response.isSucceed()) {
            ResponseHelper.setSuccess(response, data);
        } else {
            ResponseHelper.setFailed(response, data);
        }
        return answer;
    }

    private RequestHelperTest.Answer reply(Class<? extends BaseBean> bean, String body) {
        // Status 200 with no headers and no exception, so isSucceed picks setSuccess.
        return answer(bean, new Response<>(request, 200, body, null));
    }

    @Test
    public void dataIsHandedOnByItsShape() {
        RequestHelperTest.Answer list = reply(JsonBean.class, "{\"code\":200,\"msg\":\"\",\"data\":[{\"voice_url\":\"a.wav\"}]}");
        // A JSON array in data is reported as a list.
        assertTrue(list.isList);
        // The list holds one JsonBean carrying the whole array as its json, not one bean per
        // element.
        assertEquals("[{\"voice_url\":\"a.wav\"}]", ((JsonBean) ((List<?>) list.result).get(0)).getJson());

        String text = "{\"code\":200,\"msg\":\"\",\"data\":\"plain text\"}";
        // A string in data fits StringBean, but the same reply read as a JsonBean fails with the
        // format message.
        assertEquals("plain text", ((StringBean) reply(StringBean.class, text).result).getData());
        assertEquals(NOT_SERVER_DATA, reply(JsonBean.class, text).failed);

        // A body that is not JSON, and JSON without a code, both fail the same way.
        assertEquals(NOT_SERVER_DATA, reply(JsonBean.class, "<html>502 Bad Gateway</html>").failed);
        assertEquals(NOT_SERVER_DATA, reply(JsonBean.class, "{\"msg\":\"no code\",\"data\":{}}").failed);
    }

    @Test
    public void aFailedRequestIsToldByItsErrorType() {
        // Each row pairs an exception with the failure message expected for it.
        Object[][] cases = {
                {new NetworkError("", null), "\u60a8\u7684\u7f51\u7edc\u4e0d\u592a\u7a33\u5b9a\u54e6"},
                {new TimeoutError("", null), "\u8bf7\u6c42\u7f51\u7edc\u8d85\u65f6"},
                {new URLError("", null), "\u62b1\u6b49\uff0c\u8bf7\u6c42\u5931\u8d25\u4e86\uff0c\u8bf7\u5173\u95ed\u9875\u9762\u518d\u8bd5"},
                {new NotFoundCacheError(""), "\u60a8\u7684\u767b\u5f55\u4fe1\u606f\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"},
        };
        for (Object[] c : cases) {
            // A connection error has no body.
            assertEquals(c[0].getClass().getSimpleName(), c[1],
                    answer(JsonBean.class, new Response<>(request, -1, null, (Exception) c[0])).failed);
        }
    }
}
