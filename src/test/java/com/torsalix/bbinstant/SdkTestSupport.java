package com.torsalix.bbinstant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torsalix.bbinstant.bb_sdk_interfaces.BBSDKParam;

import java.lang.reflect.Field;
import java.util.function.Supplier;

import stubserver.StubServer;

/** Test helpers: a fresh SDK state per test, the stand-in server, and bounded waits. */
final class SdkTestSupport {

    private SdkTestSupport() {
    }

    /** Starts the stand-in server (base URLs point at it) and drops the SDK's singletons of an earlier test. */
    static StubServer freshSdk() throws Exception {
        StubServer server = StubServer.startForApp();
        String[] singletons = {
                "com.torsalix.bbinstant.App#app", "com.torsalix.bbinstant.App#instance",
                "com.torsalix.bbinstant.core.persistance.PreferenceStore#store",
                "com.torsalix.bbinstant.core.persistance.UserStore#store",
                "com.torsalix.bbinstant.core.persistance.LocationStore#store",
                "com.torsalix.bbinstant.core.persistance.SDKParamStore#store",
                "com.torsalix.bbinstant.core.persistance.SettingsStore#store",
                "com.torsalix.bbinstant.core.persistance.AuthStore#store",
                "com.torsalix.bbinstant.core.persistance.PaymentStore#store",
                "com.torsalix.bbinstant.core.payments.newiml.PaymentManager#instance",
                "com.torsalix.bbinstant.core.io.wifi.BasicWifi#instance",
                "com.torsalix.bbinstant.core.io.socket.BasicSocket#basicSocket"};
        for (String s : singletons) {
            String[] p = s.split("#");
            Field f = Class.forName(p[0]).getDeclaredField(p[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        return server;
    }

    static BBSDKParam.SDKBuilder hostParams() {
        return new BBSDKParam.SDKBuilder()
                .withUserToken("hb-user-token-1")
                .withMerchantId("merchant-7")
                .withAppType("HB")
                .withPhoneNum("9876543210")
                .withEmail("asha@example.com")
                .withUserName("Asha Rao")
                .withLocationId("L300")
                .withBalanceAvailable(true);
    }

    /** Runs the main looper until the supplier gives a value (not null, not false), for at most 10 s. */
    static <T> T await(Supplier<T> condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The next activity the given one starts, waiting for background work to start it. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }
}
