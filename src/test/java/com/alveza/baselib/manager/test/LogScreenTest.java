/*
 * Sends one request with debug logging and in-app JSON display on, waits for it to reach the saved
 * JSON log, then opens the log screen and checks which parts of the entry its text shows under
 * each filter. The finally block turns both flags off again even if the wait fails.
 */
package com.alveza.baselib.manager.test;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alveza.baselib.BaseLib;
import com.alveza.baselib.R;
import com.alveza.baselib.base.layer.BaseLayerTest.Screen;
import com.alveza.baselib.manager.net.NetConstant;
import com.alveza.baselib.manager.net.RequestHelper;
import com.zenrivio.zzd.TestSupport;
import com.zenrivio.zzd.base.ConstantUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogScreenTest {

    @Test
    public void logScreenShowsTheSavedRequestThroughItsFourFilters() {
        BaseLib.getInstance().DEBUG = true;
        BaseLib.getInstance().isShowJsonInApp = true;
        try {
            RequestHelper helper = Robolectric.buildActivity(Screen.class).setup().get().getRequestHelper();
            helper.request(helper.createRequestData(101, ConstantUrl.APP_VERSION_REMIND, RequestHelper.POST).add("app_type", "android"));
            // Requests answer on the main looper, so waitFor idles it until JsonFileUtil.load()
            // returns a non-empty result.
            TestSupport.waitFor("the saved log", () -> !JsonFileUtil.load().isEmpty());
        } finally {
            BaseLib.getInstance().DEBUG = false;
            BaseLib.getInstance().isShowJsonInApp = false;
        }
        LogTest log = Robolectric.buildActivity(LogTest.class).setup().get();
        TextView text = log.findViewById(R.id.textView1);
        String url = NetConstant.STRING_URL + ConstantUrl.APP_VERSION_REMIND;
        String header = NetConstant.STRING_HEADER_KEY + "cliversion";
        String param = NetConstant.STRING_PARAM_KEY + "app_type";
        String json = "\"code\": 200";
        // The mask digits follow the parts in order: url, header, param, json. After the debug
        // filter, 1011 means every part but the header.
        shows(text, "1111", url, header, param, json);
        log.findViewById(R.id.debug).performClick();
        shows(text, "1011", url, header, param, json);
        log.findViewById(R.id.warn).performClick();
        shows(text, "1001", url, header, param, json);
        log.findViewById(R.id.error).performClick();
        shows(text, "1000", url, header, param, json);
    }

    /**
     * Appends '1' or '0' for each part by whether the text contains it, so one assertion reports
     * the whole mask.
     */
    private static void shows(TextView text, String expected, String... parts) {
        StringBuilder held = new StringBuilder();
        for (String part : parts) {
            held.append(text.getText().toString().contains(part) ? '1' : '0');
        }
        assertEquals(expected, held.toString());
    }
}
