/*
 * Drives the library's dialogs inside a Robolectric activity and checks what they show and how
 * they react. The first test opens an iOS-style dialog, a permission dialog and a progress dialog
 * in turn, reading their text views through the text helper and clicking their buttons. The second
 * shows download dialogs and polls with TestSupport.waitFor until either an installer intent is
 * recorded or the failure toast appears. Each test builds its own Screen activity.
 */
package com.alveza.baselib.manager.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alveza.baselib.BaseLib;
import com.alveza.baselib.R;
import com.alveza.baselib.base.layer.BaseLayerTest.Screen;
import com.alveza.baselib.manager.permission.PermissionDialog;
import com.zenrivio.zzd.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void dialogsShowTheirTextsButtonsAndProgress() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        StringBuilder clicks = new StringBuilder();
        // The clicks buffer records which listener ran, so the final check proves both that the
        // one-button listener fired and that setButton later replaced it.
        IOSDialog ios = DialogBuilder.buildIOSDialog(screen).setTitle("更新").setMessage("有新版本")
                .setOneButton("知道了", v -> clicks.append("one "));
        ios.show();
        assertEquals("更新有新版本知道了", text(ios, R.id.tvDialogTitle) + text(ios, R.id.tvDialogContent) + text(ios, R.id.tvDialogRight));
        // In one-button mode only the right text view is used, and the left one is hidden.
        assertEquals(View.GONE, ios.findViewById(R.id.tvDialogLeft).getVisibility());
        ios.findViewById(R.id.tvDialogRight).performClick();
        View centre = new View(screen);
        // setButton returns the dialog, so setCenterView chains on it; the centre view is expected
        // to become a direct child of the R.id.center container.
        ios.setButton("取消", "更新", v -> clicks.append("right")).setCenterView(centre);
        assertSame(ios.findViewById(R.id.center), centre.getParent());
        ios.findViewById(R.id.tvDialogRight).performClick();
        assertEquals("one right", clicks.toString());
        // The left button was given no listener here, yet clicking it must still dismiss the
        // dialog.
        ios.findViewById(R.id.tvDialogLeft).performClick();
        assertFalse(ios.isShowing());

        PermissionDialog permission = new PermissionDialog(screen, "相机权限", "用于扫描VIN码");
        permission.show();
        assertEquals("相机权限用于扫描VIN码", text(permission, R.id.tvTitle) + text(permission, R.id.tvContent));

        // upload progress as RequestData hands it on: shown below 80, then a creep to 95
        ProgressDialog progress = DialogBuilder.buildProgress(screen).setMessage("上传中");
        progress.show();
        ProgressBar bar = progress.findViewById(R.id.level_view);
        progress.onProgressChanged(70);
        progress.onProgressChanged(90);
        progress.onProgressChanged(100);
        // Only the 70 is applied at once; 90 and 100 leave the bar where it was.
        assertEquals("上传中70", text(progress, R.id.tv_tip) + bar.getProgress());
        // Advancing the paused main looper by 300 ms lets the creep move the bar a single step,
        // from 70 to 71.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(71, bar.getProgress());
        // Five more seconds lets the creep run to its ceiling, so the bar stops at 95 and never
        // reaches 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(95, bar.getProgress());
    }

    @Test
    public void downloadDialogSavesTheApkAndOpensItsInstallerThroughTheFileProvider() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        DownloadDialog dialog = new DownloadDialog(screen);
        dialog.setData("https://zz.carservice.example/files/apk/app-1.1.0.apk");
        dialog.show();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The dialog downloads in the background after show, so the test polls until the shadow
        // application has recorded a started activity.
        TestSupport.waitFor("the installer", () -> app.peekNextStartedActivity() != null);
        Intent install = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is offered through the content provider authority rather than as a plain file
        // URI.
        assertEquals("com.zenrivio.zzd.fileProvider", install.getData().getAuthority());
        // The saved copy is always named mdbs.apk under fileFolder, whatever file name the URL
        // ends in; equal lengths show that the whole file was written.
        assertEquals(new File("stubs/server/files/apk/app-1.1.0.apk").length(),
                new File(BaseLib.getInstance().fileFolder, "mdbs.apk").length());

        // A URL the server has no file for must end in the failure toast instead of an installer
        // start.
        DownloadDialog missing = new DownloadDialog(screen);
        missing.setData("https://zz.carservice.example/files/apk/none.apk");
        missing.show();
        TestSupport.waitFor("the failure toast", () -> "安装包下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The cast requires that id names a TextView in the dialog's layout; an id the layout lacks
     * gives null and a NullPointerException.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
