/*
 * Exercises login, logout and push handling as UniUtil and the push receivers run them under
 * Robolectric. Through reflection, swap replaces APPPushUtil's private static listener or receiver
 * with a recording one, and each is restored in a finally block. ShadowBuild's manufacturer
 * decides which push SDK APPPushUtil.initAllPush starts. ShadowMediaPlayer's info provider records
 * every data source OrderPlayService plays. Notifications are looked up by tag, the message id,
 * with id 0, and starts of the voice service are counted through the application's started-service
 * queue.
 */
package com.zenrivio.zzd.uniUtil;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alveza.baselib.manager.net.inter.OnNetCallBackListener;
import com.alveza.smartpush.MessageReceiver;
import com.alveza.smartpush.PushUtil;
import com.alveza.smartpush.enums.PushSDKEnum;
import com.alveza.smartpush.sdk.MI.MIMessageReceiver;
import com.alveza.smartpush.sdk.bean.MessageBean;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.zenrivio.zzd.CDGJApplication;
import com.zenrivio.zzd.R;
import com.zenrivio.zzd.TestSupport;
import com.zenrivio.zzd.activity.CDGJPandoraEntryActivity;
import com.zenrivio.zzd.service.OrderPlayService;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Login and logout as the uni-app reports them (UniUtil.saveUserInfo), against the stand-in
 * server: its user test-token-1 has two voices waiting, handed out once per server run, so only
 * the first test plays them.
 */
@RunWith(RobolectricTestRunner.class)
public class UniUtilPushTest {

    /**
     * Prefix of the voice URLs the service is expected to play; each expected source is this
     * prefix plus a file name.
     */
    private static final String VOICES = "https://zz.carservice.example/files/voice/";

    /**
     * The application singleton, used as the Context for receivers, notifications and services.
     */
    private final CDGJApplication app = CDGJApplication.getInstance();

    /**
     * Sets a private static (APPPushUtil's callbacks, what the JPush stand-in recorded) and
     * returns the value it had.
     */
    private static Object swap(Class<?> owner, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on owner itself, and get and set with null
        // work only for static fields.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, value);
        // The old value is returned so the caller can put it back.
        return old;
    }

    /**
     * A uni-app page that only keeps the paths it is told to jump to.
     */
    private static UniUtilListener jumpsInto(List<String> jumps) {
        // Only jumpUniPath records anything; the other callbacks have no part in these tests.
        return new UniUtilListener() {
            public void runSchemeCallBack(boolean b) {
            }

            public void onVinCallBack(String vin) {
            }

            public void jumpUniPath(String path) {
                jumps.add(path);
            }

            public void openWeChatMiniProCallBack(String scene, boolean isOpenSuccess) {
            }
        };
    }

    private static MiPushMessage push(String mesid, String url) {
        MiPushMessage message = new MiPushMessage();
        // The message id and URL are pasted into the JSON without escaping, so callers pass values
        // with no quotes or backslashes; push_type is always 1.
        message.setContent("{\"mesid\":\"" + mesid + "\",\"url\":\"" + url + "\",\"push_type\":\"1\"}");
        return message;
    }

    @Test
    public void loginReportsTokenPlaysVoicesPostsPushesOnceAndLogoutUndoesIt() throws Exception {
        // The manufacturer decides which push SDK APPPushUtil.initAllPush starts (see the last
        // test); it is set before the launcher is created.
        ShadowBuild.setManufacturer("Xiaomi");
        Robolectric.buildActivity(CDGJPandoraEntryActivity.class).create();
        // Clears UniUtil's static jump state, so no listener or kept path from another test is
        // present.
        UniUtil.jumpListener = null;
        UniUtil.paths.clear();
        // the answers of the server to APPPushUtil's requests (101 push token, 102 logout)
        List<String> answers = new ArrayList<>();
        // Records each answer as its request code and outcome, for example "101 ok"; the app's own
        // listener is kept for the finally block.
        Object appListener = swap(APPPushUtil.class, "netCallBackListener", new OnNetCallBackListener() {
            @Override
            public void onSucceed(int what, Object resultData, boolean isArryValue, Map<String, Object> reqExt) {
                answers.add(what + " ok");
            }

            @Override
            public void onFailed(int what, String responceData, Map<String, Object> reqExt) {
                answers.add(what + " failed");
            }
        });
        List<DataSource> played = new ArrayList<>();
        // Each data source asked for is recorded. MediaInfo(1000, 0) gives every clip a 1000 ms
        // duration with no preparation delay, so the second voice follows one second after the
        // first.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        try {
            // login: Xiaomi's receiver gets the push token, the server keeps it for the user's token
            new UniUtil().saveUserInfo("{\"token\":\"test-token-1\",\"user_id\":\"7\"}");
            TestSupport.waitFor("the push token's report", () -> !answers.isEmpty());
            assertEquals(singletonList("101 ok"), answers);
            // The alias recorded on JPushInterface equals the user_id; swapping in null reads it
            // and also clears it.
            assertEquals("7", swap(JPushInterface.class, "alias", null));

            // the voice service runs in the foreground and plays the user's voices one after the other
            ServiceController<OrderPlayService> service = Robolectric.buildService(OrderPlayService.class,
                    shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
            // The first voice plays right away; after its 1000 ms duration passes, the second one
            // follows.
            TestSupport.waitFor("the first voice", () -> !played.isEmpty());
            assertEquals(singletonList(DataSource.toDataSource(VOICES + "order_new.wav")), played);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(asList(DataSource.toDataSource(VOICES + "order_new.wav"),
                    DataSource.toDataSource(VOICES + "order_cancel.wav")), played);

            // pushes: m1 comes twice, m2 once; each new one is posted and starts the voices
            MIMessageReceiver receiver = new MIMessageReceiver();
            receiver.onNotificationMessageArrived(app, push("m1", "/pages/order/detail?id=1"));
            receiver.onNotificationMessageArrived(app, push("m1", "/pages/order/detail?id=1"));
            receiver.onNotificationMessageArrived(app, push("m2", "/pages/order/detail?id=2"));
            // Two service starts, for the first m1 and for m2; the repeated m1 starts nothing, so
            // the third poll is null.
            assertNotNull(shadowOf(app).getNextStartedService());
            assertNotNull(shadowOf(app).getNextStartedService());
            assertNull(shadowOf(app).getNextStartedService());
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification's tag is the message id and its id is 0.
            Notification m1 = shadowOf(manager).getNotification("m1", 0);
            assertEquals(R.mipmap.ic_launcher, m1.getSmallIcon().getResId());
            assertNotNull(shadowOf(manager).getNotification("m2", 0));

            // a click on m1 before the uni-app listens is kept, then handed to its jump listener
            m1.contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            List<String> jumps = new ArrayList<>();
            // Setting the listener hands over the path kept from the tap.
            new UniUtil().setJumpListener(jumpsInto(jumps));
            assertEquals(singletonList("/pages/order/detail?id=1"), jumps);

            // logout: the server drops the push token of the user, the voice service stops
            answers.clear();
            // An empty string is a logout, answered under request code 102.
            new UniUtil().saveUserInfo("");
            TestSupport.waitFor("the logout's answer", () -> !answers.isEmpty());
            assertEquals(singletonList("102 ok"), answers);
            // Logout stops the voice service.
            assertEquals(OrderPlayService.class.getName(),
                    shadowOf(app).getNextStoppedService().getComponent().getClassName());
            // Destroys the service the controller built, since the stop above is only recorded.
            service.destroy();
        } finally {
            // Puts the app's listener back even when an assertion fails.
            swap(APPPushUtil.class, "netCallBackListener", appListener);
        }
    }

