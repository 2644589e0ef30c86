/*
 * Drives the VIN scan screen end to end under Robolectric. Each scan is started through UniUtil on
 * a launcher activity that is set up before every test. The screen is then fed a picture, either
 * through PictureSelector's gallery screen or as a raw NV21 camera frame. The test reads the JSON
 * the screen finishes with once the launcher receives the result and calls the listener's
 * onVinCallBack, which appends to vinCallBacks. Pictures are rendered with native graphics so the
 * text has real glyphs, and ShadowYuvImage supplies the frame-to-JPEG step. Guide dialogs, toasts
 * and the AI switch are checked through Robolectric's dialog and toast shadows and ShareValue.
 */
package com.zenrivio.zzd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Flash;
import com.zenrivio.zzd.R;
import com.zenrivio.zzd.dialog.VinCarListDialog2;
import com.zenrivio.zzd.dialog.VinScanDialog;
import com.zenrivio.zzd.uniUtil.UniUtil;
import com.zenrivio.zzd.uniUtil.UniUtilListener;
import com.zenrivio.zzd.util.ShareValue;
import com.zenrivio.zzd.view.SwitchButton;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zenrivio.zzd.TestSupport.waitFor;

/**
 * The VIN screen as the uni-app opens it (UniUtil from the launcher), with pictures drawn here and
 * read by the stand-in server's tesseract; its result goes back through the launcher to
 * onVinCallBack.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FindCarVINActivityTest.ShadowYuvImage.class)
public class FindCarVINActivityTest {

    /**
     * Robolectric has no YuvImage.compressToJpeg (a native call); the frames here are grey (chroma
     * 128), so their Y plane is the picture.
     */
    @Implements(YuvImage.class)
    public static class ShadowYuvImage {
        /**
         * The YuvImage being compressed; its width, height and byte data are those of the frame
         * the screen built it from.
         */
        @RealObject
        YuvImage real;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream out) {
            // One ARGB pixel per luma byte: only the first width*height bytes, the Y plane, are
            // read and the chroma that follows is skipped.
            int[] pixels = new int[real.getWidth() * real.getHeight()];
            for (int i = 0; i < pixels.length; i++) {
                // The & 255 turns the signed byte into 0..255 before it is copied into all three
                // channels; for example byte 0x40 gives 64 * 0x010101 = 0x404040, and with alpha
                // that is 0xff404040, a dark grey.
                pixels[i] = 0xff000000 | (real.getYuvData()[i] & 255) * 0x010101;
            }
            // Encodes the grey bitmap at the requested quality into the caller's stream and
            // returns compress's success flag, as compressToJpeg reports success.
            return Bitmap.createBitmap(pixels, real.getWidth(), real.getHeight(), Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }

    /**
     * Context of this run: permissions are granted on it, and pickPhoto writes its pictures into
     * its cache directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every string onVinCallBack received, in order; it keeps growing over the several opens
     * within one test, so counts are per test.
     */
    private final List<String> vinCallBacks = new ArrayList<>();
    /**
     * Every scan is started for result from this activity, and results are handed back to it with
     * receiveResult.
     */
    private CDGJPandoraEntryActivity launcher;
    /**
     * Intent of the latest scan start; receiveResult needs it to match the pending request.
     */
    private Intent request;

    @Before
    public void setUp() throws Exception {
        // With camera and storage granted, the scan screen starts no permission request, which
        // open asserts; both the legacy storage permissions and the READ_MEDIA ones are granted so
        // the gallery finds access whichever set the SDK level asks for.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // setup runs create, start and resume, so UniUtil starts the scan from a resumed activity.
        launcher = Robolectric.buildActivity(CDGJPandoraEntryActivity.class).setup().get();
    }

    @Test
    public void photosOfOneSeveralOrNoModelAndOnlyTheVin() throws Exception {
        FindCarVINActivity scan = open(false).get();
        // This open shows the guide; it is dismissed so the gallery is not picked behind it.
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.dismiss();
        // This VIN finds no car model, so the screen does not finish; instead a new guide dialog
        // appears, and the wait compares against the dismissed one so that one cannot satisfy it.
        pickPhoto(scan, "LSGPC52U5AF100001");
        waitFor("the guide again", () -> ShadowDialog.getLatestDialog() instanceof VinScanDialog
                && ShadowDialog.getLatestDialog() != guide && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(scan.isOpenAI);
        assertFalse(scan.isFinishing());

        // This VIN matches several models, so a list dialog opens instead of finishing.
        pickPhoto(scan, "LVGBE40K8GG123456");
        waitFor("the model list", () -> ShadowDialog.getLatestDialog() instanceof VinCarListDialog2);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Lets the RecyclerView lay out its rows; findViewHolderForAdapterPosition returns null
        // for rows not yet laid out.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, rows.getAdapter().getItemCount());
        // Picking the second of the three rows (position 1) finishes the screen with that model,
        // car_lib_id 20002.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        JSONObject picked = backToUniApp(scan);
        assertEquals("LVGBE40K8GG123456", picked.getString("vin"));
        assertEquals("20002", picked.getJSONObject("car_model").getString("car_lib_id"));

        // A fresh scan whose VIN matches one model finishes at once, with no list.
        scan = open(false).get();
        pickPhoto(scan, "LFV2A21K0J3012345");
        JSONObject one = backToUniApp(scan);
        assertEquals("LFV2A21K0J3012345", one.getString("vin"));
        assertEquals("10001", one.getJSONObject("car_model").getString("car_lib_id"));

        // only the VIN: no lookup (this one would find no model and stay open)
        scan = open(true).get();
        pickPhoto(scan, "LSGPC52U5AF100001");
        // In the VIN-only mode the result is exactly the vin object, with no car_model key, even
        // for the VIN that found no model above.
        assertEquals("{\"vin\":\"LSGPC52U5AF100001\"}", backToUniApp(scan).toString());
        // Three finishes: the list pick, the single model and the VIN-only scan; the no-model
        // photo produced no callback.
        assertEquals(3, vinCallBacks.size());
    }

    @Test
    public void shutterFrameAndFailures() throws Exception {
        // The guide is dismissed first so the clicks below reach the screen.
        FindCarVINActivity scan = open(false).get();
        ShadowDialog.getLatestDialog().dismiss();
        // the shutter before the camera's first frame takes nothing
        scan.findViewById(R.id.ivPicV).performClick();
        assertFalse(scan.isFinishing());

        // A picture with no VIN in it: the screen shows the server's message as a toast and keeps
        // AI recognition on.
        pickPhoto(scan, "NO CODE HERE");
        waitFor("the server's message", () -> "未识别到VIN码".equals(latestToast()));
        assertTrue(scan.isOpenAI);

        // a code the car lookup refuses, as the photo's answer would hand it on
        scan.parseVin("{\"vin_code\":\"LFV2A21K0J301234\"}");
        // The code is 16 characters, one short of a 17-character VIN, and the lookup answers with
        // a format message; the guide dialog is shown again afterwards.
        waitFor("the lookup's message", () -> "VIN码格式不正确".equals(latestToast()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof VinScanDialog && ShadowDialog.getLatestDialog().isShowing());

        // the shutter path from the last frame on: a landscape NV21 frame the app turns upright
        View box = scan.findViewById(R.id.vCenter);
        // The frame takes the display's full size, so the box's coordinates apply to it directly.
        int w = scan.getResources().getDisplayMetrics().widthPixels;
        int h = scan.getResources().getDisplayMetrics().heightPixels;
        // The VIN is centred horizontally in the vCenter box, with its baseline 65% of the way
        // down the box and a text size of one eleventh of the box width.
        Bitmap upright = picture(w, h, "LFV2A21K0J3012345", box.getLeft() + box.getWidth() / 2f,
                box.getTop() + box.getHeight() * 0.65f, box.getWidth() / 11f);
        // NV21 holds w*h luma bytes plus w*h/2 interleaved chroma bytes; for example 320 by 480
        // gives 153600 + 76800 = 230400. Filling with 128 makes the chroma neutral grey, as
        // ShadowYuvImage assumes, and the loop then overwrites the luma.
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        // Builds a landscape frame h wide and w tall whose row i is column w-1-i of the upright
        // picture. A 90 degree clockwise turn maps it back to the upright picture. The red channel
        // serves as luma because black text on white has equal channels.
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                frame[i * h + j] = (byte) Color.red(upright.getPixel(w - 1 - i, j));
            }
        }
        // Width and height are passed as h and w because the frame is landscape.
        scan.submitFrame(frame, h, w);
        // The full 17-character VIN now resolves to the single model 10001, as it did from the
        // gallery.
        assertEquals("10001", backToUniApp(scan).getJSONObject("car_model").getString("car_lib_id"));
    }

    @Test
    public void guideFlashOrientationAiSwitchAndClose() {
        ActivityController<FindCarVINActivity> controller = open(false);
        FindCarVINActivity scan = controller.get();
        // The guide shown on this start; it has four pages and one indicator dot per page.
        VinScanDialog guide = (VinScanDialog) ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        ViewPager pages = guide.findViewById(R.id.vp);
        assertEquals(4, pages.getAdapter().getCount());
        // After moving to the last page and idling, dot 3 has the highlight colour 0xFFFF3300 and
        // dot 0 has the plain 0xFFD9D9D9.
        pages.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView points = guide.findViewById(R.id.rv);
        assertEquals(4, points.getAdapter().getItemCount());
        assertEquals(0xFFFF3300, pointColor(points, 3));
        assertEquals(0xFFD9D9D9, pointColor(points, 0));
        guide.findViewById(R.id.ivClose).performClick();
        assertFalse(guide.isShowing());

        CameraView camera = scan.findViewById(R.id.camera);
        // The portrait light button toggles the camera between TORCH and OFF.
        scan.findViewById(R.id.ivLightV).performClick();
        assertEquals(Flash.TORCH, camera.getFlash());
        scan.findViewById(R.id.ivLightV).performClick();
        assertEquals(Flash.OFF, camera.getFlash());

        SwitchButton aiV = scan.findViewById(R.id.sbAIV);
        SwitchButton aiH = scan.findViewById(R.id.sbAIH);
        // Turning AI off in portrait stores false under isSCANAIOpen (the default of true makes
        // the check meaningful), clears the landscape switch, hides the scan line and changes the
        // label text.
        aiV.performClick();
        assertFalse(ShareValue.getInstance().getBooleanValue("isSCANAIOpen", true));
        assertFalse(aiH.isChoose());
        assertEquals(View.GONE, scan.findViewById(R.id.scanLineView).getVisibility());
        assertEquals("开启AI识别", ((TextView) scan.findViewById(R.id.tvAIV)).getText());

        // The button only requests landscape; Robolectric does not rotate by itself, so the test
        // switches the qualifiers and delivers the configuration change.
        scan.findViewById(R.id.ivChangeV).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, scan.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(app.getResources().getConfiguration());
        // In landscape the landscape control row is shown and the portrait one hidden.
        assertEquals(View.VISIBLE, scan.findViewById(R.id.llPicAllH).getVisibility());
        assertEquals(View.GONE, scan.findViewById(R.id.llPicAllV).getVisibility());
        // Turning AI on from the landscape switch also sets the portrait switch and stores true,
        // checked against a default of false.
        aiH.performClick();
        assertTrue(aiV.isChoose() && ShareValue.getInstance().getBooleanValue("isSCANAIOpen", false));
        // Turned off again, so the next start below finds it off.
        aiH.performClick();
        scan.findViewById(R.id.ivChangeH).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, scan.getRequestedOrientation());

        // Closing finishes the screen with a result that the launcher does not pass to
        // onVinCallBack.
        scan.findViewById(R.id.tvCloseH).performClick();
        assertTrue(scan.isFinishing());
        shadowOf(launcher).receiveResult(request, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertTrue(vinCallBacks.isEmpty());

        // the next start: no guide, the AI switch as it was left
        scan = open(false).get();
        // No new dialog was shown: the latest one is still the guide from the first start.
        assertSame(guide, ShadowDialog.getLatestDialog());
        assertFalse(((SwitchButton) scan.findViewById(R.id.sbAIV)).isChoose());
        assertEquals(View.GONE, scan.findViewById(R.id.scanLineView).getVisibility());
    }

    /**
     * Starts the scan the way the uni-app does, through UniUtil on the launcher, and then builds
     * the started activity from the captured intent, since Robolectric does not launch it. onlyVin
     * chooses toScanVinOnlyGetVin. The controller is returned so callers can deliver configuration
     * changes.
     */
    private ActivityController<FindCarVINActivity> open(boolean onlyVin) {
        // Only onVinCallBack records anything; the other callbacks have no part in these tests.
        UniUtilListener listener = new UniUtilListener() {
            public void runSchemeCallBack(boolean b) {
            }

            public void onVinCallBack(String vin) {
                vinCallBacks.add(vin);
            }

            public void jumpUniPath(String path) {
            }

            public void openWeChatMiniProCallBack(String scene, boolean isOpenSuccess) {
            }
        };
        if (onlyVin) {
            new UniUtil().toScanVinOnlyGetVin(launcher, listener);
        } else {
            new UniUtil().toScanVin(launcher, listener);
        }
        // Takes the for-result start and clears the started list, so the null check below sees
        // only starts made during the scan screen's setup.
        request = shadowOf(launcher).getNextStartedActivityForResult().intent;
        shadowOf(launcher).clearNextStartedActivities();
        ActivityController<FindCarVINActivity> controller = Robolectric.buildActivity(FindCarVINActivity.class, request).setup();
        // camera and storage are granted: the screen asks for nothing (the camera needs no microphone)
        assertNull(shadowOf(launcher).getNextStartedActivity());
        return controller;
    }

    /**
     * The gallery button, then PictureSelector's own screen: the picture is selected as a tap on
     * its grid selects it (Robolectric has no MediaStore to list it) and its "done" button pressed;
     * crop, compress and the result listener are PictureSelector's and the app's.
     */
    private void pickPhoto(FindCarVINActivity scan, String text) throws Exception {
        // Also lets any pending main-thread work settle before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // PictureSelector drops taps within 600 ms
        scan.findViewById(R.id.llPhotoV).performClick();
        // The intent of PictureSelector's activity, which is built from its class name and set up.
        Intent gallery = shadowOf(scan).getNextStartedActivity();
        FragmentActivity selector = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(gallery.getComponent().getClassName()).asSubclass(Activity.class), gallery).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The grid fragment is looked up by tag after idling, so its transaction has been
        // committed.
        PictureSelectorFragment grid = (PictureSelectorFragment) selector.getSupportFragmentManager()
                .findFragmentByTag(PictureSelectorFragment.TAG);
        // Spaces become underscores in the file name, so "NO CODE HERE" is saved as
        // NO_CODE_HERE.jpg.
        File file = new File(app.getCacheDir(), text.replace(' ', '_') + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 1200 by 400 picture with the text centred at x 600, baseline 230 and size 90,
            // saved as a JPEG at quality 95.
            picture(1200, 400, text, 600, 230, 90).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The file is selected as a grid tap would select it, with confirmSelect returning 0.
        assertEquals(0, grid.confirmSelect(LocalMedia.generateLocalMedia(app, file.getPath()), false));
        // The done button hands the selection to the scan screen's result listener.
        selector.findViewById(com.luck.picture.lib.R.id.ps_complete_select).performClick();
    }

    /**
     * Black text on white, drawn with a real font (NATIVE graphics).
     */
    private static Bitmap picture(int width, int height, String text, float x, float y, float size) {
        // Starts white, so only the text is dark; the text is drawn anti-aliased and monospaced,
        // centred on x with y as its baseline.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size);
        canvas.drawText(text, x, y, paint);
        return bitmap;
    }

    /**
     * Waits until the screen finishes and hands its result to the launcher as the system would.
     */
    private JSONObject backToUniApp(FindCarVINActivity scan) throws Exception {
        // The screen finishes asynchronously after the server answers, so this polls through
        // TestSupport.waitFor.
        waitFor("the screen to finish", scan::isFinishing);
        // Index of the callback this result is expected to add.
        int before = vinCallBacks.size();
        // Delivers the scan's result code and intent to the launcher's onActivityResult, which
        // calls the listener.
        shadowOf(launcher).receiveResult(request, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // Exactly one callback per finished scan.
        assertEquals(before + 1, vinCallBacks.size());
        return new JSONObject(vinCallBacks.get(before));
    }

    /**
     * Reads the solid colour of the dot's GradientDrawable background; the row must already be
     * laid out, or the view holder is null.
     */
    private static int pointColor(RecyclerView points, int position) {
        View point = points.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv);
        return ((GradientDrawable) point.getBackground()).getColor().getDefaultColor();
    }

    /**
     * Returns null when no toast was shown. Otherwise it reads tvToastText from the toast's view,
     * because getTextOfLatestToast does not see text set inside a view.
     */
    private static String latestToast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(com.alveza.baselib.R.id.tvToastText)).getText().toString();
    }
}
