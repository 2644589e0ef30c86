package com.alveza.smartpush.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.alveza.smartpush.sdk.OPPO.OPPOPushActivity;
import com.alveza.smartpush.sdk.VIVO.VIVOPushActivity;
import com.alveza.smartpush.sdk.huawei.HWPushActivity;
import com.zenrivio.zzd.CDGJApplication;
import com.zenrivio.zzd.activity.CDGJPandoraEntryActivity;
import com.zenrivio.zzd.uniUtil.UniUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pages the OPPO, vivo and Huawei push services open when their notification is tapped, in a
 * process the tap started: each hands the message to the app (its url to the uni-app's jump),
 * brings the app up and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRelayActivitiesTest {

    /**
     * vivo and Huawei carry the message as this one JSON string; OPPO gets mesid and url as
     * separate extras.
     */
    private static final String MESSAGE = "{\"mesid\":\"m9\",\"url\":\"/pages/order/detail?id=9\"}";

    private static void open(Class<? extends Activity> page, Intent intent) throws Exception {
        CDGJApplication app = CDGJApplication.getInstance();
        // declared and open to the push service's process
        assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, page), 0).exported);
        // Only create runs, so each page must finish from inside onCreate.
        Activity activity = Robolectric.buildActivity(page, intent.setClass(app, page)).create().get();
        assertTrue(page.getSimpleName(), activity.isFinishing());
        // and the app comes up at its launcher
        assertEquals(CDGJPandoraEntryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachRelayPageHandsTheTappedMessageToTheUniAppAndCloses() throws Exception {
        // Both statics outlive a test, so they are reset here and paths holds only the jumps of
        // the three pages below.
        UniUtil.jumpListener = null;
        UniUtil.paths.clear();
        open(OPPOPushActivity.class, new Intent().putExtra("mesid", "m9").putExtra("url", "/pages/order/detail?id=9"));
        // vivo reads the JSON from the "action" extra, Huawei from the "action" query parameter of
        // the data uri.
        open(VIVOPushActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("zzd://push")).putExtra("action", MESSAGE));
        open(HWPushActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("zzd://push?action=" + MESSAGE)));
        // One path per page in the order opened; each format must yield the same url.
        assertEquals(asList("/pages/order/detail?id=9", "/pages/order/detail?id=9", "/pages/order/detail?id=9"), UniUtil.paths);
    }
}
