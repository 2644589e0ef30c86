/*
 * Calls UniUtil the way the uni-app's JavaScript does, on a launcher activity set up before each
 * test. One listener, page, turns every callback into a line in heard. The tests cover jump paths
 * kept before a listener exists, toasts, permission explanation dialogs, the VIN scan start and
 * result, opening schemes, WeChat mini-program launches and replies, and the double press to
 * close. For the WeChat tests, ShadowPackageManager is given an installed package with the
 * certificate in WX_CERT and a launcher activity, and WeChatProvider is registered under the SDK's
 * authority to record each launch request.
 */
package com.zenrivio.zzd.uniUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.alveza.baselib.manager.permission.PermissionDialog;
import com.alveza.baselib.manager.permission.enums.PermissionEnum;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.zenrivio.zzd.R;
import com.zenrivio.zzd.activity.CDGJPandoraEntryActivity;
import com.zenrivio.zzd.activity.FindCarVINActivity;
import com.zenrivio.zzd.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** UniUtil as the uni-app's JavaScript calls it on the launcher, the page being the listener. */
@RunWith(RobolectricTestRunner.class)
public class UniUtilTest {

    /** The certificate the WeChat SDK expects of the com.tencent.mm package (its WXApiImplComm). */
    private static final String WX_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /**
     * Callbacks in order of arrival, each prefixed with its kind, such as "vin {...}" or "scheme
     * true".
     */
    private final List<String> heard = new ArrayList<>();
    private final UniUtilListener page = new UniUtilListener() {
        public void runSchemeCallBack(boolean b) { heard.add("scheme " + b); }
        public void onVinCallBack(String vin) { heard.add("vin " + vin); }
        public void jumpUniPath(String path) { heard.add("jump " + path); }
        public void openWeChatMiniProCallBack(String scene, boolean ok) { heard.add("wx " + scene + " " + ok); }
    };
    /**
     * One instance serves the instance methods; the static ones are called on the class.
     */
    private final UniUtil uniUtil = new UniUtil();
    private Activity launcher;

    @Before
    public void startLauncher() {
        UniUtil.jumpListener = null; // a fresh process: no page listens yet
        // Also drops paths kept by an earlier test.
        UniUtil.paths.clear();
        // The static dialogs are shown on this activity, as the permission test checks through the
        // dialog's context.
        launcher = Robolectric.buildActivity(CDGJPandoraEntryActivity.class).setup().get();
    }

    @Test
    public void jumpPathsAreKeptUntilThePageListensThenHandedOverInOrder() {
        // With no listener, paths are kept and nothing is heard.
        UniUtil.jumpTo("pages/order?id=1");
        UniUtil.jumpTo("pages/order?id=2");
        assertTrue(heard.isEmpty());
        // Setting the listener hands over the kept paths in order, and later jumps go straight to
        // it, so the kept list ends empty.
        uniUtil.setJumpListener(page);
        UniUtil.jumpTo("pages/msg");
        assertEquals(Arrays.asList("jump pages/order?id=1", "jump pages/order?id=2", "jump pages/msg"), heard);
        assertTrue(UniUtil.paths.isEmpty());
    }

