/*
 * Drives the launcher through one job per test: consent on the first start, the optional reminder
 * and its download, no reminder at the newest version, and the forced update that cannot be left.
 * Request contents are read back from the BaseLib debug log and dialogs from ShadowDialog. Started
 * pages are taken one at a time from the application's queue of started activities.
 */
package com.zenrivio.zzd.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alveza.baselib.BaseLib;
import com.zenrivio.zzd.R;
import com.zenrivio.zzd.TestSupport;
import com.zenrivio.zzd.base.ConstantUrl;
import com.zenrivio.zzd.bean.AppVersionBean;
import com.zenrivio.zzd.dialog.AppUpdateRemindDialog;
import com.zenrivio.zzd.dialog.DownloadDialog;
import com.zenrivio.zzd.dialog.YSDialog;
import com.zenrivio.zzd.util.FileUtils;
import com.zenrivio.zzd.view.ClickSpan;
import com.zenrivio.zzd.view.SaundProgressBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import io.dcloud.common.util.AppRuntime;

/**
 * The jobs the launcher starts: the privacy consent, the update reminder and the forced update
 * (the splash ad: AdActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class CDGJPandoraEntryActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void quiet() {
        // DEBUG makes ResponseHelper log each request. It is switched off after every test because
        // BaseLib.getInstance() keeps it across tests, and the test application does not reset it.
        BaseLib.getInstance().DEBUG = false;
    }

    @Test
    public void firstStartAsksForConsentAgreeingSendsTheDeviceIdAndLaterStartsDoNotAsk() throws Exception {
        // A fixed ANDROID_ID, so both start-up requests can be checked for it as the deviceid they
        // carry.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        BaseLib.getInstance().DEBUG = true;
        CDGJPandoraEntryActivity launcher = Robolectric.buildActivity(CDGJPandoraEntryActivity.class).setup().get();
        assertSame(launcher, CDGJPandoraEntryActivity.activity);
        YSDialog dialog = (YSDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        TextView info = dialog.findViewById(R.id.tvInfo1);
        Spanned text = (Spanned) info.getText();
        // Each row holds the link text in the consent text, the type extra the link sends, the
        // title of the page it opens, and the asset file that page loads.
        String[][] links = {{"《隐私政策》", "1", "隐私政策", "privacy_policy.html"},
                {"《用户协议》", "0", "用户协议", "user_agreement.html"}};
        for (String[] link : links) {
            // The span is looked up at the first character of the link text, and its onClick is
            // called directly instead of tapping the view.
            int at = text.toString().indexOf(link[0]);
            text.getSpans(at, at + 1, ClickSpan.class)[0].onClick(info);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(link[1], intent.getStringExtra("type"));
            BasicWapActivity page = Robolectric.buildActivity(BasicWapActivity.class, intent).setup().get();
            assertEquals(link[2], text(page.findViewById(R.id.tvTitle)));
            assertEquals("file:///android_asset/" + link[3],
                    shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
            // The asset must also be packaged with the app, not only named by the page.
            assertTrue(Arrays.asList(app.getAssets().list("")).contains(link[3]));
        }

        // Agreeing closes the dialog and records consent. After that, the test waits for both
        // start-up requests, the ad and the version.
        dialog.findViewById(R.id.tvAgreen).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(AppRuntime.hasPrivacyForNotShown(app));
        TestSupport.waitFor("the start-up requests", () ->
                requestLog(ConstantUrl.GET_ADVERTISEMENT) != null && requestLog(ConstantUrl.APP_VERSION_REMIND) != null);
        assertTrue(requestLog(ConstantUrl.GET_ADVERTISEMENT).contains("deviceid ------  value : a1b2c3d4"));
        assertTrue(requestLog(ConstantUrl.APP_VERSION_REMIND).contains("deviceid ------  value : a1b2c3d4"));

        // A later start must show no second consent dialog, so ShadowDialog still lists exactly
        // one YSDialog.
        Robolectric.buildActivity(CDGJPandoraEntryActivity.class).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof YSDialog).count());
    }

    @Test
    public void anOlderVersionIsRemindedAndItsUpdateEndsInTheInstallOfTheServedApk() throws Exception {
        AppRuntime.agreePrivacy(app);
        Robolectric.buildActivity(CDGJPandoraEntryActivity.class).setup();
        // The reminder appears once the version answer is in. Passing null accepts any reminder.
        AppUpdateRemindDialog remind = awaitRemind(null);
        assertEquals("发现新版本", text(remind.findViewById(R.id.tvUpdateTitle)));
        assertEquals("1. 优化VIN扫描识别\n2. 修复已知问题", text(remind.findViewById(R.id.tvUpdateContent)));
        assertEquals("v1.1.0", text(remind.findViewById(R.id.tvUpdateVersion)));
        remind.findViewById(R.id.tvCancel).performClick();
        assertFalse(remind.isShowing());
        // Cancel only hides the reminder, and no other dialog follows it.
        assertSame(remind, ShadowDialog.getLatestDialog());

        Robolectric.buildActivity(CDGJPandoraEntryActivity.class).setup();
        // The next start must show a new reminder, not the dismissed one, and awaitRemind tells
        // them apart by identity.
        remind = awaitRemind(remind);
        remind.findViewById(R.id.tvUpdate).performClick();
        assertFalse(remind.isShowing());
        DownloadDialog download = (DownloadDialog) ShadowDialog.getLatestDialog();
        assertTrue(download.isShowing());
        // The download dialog stays up until the apk is saved and the install intent is sent. By
        // then its bar reads 100 and the dialog has closed.
        assertInstalls("app-1.1.0.apk");
        assertEquals(100, ((SaundProgressBar) download.findViewById(R.id.progressDownload)).getProgress());
        assertFalse(download.isShowing());

        // an indicator given in a layout takes its own height above the bar
        SaundProgressBar plain = new SaundProgressBar(app);
        SaundProgressBar styled = new SaundProgressBar(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.indicator, "@drawable/progress_indicator").build());
        // measure(0, 0) passes UNSPECIFIED specs, so each height is the view's own preferred size.
        plain.measure(0, 0);
        styled.measure(0, 0);
        assertEquals(plain.getMeasuredHeight() + app.getResources().getDrawable(R.drawable.progress_indicator).getIntrinsicHeight(),
                styled.getMeasuredHeight());
    }

    @Test
    public void theNewestVersionIsNotReminded() {
        AppRuntime.agreePrivacy(app);
        // VERSION_NAME equals the served v1.1.0, so the answer arrives but no dialog of any kind
        // is shown.
        BaseLib.getInstance().VERSION_NAME = "1.1.0";
        BaseLib.getInstance().DEBUG = true;
        Robolectric.buildActivity(CDGJPandoraEntryActivity.class).setup();
        TestSupport.waitFor("the version answer", () -> requestLog(ConstantUrl.APP_VERSION_REMIND) != null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aReply444OpensTheForcedUpdateWhichInstallsAndCannotBeLeft() throws Exception {
        AppRuntime.agreePrivacy(app);
        // A version below the served one gets the reply the test name calls 444. That reply opens
        // GlobalTransparentActivity rather than a dialog.
        BaseLib.getInstance().VERSION_NAME = "0.9.0";
        Robolectric.buildActivity(CDGJPandoraEntryActivity.class).setup();
        // peek leaves the intent in the queue, so the next line can take it.
        TestSupport.waitFor("the forced update", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GlobalTransparentActivity.class.getName(), intent.getComponent().getClassName());
        GlobalTransparentActivity update = Robolectric.buildActivity(GlobalTransparentActivity.class, intent).setup().get();
        assertEquals("v1.1.0", text(update.findViewById(R.id.tvUpdateVersion)));

        update.findViewById(R.id.tvUpdate).performClick();
        assertInstalls("app-1.1.0.apk");
        // A full back press, down then up, must not finish the page. Instead it shows a toast and
        // opens no dialog.
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(update.isFinishing());
        assertEquals("请先升级应用", text(ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)));
        assertNull(ShadowDialog.getLatestDialog());

        // a download that fails says so and offers the update again
        AppVersionBean missing = (AppVersionBean) intent.getSerializableExtra("AppVersionBean");
        // The bean is taken back from the intent and pointed at an apk name the server does not
        // serve, so this download fails.
        missing.setApk(missing.getApk().replace("app-1.1.0.apk", "app-0.0.0.apk"));
        GlobalTransparentActivity failing = Robolectric.buildActivity(GlobalTransparentActivity.class,
                intent.putExtra("AppVersionBean", missing)).setup().get();
        failing.findViewById(R.id.tvUpdate).performClick();
        // On failure the card root comes back into view, the failure toast shows and the update
        // panel is hidden.
        TestSupport.waitFor("the failed download", () -> failing.findViewById(R.id.cardViewRoot).getVisibility() == View.VISIBLE);
        assertEquals("安装包下载失败", text(ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)));
        assertEquals(View.GONE, failing.findViewById(R.id.rlUpdateDialog).getVisibility());
    }

    /**
     * The request ResponseHelper logs (BaseLib.DEBUG) when the answer to url is in: its url,
     * headers and params as the NoHttp request carried them.
     */
    private static String requestLog(String url) {
        // The match includes the newline after the url, so a url that is a prefix of another does
        // not match the longer one's entry.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaseLib")) {
            if (item.msg.contains("url=" + url + "\n")) {
                return item.msg;
            }
        }
        return null;
    }

    /**
     * Waits for an update reminder other than previous. Each launcher start makes a new dialog, so
     * identity tells the new one from an earlier one still recorded as the latest.
     */
    private static AppUpdateRemindDialog awaitRemind(Dialog previous) {
        TestSupport.waitFor("the update reminder", () -> ShadowDialog.getLatestDialog() instanceof AppUpdateRemindDialog
                && ShadowDialog.getLatestDialog() != previous);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return (AppUpdateRemindDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The download ends in the package installer's intent for the downloaded apk, which
     * ShopFileProvider serves with the bytes of the server's apk.
     */
    private void assertInstalls(String servedApk) throws Exception {
        // A one-slot array lets the lambda, which can only use effectively final locals, hand the
        // intent out.
        Intent[] install = new Intent[1];
        TestSupport.waitFor("the install intent", () -> {
            // Each poll drains every started activity and keeps the last ACTION_VIEW one, so pages
            // started along the way do not block the queue.
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(started.getAction())) {
                    install[0] = started;
                }
            }
            return install[0] != null;
        });
        // The install intent points at the file provider's apk path, with the archive MIME type
        // and a read grant, so the installer can read the file through the provider.
        assertEquals("content://com.zenrivio.zzd.fileProvider/apk/cdgj.apk", install[0].getData().toString());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] served = Files.readAllBytes(Paths.get("stubs/server/files/apk", servedApk));
        File apk = new File(FileUtils.getApkDownloadDir(app, Environment.DIRECTORY_DOWNLOADS, FileUtils.apkDirectory), "cdgj.apk");
        // The saved file must match the served apk byte for byte, and the provider must report
        // that same size when queried.
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        try (Cursor cursor = app.getContentResolver().query(install[0].getData(), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(served.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
