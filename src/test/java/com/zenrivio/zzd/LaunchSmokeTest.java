package com.zenrivio.zzd;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenrivio.zzd.activity.CDGJPandoraEntryActivity;
import com.zenrivio.zzd.dialog.YSDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchSmokeTest {
    @Test
    public void launcherStartsThroughTheApplication() {
        CDGJPandoraEntryActivity activity = Robolectric.buildActivity(CDGJPandoraEntryActivity.class).setup().get();
        assertSame(activity, CDGJPandoraEntryActivity.activity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof YSDialog);
    }
}
