package com.zenrivio.zzd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * What the tests share: the app's requests run on NoHttp's threads against the stand-in server
 * (stubs/server) and answer on the main looper, so a test runs that looper until the answer is in.
 */
public final class TestSupport {

    /**
     * Static helpers only; never instantiated.
     */
    private TestSupport() {
    }

    /**
     * Runs the main looper until the condition holds; fails after 30 seconds.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // Idle comes first, so a condition already met by queued work returns without
            // sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The timeout is checked after the condition, so an answer arriving on the last pass
            // still counts.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // The pause gives NoHttp's threads time to post their answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
