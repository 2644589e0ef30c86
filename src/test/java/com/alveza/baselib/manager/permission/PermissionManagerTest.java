/*
 * Starts the scan activity under Robolectric and follows its permission flow through recorded
 * permission requests, dialogs, toasts and the denial time that ShareValue stores under
 * "Permissions_time_" plus the group code. The first test denies the camera group, then moves the
 * stored time back to find where the two-day hold ends. The second grants the group up front, then
 * checks a later photo prompt and a prompt cancelled with no results.
 */
package com.alveza.baselib.manager.permission;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import com.alveza.baselib.utils.ShareValue;
import com.zenrivio.zzd.activity.FindCarVINActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The scan screen asks for the camera group each time it starts; after a denial PermissionManager
 * answers "not obtained" at once, without the system prompt, until two days have passed.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    /**
     * One day is 86,400,000 ms; the long literal makes the product a long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private FindCarVINActivity startScanScreen() {
        return Robolectric.buildActivity(FindCarVINActivity.class).setup().get();
    }

    @Test
    public void aDenialHoldsOffTheSystemPromptForTwoDays() {
        FindCarVINActivity first = startScanScreen();
        // Robolectric records the last requestPermissions call; it is null when none was made.
        PermissionsRequest asked = shadowOf(first).getLastRequestedPermission();
        assertEquals(PermissionConstants.PERMISSION_PIC_GROUP, asked.requestCode);
        assertArrayEquals(PermissionConstants.picGroupPermissions, asked.requestedPermissions);
        Dialog explanation = ShadowDialog.getLatestDialog();
        assertTrue(explanation instanceof PermissionDialog && explanation.isShowing());

        // One refused permission of the group is a denial: the screen hears it and closes.
        first.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_DENIED});
        // The explanation dialog closes once the answer arrives.
        assertFalse(explanation.isShowing());
        assertTrue(first.isFinishing());

        String key = "Permissions_time_" + PermissionConstants.PERMISSION_PIC_GROUP;
        // The stored denial time; each offset below is subtracted from it to age the denial.
        long deniedAt = ShareValue.getInstance().getLongValue(key);
        // At 0 and at one minute short of two days the hold still applies, so no prompt is made
        // and the screen finishes at once.
        for (long ago : new long[]{0, 2 * DAY - 60_000}) {
            ShareValue.getInstance().putLongValue(key, deniedAt - ago);
            FindCarVINActivity again = startScanScreen();
            assertNull("asked again " + ago + " ms after a denial", shadowOf(again).getLastRequestedPermission());
            assertTrue(again.isFinishing());
        }

        // One minute past two days the hold has ended, so the prompt returns and the screen stays
        // open.
        ShareValue.getInstance().putLongValue(key, deniedAt - 2 * DAY - 60_000);
        FindCarVINActivity later = startScanScreen();
        assertEquals(PermissionConstants.PERMISSION_PIC_GROUP, shadowOf(later).getLastRequestedPermission().requestCode);
        assertFalse(later.isFinishing());
    }

    /**
     * The camera granted at the start leaves no listener behind: a later photo prompt's refusal
     * reaches the photo button alone. A prompt cancelled (no results) is no grant, and holds off
     * nothing.
     */
    @Test
    public void onlyTheAskingListenerHearsTheAnswerAndACancelledPromptIsNoGrant() {
        // Granted before the start, so the scan screen asks for nothing when it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.picGroupPermissions);
        FindCarVINActivity scan = startScanScreen();
        assertNull(shadowOf(scan).getLastRequestedPermission());
        // Revoking one permission of the group makes the photo button prompt again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        scan.findViewById(com.zenrivio.zzd.R.id.llPhotoV).performClick();
        PermissionsRequest asked = shadowOf(scan).getLastRequestedPermission();
        scan.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED});
        // The refusal is heard by the photo button's listener, which toasts, while the screen
        // stays open, so the start listener did not react.
        assertEquals("为获取到拍照权限", latestToast());
        assertFalse(scan.isFinishing());

        String key = "Permissions_time_" + PermissionConstants.PERMISSION_PIC_GROUP;
        // Storing 0 clears the hold so the next start prompts again; the final check shows a
        // cancelled prompt stores no new time.
        ShareValue.getInstance().putLongValue(key, 0);
        FindCarVINActivity cancelled = startScanScreen();
        asked = shadowOf(cancelled).getLastRequestedPermission();
        // An empty results array, as when the prompt is cancelled.
        cancelled.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[0]);
        assertEquals("未获取到摄像头权限", latestToast());
        assertTrue(cancelled.isFinishing());
        assertEquals(0, ShareValue.getInstance().getLongValue(key));
    }

    private static String latestToast() {
        // The text is read from the toast's own view, from its tvToastText field.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.alveza.baselib.R.id.tvToastText)).getText().toString();
    }
}
