/*
 * Checks that a request in flight is sent again when the active network switches to a different
 * connected type. A local HttpServer records each arrival's Content-Type and body and holds the
 * exchange until a latch is released. changeNetwork swaps Robolectric's active network, broadcasts
 * CONNECTIVITY_ACTION and drains the main looper, so the receiver has run before the next
 * assertion. Repeating the same type or losing the network keeps the current Request; each real
 * switch cancels it and sends an equal new one, and only one answer reaches the callback.
 */
package com.alveza.baselib.manager.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.alveza.baselib.R;
import com.alveza.baselib.base.layer.BaseLayerTest.Screen;
import com.alveza.baselib.manager.net.inter.OnNetCallBackListener;
import com.sun.net.httpserver.HttpServer;
import com.yanzhenjie.nohttp.rest.Request;
import com.zenrivio.zzd.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class HttpQueueManagerTest {

    @Test
    public void networkChangeSendsTheRequestInFlightAgain() throws Exception {
        // a server that holds every request unanswered until released, noting its type and body
        List<String> arrivals = new CopyOnWriteArrayList<>();
        // A single count releases every held handler at once; each waits at most 20 seconds, so a
        // failed run cannot keep server threads blocked indefinitely.
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, read back through getAddress when the URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets three held requests wait side by side; one thread would leave later
        // arrivals queued behind the first.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            arrivals.add(exchange.getRequestHeaders().getFirst("Content-Type")
                    + new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return;
            }
            byte[] answer = "{\"code\":200,\"msg\":\"\",\"data\":{}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            // Set before the activity starts so the starting network is mobile, which makes the
            // first changeNetwork(TYPE_MOBILE) no change at all.
            setNetwork(ConnectivityManager.TYPE_MOBILE);
            Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
            RequestData data = screen.getRequestHelper().createRequestData(7, "http://127.0.0.1:"
                    + server.getAddress().getPort() + "/order", RequestHelper.POST).add("vin", "LSVAM4187C2184847");
            List<String> answers = new ArrayList<>();
            screen.getRequestHelper().request(data.setLoading(screen, "识别中...").setHttpCallback(new OnNetCallBackListener() {
                public void onSucceed(int what, Object result, boolean isArray, Map<String, Object> reqExt) {
                    answers.add("succeed");
                }

                public void onFailed(int what, String result, Map<String, Object> reqExt) {
                    answers.add("failed");
                }
            }));
            // Kept to compare identity after each network change.
            Request<String> first = data.getRequest();
            TestSupport.waitFor("the first send", () -> arrivals.size() == 1);
            assertTrue(data.getDialog().isShowing());
            assertEquals("识别中...", ((TextView) data.getDialog().findViewById(R.id.tv_tip)).getText().toString());
            changeNetwork(ConnectivityManager.TYPE_MOBILE);
            // A negative type clears the active network; losing the network must not resend
            // either.
            changeNetwork(-1);
            assertSame(first, data.getRequest());

            changeNetwork(ConnectivityManager.TYPE_WIFI);
            Request<String> second = data.getRequest();
            assertTrue(first.isCanceled());
            TestSupport.waitFor("the second send", () -> arrivals.size() == 2);
            // The resend carries the same Content-Type and body as the first send.
            assertEquals(arrivals.get(0), arrivals.get(1));
            changeNetwork(ConnectivityManager.TYPE_WIFI);
            assertSame(second, data.getRequest());

            changeNetwork(ConnectivityManager.TYPE_MOBILE);
            assertTrue(second.isCanceled());
            TestSupport.waitFor("the third send", () -> arrivals.size() == 3);
            // Only now are the three held handlers answered; the two cancelled requests must not
            // reach the callback, so a single succeed is expected.
            release.countDown();
            TestSupport.waitFor("the answer", () -> !answers.isEmpty());
            assertEquals("[succeed]", answers.toString());
            assertFalse(data.getDialog().isShowing());
        } finally {
            // Counted down again in finally so handler threads return even when an assertion
            // fails; counting down a latch already at zero does nothing.
            release.countDown();
            server.stop(0);
        }
    }

    private static void setNetwork(int type) {
        // A negative type sets no active network; any other type installs a connected NetworkInfo
        // of that type.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void changeNetwork(int type) {
        setNetwork(type);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // idle runs the broadcast receiver on the main looper before the caller inspects
        // data.getRequest().
        shadowOf(Looper.getMainLooper()).idle();
    }
}