    @Test
    public void showToastShowsTheTextButNotTheNullOfJavaScript() {
        uniUtil.showToast("已保存");
        assertEquals("已保存", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)).getText().toString());
        // The string "null", as JavaScript passes a null value, shows nothing, so only one toast
        // was shown.
        uniUtil.showToast("null");
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void permissionInfoShowsTheGroupOfTheNamesOnTheLauncherAndIsDismissed() {
        // Both names belong to PIC_GROUP, so one dialog shows that group's text as its title.
        UniUtil.showRequestPermissionInfo(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        assertEquals(launcher, ((ContextWrapper) dialog.getContext()).getBaseContext());
        assertEquals(PermissionEnum.PIC_GROUP.getInfo(), ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        // Naming any one permission of the group dismisses the group's dialog.
        UniUtil.dismissRequestPermissionInfo(new String[]{"android.permission.CAMERA"});
        assertFalse(dialog.isShowing());

        // a name with no group shows nothing; each group's dialog is dismissed on its own
        UniUtil.showRequestPermissionInfo(new String[]{"android.permission.READ_PHONE_STATE"});
        UniUtil.dismissRequestPermissionInfo(new String[]{"android.permission.READ_PHONE_STATE"});
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // Camera and location each get their own dialog, and dismissing the camera leaves the
        // location one showing.
        UniUtil.showRequestPermissionInfo(new String[]{"android.permission.CAMERA"});
        Dialog camera = ShadowDialog.getLatestDialog();
        UniUtil.showRequestPermissionInfo(new String[]{"android.permission.ACCESS_FINE_LOCATION"});
        Dialog location = ShadowDialog.getLatestDialog();
        UniUtil.dismissRequestPermissionInfo(new String[]{"android.permission.CAMERA"});
        assertTrue(location.isShowing());
        UniUtil.dismissRequestPermissionInfo(new String[]{"android.permission.ACCESS_FINE_LOCATION"});
        assertFalse(camera.isShowing() || location.isShowing());
    }

    @Test
    public void scanVinStartsTheScanForRequest1001AndTheCarModelReachesThePage() {
        ShadowActivity shadow = shadowOf(launcher);
        // Both scans use request code 1001; only the VIN-only start adds isBcakVIN as true.
        uniUtil.toScanVin(launcher, page);
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(1001, scan.requestCode);
        assertEquals(FindCarVINActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertFalse(scan.intent.hasExtra("isBcakVIN"));
        uniUtil.toScanVinOnlyGetVin(launcher, page);
        scan = shadow.getNextStartedActivityForResult();
        assertEquals(1001, scan.requestCode);
        assertTrue(scan.intent.getBooleanExtra("isBcakVIN", false));
        // The result's carModel extra reaches onVinCallBack unchanged.
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("carModel", "{\"vin\":\"LSVAM4187C2184847\"}"));
        assertEquals(Arrays.asList("vin {\"vin\":\"LSVAM4187C2184847\"}"), heard);
    }

    @Test
    public void runSchemeOpensWhatHandlesTheSchemeAndAnswersFalseWithoutIt() {
        // Registers an activity that handles geo URIs; implicit starts resolve only activities
        // whose filter has the DEFAULT category.
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.MapActivity");
        ShadowPackageManager pm = shadowOf(launcher.getPackageManager());
        pm.addActivityIfNotPresent(maps);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("geo");
        pm.addIntentFilterForActivity(maps, filter);

        // A scheme with a handler is started and answered true; one without starts nothing and is
        // answered false.
        uniUtil.runScheme(launcher, "geo:30.6,104.1", page);
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Uri.parse("geo:30.6,104.1"), opened.getData());
        uniUtil.runScheme(launcher, "nothing://here", page);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(Arrays.asList("scheme true", "scheme false"), heard);
    }

    @Test
    public void miniProgramWithoutWeChatAnswersNotOpened() {
        // Without WeChat installed the page hears false with an empty scene, which is why there
        // are two spaces.
        uniUtil.callWxMiniPro(launcher, "gh_0123456789ab", "pages/index", 0, page);
        assertEquals(Arrays.asList("wx  false"), heard);
    }

    /** WeChat's side: the SDK asks its provider to launch the mini-program. */
    public static class WeChatProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the WeChat test clears it before
         * use.
         */
        static final List<String> launches = new ArrayList<>();
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] args, String o) {
            // Records the last path segment, the SDK's command, with the selection arguments.
            launches.add(uri.getLastPathSegment() + " " + Arrays.asList(args));
            return null;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void miniProgramGoesToWeChatWithTheSchemeAndItsReplyReachesThePage() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The SDK checks the installed package's signature against the certificate it expects.
        weChat.signatures = new Signature[]{new Signature(WX_CERT)};
        ShadowPackageManager pm = shadowOf(launcher.getPackageManager());
        pm.installPackage(weChat);
        // A launcher activity for the WeChat package, which the SDK starts as part of a launch.
        ComponentName main = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        pm.addActivityIfNotPresent(main);
        IntentFilter launch = new IntentFilter(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launch);
        WeChatProvider.launches.clear();
        // Registered under the authority the SDK queries, so launches arrive at WeChatProvider.
        Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");

        // A path without a query gets ?scheme=jybdcdgj, while one with a query gets
        // &scheme=jybdcdgj, and a trailing & is not doubled. The third argument reaches the
        // provider unchanged as 0, 1 or 2. Only three launches are recorded for the four calls,
        // and only one callback arrives: false with an empty scene.
        uniUtil.callWxMiniPro(launcher, "gh_0123456789ab", "pages/pay", 0, page);
        uniUtil.callWxMiniPro(launcher, "gh_0123456789ab", "pages/pay?id=7", 1, page);
        uniUtil.callWxMiniPro(launcher, "gh_0123456789ab", "pages/pay?id=7&", 2, page);
        uniUtil.callWxMiniPro(launcher, "gh_0123456789ab", null, 0, page);
        assertEquals(Arrays.asList(
                "launchWXMiniprogram [YOUR_WX_APP_ID, gh_0123456789ab, pages/pay?scheme=jybdcdgj, 0, ]",
                "launchWXMiniprogram [YOUR_WX_APP_ID, gh_0123456789ab, pages/pay?id=7&scheme=jybdcdgj, 1, ]",
                "launchWXMiniprogram [YOUR_WX_APP_ID, gh_0123456789ab, pages/pay?id=7&scheme=jybdcdgj, 2, ]"),
                WeChatProvider.launches);
        assertEquals(Arrays.asList("wx  false"), heard);

        // WeChat answers through the SDK's channel to the app's wxapi.WXEntryActivity
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "{\"paid\":true}";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = launcher.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(launcher, args));
        Intent reply = shadowOf(launcher.getApplication()).getNextStartedActivity();
        while (!reply.getComponent().getClassName().equals(WXEntryActivity.class.getName())) {
            reply = shadowOf(launcher.getApplication()).getNextStartedActivity(); // past WeChat's own start
        }
        // Setting up WXEntryActivity passes the reply's extMsg as the scene with true, and the
        // activity then finishes.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
        assertEquals(Arrays.asList("wx  false", "wx {\"paid\":true} true"), heard);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void closeAppFirstPressToastsAndTheSecondPressIsArmedForTwoSeconds() throws Exception {
        // The first press shows the exit toast and sets finishCount for 2000 ms.
        UniUtil.closeAPP();
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        // finishCount is a private static, read through reflection.
        Field armed = UniUtil.class.getDeclaredField("finishCount");
        armed.setAccessible(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue((Boolean) armed.get(null)); // a press now would end the process: not run here
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse((Boolean) armed.get(null)); // else the press below would end the test JVM
        // After the reset a press counts as a first press again and shows a second toast.
        UniUtil.closeAPP();
        assertEquals(2, ShadowToast.shownToastCount());
        // Lets any delayed reset posted by the second press run before the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
