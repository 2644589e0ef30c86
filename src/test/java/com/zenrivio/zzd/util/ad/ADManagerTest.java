/*
 * Drives ADManager.setAdJson under Robolectric and reads the outcome back through
 * getBeanByLastToken, the AD_LAST_TOKEN value in ShareValue and the files under the app's cache
 * directory "ad". The fetches that succeed are awaited by polling with TestSupport.waitFor. The
 * failing fetch at the end is checked straight away.
 */
package com.zenrivio.zzd.util.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.zenrivio.zzd.CDGJApplication;
import com.zenrivio.zzd.TestSupport;
import com.zenrivio.zzd.util.ShareValue;
import com.zenrivio.zzd.util.ad.bean.ADDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ADManagerTest {

    /**
     * The cached ad follows the server's answer and the screen: a taller screen (more bottom
     * navigation) takes the taller image and replaces the older ad's files; a failed answer
     * clears the cache.
     */
    @Test
    public void theCacheFollowsTheAnswerAndTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ADManager ads = CDGJApplication.getInstance().getAdManager();
        // The argument is the bottom height. With 0, the shorter image's ad, of type 2, is
        // expected.
        ads.setAdJson(0);
        TestSupport.waitFor("the ad cached", () -> ads.getBeanByLastToken() != null);
        String shortToken = ShareValue.getInstance().getStringValue("AD_LAST_TOKEN");
        ADDataBean shortAd = ads.getBeanByLastToken();
        assertEquals(2, shortAd.getType());
        // The short ad's image is cached under its own token.
        assertNotNull(ads.getImageCacheFile(shortToken, shortAd.getAds_image()));

        // a bottom between the two fits, nearer the taller image's (on 320 x 470): the taller image
        ads.setAdJson(130);
        TestSupport.waitFor("the nearer fit", () -> ads.getBeanByLastToken() != null && ads.getBeanByLastToken().getType() == 3);

        ads.setAdJson(400);
        TestSupport.waitFor("the taller ad cached", () -> ads.getBeanByLastToken() != null && ads.getBeanByLastToken().getType() == 3);
        String tallToken = ShareValue.getInstance().getStringValue("AD_LAST_TOKEN");
        assertNotNull(ads.getImageCacheFile(tallToken, ads.getBeanByLastToken().getAds_image_android_1()));
        File dir = new File(app.getCacheDir(), "ad");
        // Caching the taller ad removed both of the older token's files: its image and its .json.
        assertFalse(new File(dir, shortToken).exists());
        assertFalse(new File(dir, shortToken + ".json").exists());

        // With no active network the request fails. The checks below run without waiting, so the
        // cache must already be cleared when setAdJson returns.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ads.setAdJson(400);
        assertNull(ads.getBeanByLastToken());
        assertFalse(dir.exists());
        // The saved token is read back as an empty string once the cache is cleared.
        assertTrue(ShareValue.getInstance().getStringValue("AD_LAST_TOKEN").isEmpty());
    }
}
