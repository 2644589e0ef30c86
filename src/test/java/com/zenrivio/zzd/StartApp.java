package com.zenrivio.zzd;

import android.app.Activity;
import android.widget.TextView;

import com.zenrivio.zzd.activity.CDGJPandoraEntryActivity;
import com.zenrivio.zzd.uniUtil.UniUtil;
import com.zenrivio.zzd.uniUtil.UniUtilListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app (README "Start"): the launcher the uni-app runtime starts, then a page of the
 * uni-app's JavaScript, played here, that talks to the native bridge and prints what comes back.
 * Not a test (surefire does not pick the name up); run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // setup runs create through resume. On a first start the privacy dialog is then the latest
        // dialog.
        Activity main = Robolectric.buildActivity(CDGJPandoraEntryActivity.class).setup().get();
        say("launcher started: " + main.getClass().getSimpleName()
                + ", showing " + ShadowDialog.getLatestDialog().getClass().getSimpleName() + " (privacy terms)");
        UniUtil.jumpTo("pages/order/detail?id=1"); // a tapped push before the page listens

        // The page (JavaScript): plus.android.importClass / newObject, implements UniUtilListener.
        UniUtil uniUtil = new UniUtil();
        // Each callback only prints, so the output shows which bridge calls answer and with what.
        UniUtilListener page = new UniUtilListener() {
            public void runSchemeCallBack(boolean b) { say("runSchemeCallBack(" + b + ")"); }
            public void onVinCallBack(String vin) { say("onVinCallBack(" + vin + ")"); }
            public void jumpUniPath(String path) { say("jumpUniPath(" + path + ")"); }
            public void openWeChatMiniProCallBack(String scene, boolean ok) {
                say("openWeChatMiniProCallBack(\"" + scene + "\", " + ok + ")");
            }
        };
        // The listener is set after the jumpTo above, so the output shows whether that earlier
        // jump reaches the page.
        uniUtil.setJumpListener(page);
        uniUtil.showToast("欢迎使用");
        // The toast uses the app's own layout, so its text is read from tvToastText rather than
        // from the toast itself.
        say("toast: " + ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)).getText());
        uniUtil.runScheme(main, "alipays://platformapi/startapp", page);
        uniUtil.callWxMiniPro(main, "gh_0123456789ab", "pages/index", 0, page);
        say("isReleaseUrl() = " + UniUtil.isReleaseUrl());
    }

    /**
     * The prefix picks these lines out of Robolectric's own output.
     */
    private static void say(String line) {
        System.out.println("[StartApp] " + line);
    }
}
