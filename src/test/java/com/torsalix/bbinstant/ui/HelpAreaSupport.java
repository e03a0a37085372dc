package com.torsalix.bbinstant.ui;

import com.torsalix.bbinstant.SdkTestSupport;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.location.repository.LocationRepository;
import com.torsalix.bbinstant.core.persistance.AuthStore;
import com.torsalix.bbinstant.core.persistance.LocationStore;
import com.torsalix.bbinstant.core.persistance.SettingsStore;
import com.torsalix.bbinstant.core.persistance.UserStore;
import com.torsalix.bbinstant.core.settings.repository.SettingRepository;
import com.torsalix.bbinstant.ui.login.repository.entity.UserEntity;

import org.robolectric.Robolectric;

import java.util.Map;
import java.util.function.Supplier;

import stubserver.StubServer;

/** Test helpers of the help, offers, feedback and push screens: a signed-in SDK on the stand-in server. */
public final class HelpAreaSupport {

    public static final String PHONE = "9876543210";

    private HelpAreaSupport() {
    }

    /**
     * Drops the SDK's singletons of an earlier test, starts the host activity and the SDK on it (as
     * BBSDKParam.startBBApp does) and leaves what the SDK sign-in leaves: a user whose client token
     * the server issued, the settings and a recent location.
     */
    @SuppressWarnings("unchecked")
    public static StubServer signedIn() throws Exception {
        StubServer server = SdkTestSupport.freshSdk();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        App.getInstance().initApp(host);

        String client = "C-" + System.nanoTime();
        JsonObject user = new JsonObject();
        user.addProperty("clientId", client);
        user.addProperty("clientSecret", "S-" + client);
        user.addProperty("phoneNo", PHONE);
        user.addProperty("firstName", "Asha");
        user.addProperty("name", "Asha Rao");
        user.addProperty("email", "asha@example.com");
        ((Map<String, JsonObject>) server.store.get("vending.users")).put(client, user);
        ((Map<String, String>) server.store.get("vending.tokens")).put("T-" + client, client);
        JsonObject entity = new JsonObject();
        entity.add("user", user);
        UserStore.get().saveUser(new Gson().fromJson(entity, UserEntity.class));
        AuthStore.get().setClientToken("T-" + client);
        SettingsStore.get().saveSettings(new SettingRepository().getSettings().blockingGet());
        LocationStore.get().saveRecentLocations(new LocationRepository().getLocations().blockingGet());
        return server;
    }

    /** Opens the SDK's shell with an "extras" deeplink bundle. */
    static BBInstantActivity shell(Bundle extras) {
        BBInstantActivity activity = SdkTestSupport.openShell(extras);
        idle();
        return activity;
    }

    /** Opens the shell on Help (the "help" deeplink), so no machine screen is involved. */
    public static BBInstantActivity shellOnHelp() {
        Bundle extras = new Bundle();
        extras.putString("deeplink", "help");
        return shell(extras);
    }

    static Fragment current(BBInstantActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the supplier gives a value (not null, not false), for at most 10 s. */
    static <T> T await(Supplier<T> condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