    @Test
    public void aPushBeforeLoginInThisProcessIsPostedOnceWithoutThrowing() {
        // Without a login in this process the push is still posted, and the same id arriving twice
        // gives one notification and one service start.
        new MIMessageReceiver().onNotificationMessageArrived(app, push("m3", "/pages/order/detail?id=3"));
        new MIMessageReceiver().onNotificationMessageArrived(app, push("m3", "/pages/order/detail?id=3"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(R.mipmap.ic_launcher, shadowOf(manager).getNotification("m3", 0).getSmallIcon().getResId());
        assertNotNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aTapOnTheAppsNotificationStartsTheLauncherWhichOpensTheMessagesPage() throws Exception {
        // Clears the static jump state, so the path from this push is the only one kept.
        UniUtil.jumpListener = null;
        UniUtil.paths.clear();
        new MIMessageReceiver().onNotificationMessageArrived(app, push("m4", "/pages/order/detail?id=4"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tap is sent and the looper idled so the started activity is recorded.
        shadowOf(manager).getNotification("m4", 0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The launcher is started with the LAUNCHER category; the mask checks that NEW_TASK is
        // set, whatever other flags are set.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CDGJPandoraEntryActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        List<String> jumps = new ArrayList<>();
        // The path from the tapped push was kept until a listener was set.
        new UniUtil().setJumpListener(jumpsInto(jumps));
        assertEquals(singletonList("/pages/order/detail?id=4"), jumps);
    }

    @Test
    public void eachMakersPhoneReportsItsTokenThroughItsOwnPushSdk() throws Exception {
        Robolectric.buildActivity(CDGJPandoraEntryActivity.class).create();
        // Lets the polling test thread read the list while SDK callbacks add to it from any
        // thread.
        List<PushSDKEnum> logins = new CopyOnWriteArrayList<>();
        Object appReceiver = swap(APPPushUtil.class, "messageReceiver", new MessageReceiver() {
            @Override
            public void onLogin(String token, PushSDKEnum pushSDKEnum) {
                // An empty token is recorded as null, so it never equals the expected single SDK.
                logins.add(token.isEmpty() ? null : pushSDKEnum);
            }

            @Override
            public void onGetMessage(MessageBean msg, PushSDKEnum pushSDKEnum) {
            }

            @Override
            public void onNotifiClick(MessageBean msg, PushSDKEnum pushSDKEnum) {
            }
        });
        try {
            // Each row pairs a manufacturer string with the PushSDKEnum name expected to log in,
            // for example "Meizu" with MeiZu; null means no SDK is expected.
            String[][] makers = {{"HUAWEI", "HUAWEI"}, {"Xiaomi", "XIAOMI"}, {"Meizu", "MeiZu"},
                    {"OPPO", "OPPO"}, {"vivo", "VIVO"}, {"Google", null}};
            for (String[] maker : makers) {
                logins.clear();
                ShadowBuild.setManufacturer(maker[0]);
                APPPushUtil.initAllPush(app, false);
                // With no token expected there is nothing to wait for, so the looper is idled and
                // the list must stay empty.
                if (maker[1] == null) {
                    shadowOf(Looper.getMainLooper()).idle();
                } else {
                    TestSupport.waitFor(maker[0] + "'s push token", () -> !logins.isEmpty());
                }
                // The maker's name is the assertion message, so a failure shows which row broke.
                assertEquals(maker[0], maker[1] == null ? emptyList() : singletonList(PushSDKEnum.valueOf(maker[1])), logins);
            }
        } finally {
            swap(APPPushUtil.class, "messageReceiver", appReceiver);
            // Also hands the app's receiver back to PushUtil's message manager, where initAllPush
            // may have set the recording one.
            PushUtil.getInstance().getMessageManager().setMessageReceiver((MessageReceiver) appReceiver);
        }
    }
}
