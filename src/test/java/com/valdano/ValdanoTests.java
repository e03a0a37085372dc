package com.valdano;

import android.content.Context;

import com.valdano.android.sdk.api.PhonePe;
import com.valdano.intent.sdk.core.ObjectFactory;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** What each UPI SDK test does as the host: start the stub server and init the SDK. */
public final class ValdanoTests {
    private ValdanoTests() {
    }

    public static ObjectFactory init() throws Exception {
        stubserver.StubServer.startForApp();
        Context app = RuntimeEnvironment.getApplication();
        PhonePe.init(app, false);
        return PhonePe.getObjectFactory();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
