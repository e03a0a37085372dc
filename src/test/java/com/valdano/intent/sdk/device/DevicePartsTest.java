/*
 * Exercises the SDK's device parts under Robolectric, with every object taken from the factory
 * that ValdanoTests.init() returns before each test. Cell info is expected to fail with
 * PERMISSION_DENIED until both location permissions are granted. After that, a simulated GPS
 * reading must come back through getLocation. An event payload is serialised and its JSON text fed
 * into a batch, and one AppInfo marked as last used must produce a launch intent for its stored
 * activity class.
 */
package com.valdano.intent.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.valdano.ValdanoTests;
import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.model.AppInfo;
import com.valdano.intent.sdk.model.EventBatch;
import com.valdano.intent.sdk.model.EventPayload;
import com.valdano.intent.sdk.model.JsonResult;
import com.valdano.intent.sdk.model.LocationPayload;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device telemetry, event payloads and the last-used UPI app. */
@RunWith(RobolectricTestRunner.class)
public class DevicePartsTest {
    /**
     * Replaced before every test by setUp; the SDK objects under test come from it rather than
     * from constructors.
     */
    private ObjectFactory factory;
    private Application app;

    @Before
    public void setUp() throws Exception {
        factory = ValdanoTests.init();
        // The Robolectric application, used to grant permissions through its shadow and to reach
        // the shadowed LocationManager.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void cellsNeedALocationPermissionAndLocationComesFromTheDevice() throws Exception {
        DeviceInfo2 device = factory.get(DeviceInfo2.class);
        JSONObject cells = new JSONObject(device.getCellInfo().toJsonString());
        // With no location permission granted, the cell-info result is an error object: success
        // false and errorCode PERMISSION_DENIED.
        assertEquals("PERMISSION_DENIED", cells.getString("errorCode"));
        assertFalse(cells.getBoolean("success"));

        // Granting fine and coarse location through the application's shadow is what turns the
        // same getCellInfo call into a success.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(new JSONObject(device.getCellInfo().toJsonString()).getBoolean("success"));
        // A GPS reading at 12.97, 77.59 is pushed through the shadow LocationManager, and
        // getLocation must read it back, with latitude compared to within 1e-9.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        LocationPayload location = device.getLocation();
        assertEquals(12.97, ((Number) location.get("latitude")).doubleValue(), 1e-9);
    }

    @Test
    public void eventsCarryTheirDataAndABatchReadsItsEventText() throws Exception {
        // setEventName and addData chain by returning the payload; the amount goes in as a long
        // and must come out as 12345.
        EventPayload event = factory.get(EventPayload.class).setEventName("PAY_STARTED").addData("amount", 12345L);
        JSONObject json = new JSONObject(event.toJsonString());
        assertEquals(12345L, json.getJSONObject("data").getLong("amount"));
        // The test never sets intentSupported, yet it must appear in data as the string "true", so
        // the payload adds it itself.
        assertEquals("true", json.getJSONObject("data").getString("intentSupported"));

        EventBatch batch = factory.get(EventBatch.class);
        // setEvents takes the events as JSON array text, here a one-element array built from the
        // event's own output; the batch must expose it as a parsed array whose first item keeps
        // eventName.
        batch.setEvents("[" + event.toJsonString() + "]");
        assertEquals("PAY_STARTED", new JSONObject(batch.toJsonString()).getJSONArray("events").getJSONObject(0).getString("eventName"));
    }

    @Test
    public void lastUsedUpiAppIsRememberedAndLaunched() {
        AppInfo upiApp = factory.get(AppInfo.class);
        upiApp.setPackageName("com.bank.upi");
        // The activity class name is stored as appName, and createLaunchIntent later uses it as
        // the component's class name.
        upiApp.setAppName("com.bank.upi.PayActivity");
        AppInfo other = factory.get(AppInfo.class);
        other.setPackageName("com.other.upi");
        // Marking one AppInfo must leave the other, never marked, reporting false.
        upiApp.markLastUsed();
        assertTrue(upiApp.isLastUsed());
        assertFalse(other.isLastUsed());
        Intent launch = upiApp.createLaunchIntent();
        assertEquals("com.bank.upi.PayActivity", launch.getComponent().getClassName());
    }
}
