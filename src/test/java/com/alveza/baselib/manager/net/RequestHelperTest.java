/*
 * Sends the app's own requests through a RequestHelper and checks what each callback received.
 * send attaches a fresh Answer to each RequestData, turns off error messages and queues it;
 * waitForAnswers polls until every Answer sent so far is done, so a test's requests run together
 * and are checked afterwards. Answer is also used by ResponseHelperTest, which calls
 * ResponseHelper directly.
 */
package com.alveza.baselib.manager.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alveza.baselib.BaseLib;
import com.alveza.baselib.base.bean.BaseBean;
import com.alveza.baselib.base.bean.JsonBean;
import com.alveza.baselib.manager.net.inter.OnNetCallBackListener;
import com.zenrivio.zzd.TestSupport;
import com.zenrivio.zzd.base.BaseServerData;
import com.zenrivio.zzd.base.ConstantUrl;
import com.zenrivio.zzd.bean.AppVersionBean;
import com.zenrivio.zzd.bean.CarModelsSelectBean;
import com.zenrivio.zzd.util.JsonUtil;
import com.zenrivio.zzd.util.UserInfoUtil;
import com.yanzhenjie.nohttp.FileBinary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The app's requests as its screens send them (RequestHelper, POST, the app's common params and
 * BaseServerData), answered by the stand-in server over HTTPS by host name.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {

    /** What a request's callback heard (ResponseHelperTest uses it too). */
    static class Answer implements OnNetCallBackListener {
        /**
         * Set by either callback; waitForAnswers relies on it.
         */
        boolean done;
        Object result;
        boolean isList;
        /**
         * Taken from reqExt through ResponseHelper, not from the raw response text; it stays null
         * when onSucceed ran.
         */
        String failed;
        /**
         * Kept so a test can read the server reply back out of a failure, as the forced-update
         * case does.
         */
        Map<String, Object> ext;

        @Override
        public void onSucceed(int what, Object resultData, boolean isArryValue, Map<String, Object> reqExt) {
            done = true;
            result = resultData;
            isList = isArryValue;
        }

        @Override
        public void onFailed(int what, String responceData, Map<String, Object> reqExt) {
            done = true;
            failed = ResponseHelper.getFailedMessage(reqExt);
            ext = reqExt;
        }

        /**
         * Valid only when result is a JsonBean; a null result throws NullPointerException and
         * another bean type throws ClassCastException.
         */
        String json() {
            return ((JsonBean) result).getJson();
        }
    }

    /**
     * JUnit builds a new instance for each test method, so the helper and the answers list start
     * fresh every time.
     */
    private final RequestHelper helper = new RequestHelper(3);
    private final List<Answer> answers = new ArrayList<>();

    private RequestData create(int what, String url) {
        return helper.createRequestData(what, url, RequestHelper.POST);
    }

    private Answer send(RequestData data) {
        Answer answer = new Answer();
        answers.add(answer);
        data.setHttpCallback(answer).setShowErrorMessage(false);
        helper.request(data);
        return answer;
    }

    private void waitForAnswers() {
        TestSupport.waitFor("the server's answers", () -> answers.stream().allMatch(a -> a.done));
    }

    /** The car models of data.result, read as FindCarVINActivity.parseCarLib reads them. */
    private List<CarModelsSelectBean> models(Answer answer) {
        // The data object holds the car list under "result", read as a string and then parsed into
        // beans.
        String result = JsonUtil.getStringValue(JsonUtil.getRootJsonObject(answer.json()), "result");
        return JsonUtil.fastJsonToArray(result, CarModelsSelectBean.class);
    }

    /**
     * BaseServerData with ResponseHelper: the data of a code-200 reply reaches onSucceed, the msg
     * of another code onFailed.
     */
    @Test
    public void vinLookupsGetTheServersDataOrItsMessage() throws Exception {
        Answer one = send(create(1, ConstantUrl.GET_CAR_LIST_BY_VIN).add("vin", "LFV2A21K0J3012345"));
        Answer three = send(create(2, ConstantUrl.GET_CAR_LIST_BY_VIN).add("vin", "LVGBE40K8GG123456"));
        Answer none = send(create(3, ConstantUrl.GET_CAR_LIST_BY_VIN).add("vin", "LSGPC52U5AF100001"));
        // An eight-character VIN, expected to come back as a format failure.
        Answer bad = send(create(4, ConstantUrl.GET_CAR_LIST_BY_VIN).add("vin", "LFV2A21K"));
        // A picture without a VIN: all black.
        File blank = File.createTempFile("blank", ".png");
        blank.deleteOnExit();
        ImageIO.write(new BufferedImage(600, 150, BufferedImage.TYPE_INT_RGB), "png", blank);
        RequestData photo = create(5, ConstantUrl.LICENSE_VIN);
        // The picture goes straight onto the underlying NoHttp request as a FileBinary part.
        photo.getRequest().add("image", new FileBinary(blank));
        Answer noVin = send(photo);
        // One wait covers all five requests, since they were queued together.
        waitForAnswers();

        assertEquals("速腾 2018款 1.6L 自动舒适型", models(one).get(0).getSales_name());
        assertEquals(1, models(one).size());
        assertEquals(3, models(three).size());
        assertEquals(0, models(none).size());
        assertEquals("VIN码格式不正确", bad.failed);
        assertEquals("未识别到VIN码", noVin.failed);
    }

    @Test
    public void updateAdAndPushAnswers() {
        // VERSION_NAME changes between sends without waiting for replies, so each request must
        // carry the value current when it was sent.
        BaseLib.getInstance().VERSION_NAME = "1.0.9";
        Answer newer = send(create(1, ConstantUrl.APP_VERSION_REMIND));
        Answer ad = send(create(2, ConstantUrl.GET_ADVERTISEMENT).add("vr_city_id", "9"));
        Answer noAd = send(create(3, ConstantUrl.GET_ADVERTISEMENT).add("vr_city_id", "1"));
        // No user info has been stored yet, so this push registration is sent without a login and
        // is expected to fail with the login message.
        Answer anonymous = send(create(4, ConstantUrl.ADD_USER_PUSH).add("push_token", "p-1"));
        BaseLib.getInstance().VERSION_NAME = "1.1.0";
        Answer current = send(create(5, ConstantUrl.APP_VERSION_REMIND));
        // Below the server's minimum every request is a forced update (444 with the newest
        // version). BaseBean skips the app's ResponseFilter, so the reply itself reaches onFailed.
        BaseLib.getInstance().VERSION_NAME = "0.9.0";
        Answer forced = send(create(6, ConstantUrl.GET_ADVERTISEMENT).setaClass(BaseBean.class));
        BaseLib.getInstance().VERSION_NAME = "1.0.9";
        // With a stored token and user id, the push registration below is expected to succeed.
        UserInfoUtil.setUserInfo("{\"token\":\"core-token\",\"user_id\":\"7\"}");
        Answer kept = send(create(7, ConstantUrl.ADD_USER_PUSH).add("push_token", "p-1").add("push_sdk", "XIAOMI"));
        // The wait comes before the user info is cleared, so kept is sent while it is still
        // stored.
        waitForAnswers();
        UserInfoUtil.setUserInfo("");
        // After the user info is cleared, the logout carries the token as an explicit header
        // instead.
        Answer dropped = send(create(8, ConstantUrl.LOGOUT_USER).addHeader("token", "core-token"));
        waitForAnswers();

        AppVersionBean version = JsonUtil.toBean(newer.json(), AppVersionBean.class);
        assertEquals("1.1.0", version.getVersion());
        assertEquals("https://zz.carservice.example/files/apk/app-1.1.0.apk", version.getApk());
        // Both fields null means the callback ran with no data and no failure message.
        assertTrue(current.failed == null && current.result == null);
        assertEquals("3", JsonUtil.getStringValue(JsonUtil.getRootJsonObject(ad.json()), "ads_countdown"));
        assertTrue(noAd.failed == null && noAd.result == null);
        // The server reply of the forced update is read back from the failure's request extras.
        BaseServerData update = ResponseHelper.getBaseServerData(forced.ext);
        assertEquals("444", update.code);
        assertEquals("1.1.0", JsonUtil.<AppVersionBean>toBean(update.data, AppVersionBean.class).getVersion());
        assertEquals("请先登录", anonymous.failed);
        assertTrue(kept.failed == null && dropped.failed == null);
    }
}
