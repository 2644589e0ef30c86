/*
 * Shows three toasts through CustomToast.showToast and uses ShadowToast to check that only the
 * non-empty text appears, centred, in the custom view's tvToastText.
 */
package com.zenrivio.zzd.util;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrivio.zzd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomToastTest {

    @Test
    public void toastShowsItsTextCentredAndSkipsEmptyText() {
        CustomToast.showToast("识别成功");
        // The literal text "null" is skipped like the empty string, as the count of one shows.
        CustomToast.showToast("null");
        CustomToast.showToast("");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("识别成功", ((TextView) toast.getView().findViewById(R.id.tvToastText)).getText().toString());
        assertEquals(Gravity.CENTER, toast.getGravity());
    }
}
