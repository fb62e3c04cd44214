/*
 * Gives the Robolectric tests one way to start the SDK and one way to wait for its asynchronous
 * replies. initSDK sets the 3DES key property on every call but starts AndroidSDKMgr only while
 * its context is still null, so repeated calls in one sandbox start it once. await then pumps the
 * main looper and sleeps until the test's condition turns true.
 */
package com.talletia.iptvclient.android.androidsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talletia.iptvclient.android.androidsdk.uiframe.AndroidSDKMgr;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: starts the SDK as its callers do (once per sandbox) and waits for the replies that
 * the SDK's threads and the main looper deliver.
 */
public final class SdkTestEnv {

    /** The 3DES key the terminal shares with the stand-in portal. */
    public static final String DES_KEY = "0123456789ABCDEFGHIJKLMN";

    private SdkTestEnv() {
    }

    public static void initSDK() {
        System.setProperty("sdk.3DESKey", DES_KEY);
        // ProxyEnable is set only around the first start, and the finally clears it even if
        // initSDK throws, so tests begin with it off unless they set it themselves.
        if (AndroidSDKMgr.context == null) {
            // The agent reads its config at start when ProxyEnable is on; requests use it only
            // while ProxyEnable is on.
            System.setProperty("sdk.ProxyEnable", "1");
            try {
                AndroidSDKMgr.initSDK(RuntimeEnvironment.getApplication());
            } finally {
                System.clearProperty("sdk.ProxyEnable");
            }
        }
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass advances the looper's clock by 10 ms so delayed messages come due, and the
            // sleep gives SDK worker threads real time; about 1000 passes fit in the 10 s limit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
