package com.torsalix.bbinstant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.torsalix.bbinstant.bb_sdk_interfaces.BBSDKParam;

import com.google.gson.Gson;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.persistance.AuthStore;
import com.torsalix.bbinstant.core.persistance.LocationStore;
import com.torsalix.bbinstant.core.persistance.SDKParamStore;
import com.torsalix.bbinstant.core.persistance.SettingsStore;
import com.torsalix.bbinstant.core.persistance.UserStore;
import com.torsalix.bbinstant.core.settings.SettingEntity;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.login.repository.entity.UserEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Test helpers: a fresh SDK state per test, the stand-in server, and bounded waits. */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** An SDK screen that the next freshSdk closes, as the platform closes an app's screens when it goes. */
    public static <T extends Activity> ActivityController<T> screen(ActivityController<T> controller) {
        screens.add(controller);
        return controller;
    }

    /** The SDK's shell as the SDK opens it, with an optional deeplink bundle under "extras"; the next freshSdk closes it. */
    public static BBInstantActivity openShell(Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBInstantActivity.class);
        if (extras != null) intent.putExtra("extras", extras);
        return screen(Robolectric.buildActivity(BBInstantActivity.class, intent)).setup().get();
    }

    /** Starts the stand-in server (base URLs point at it) and drops the SDK's singletons of an earlier test. */
    public static StubServer freshSdk() throws Exception {
        // An earlier test's screens close, so no late answer of theirs lays them out against this SDK.
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException closedByItsTest) {
                // nothing left to close
            }
        }
        screens.clear();
        // Work an earlier test's screens left on the main looper runs while their SDK is still set.
        shadowOf(Looper.getMainLooper()).idle();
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
                "com.torsalix.bbinstant.core.io.socket.BasicSocket#basicSocket",
                "com.torsalix.bbinstant.core.offers.OfferManager#instance",
                "com.torsalix.bbinstant.core.payments.model.CheckoutResult#instance",
                "com.moengage.push.PushManager#instance",
                "com.moe.pushlibrary.MoEHelper#instance",
                "com.moengage.pushbase.push.MoEPushCallbackHandler#_INSTANCE"};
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
                .withLocationId("300")
                .withBalanceAvailable(true);
    }

    /** A user signed in earlier: stored user, a session the stand-in server issued, its settings and the host's parameters. */
    @SuppressWarnings("unchecked")
    static void signedIn(StubServer server, BBSDKParam param, String... recentLocationIds) throws Exception {
        UserEntity.User user = new UserEntity.User();
        user.setClientId("client-" + param.getAppType());
        user.setPhoneNo(param.getPhoneNum());
        user.setFirstName(param.getUserName());
        user.setEmail(param.getEmail());
        UserEntity entity = new UserEntity();
        entity.setUser(user);
        UserStore.get().saveUser(entity);
        ((Map<String, String>) server.store.get("vending.tokens")).put("session-" + param.getAppType(), user.getClientId());
        AuthStore.get().setClientToken("session-" + param.getAppType());
        SettingsStore.get().saveSettings(new Gson().fromJson(StubServer.seed("vending_settings.json"), SettingEntity.class));
        SDKParamStore.get().saveSDKParams(param);
        List<Location> recent = new ArrayList<>();
        for (String id : recentLocationIds) {
            recent.add(new Gson().fromJson("{\"id\":\"" + id + "\",\"name\":\"" + id + "\"}", Location.class));
        }
        LocationStore.get().saveRecentLocations(recent);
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
