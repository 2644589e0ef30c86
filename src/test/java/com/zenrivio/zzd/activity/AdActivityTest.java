/*
 * Follows the splash ad across two launcher starts. The first start caches the ad and its image,
 * and the second opens AdActivity, whose skip label counts down from 3, one second at a time, and
 * closes the page at zero or on a tap. At the end, only stopping the second launcher writes the ad
 * stop time.
 */
package com.zenrivio.zzd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivio.zzd.CDGJApplication;
import com.zenrivio.zzd.R;
import com.zenrivio.zzd.TestSupport;
import com.zenrivio.zzd.util.ShareValue;
import com.zenrivio.zzd.util.ad.ADManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import io.dcloud.common.util.AppRuntime;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    @Test
    public void theAdFetchedOnOneStartShowsOnTheNextAndClosesAfterItsCountdown() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntime.agreePrivacy(app);
        ActivityController<CDGJPandoraEntryActivity> first = Robolectric.buildActivity(CDGJPandoraEntryActivity.class).setup();
        ADManager ads = CDGJApplication.getInstance().getAdManager();
        // The first start only fetches. waitFor idles the main looper until the ad manager holds a
        // cached ad, and the assertion after it shows that no activity was started.
        TestSupport.waitFor("the ad and its image cached", () -> ads.getBeanByLastToken() != null);
        assertNull(shadowOf(app).getNextStartedActivity());

        ActivityController<CDGJPandoraEntryActivity> second = Robolectric.buildActivity(CDGJPandoraEntryActivity.class).setup();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class, intent).setup();
        AdActivity ad = controller.get();
        // isActivityExist is a static flag that is true while an AdActivity is alive and false
        // after destroy, as checked after the countdown.
        assertTrue(AdActivity.isActivityExist);
        // ad_9.png as served (75 x 120): the image this screen's height chose (ads_image)
        assertEquals(120, ((BitmapDrawable) ((ImageView) ad.findViewById(R.id.ivAd)).getDrawable()).getBitmap().getHeight());
        TextView skip = ad.findViewById(R.id.tvSkip);
        // Each pass checks the label for the seconds left, then advances the looper clock by one
        // second: 3, 2, 1. After the third second the page is finishing.
        for (int left = 3; left > 0; left--) {
            assertEquals("跳过 " + left, skip.getText().toString());
            assertFalse(ad.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(ad.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(AdActivity.isActivityExist);

        // A second AdActivity built from the same intent checks that a tap on skip finishes the
        // page before the countdown ends.
        controller = Robolectric.buildActivity(AdActivity.class, intent).setup();
        controller.get().findViewById(R.id.tvSkip).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();

        // only the whole app going to the background reaches ADSetting.onAPPStopped
        first.pause().stop();
        assertEquals(0, ShareValue.getInstance().getLongValue("AD_LAST_STOP_TIME"));
        second.pause().stop();
        assertTrue(ShareValue.getInstance().getLongValue("AD_LAST_STOP_TIME") > 0);
    }
}
