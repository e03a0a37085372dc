/*
 * Drives UPIRegistrationService as a host starts it: start() queues an intent, the test takes it
 * from the shadow application, builds the IntentService and runs onHandleIntent on its own thread
 * while the main looper is pumped. Registrations are counted in the stub server's shared
 * "upi.registrations" table and the kept key is read from DefaultStorageService under
 * GET_CHALLENGE. The tests cover a failed registration, key reuse within fifteen days, polling
 * stopping on destroy and a request with no checksum.
 */
package com.valdano.android.sdk.upi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.valdano.ValdanoTests;
import com.valdano.android.sdk.api.UPIRegistrationRequest;
import com.valdano.intent.sdk.core.DefaultStorageService;
import com.valdano.intent.sdk.core.ObjectFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Background UPI device registration against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UPIRegistrationServiceTest {
    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private ObjectFactory factory;
    private Application app;
    /**
     * SDK storage where the registration's key is kept under GET_CHALLENGE.
     */
    private DefaultStorageService storage;

    @Before
    public void setUp() throws Exception {
        factory = ValdanoTests.init();
        app = RuntimeEnvironment.getApplication();
        storage = factory.get(DefaultStorageService.class);
    }

    private int registrations() throws Exception {
        // The table is read from the store of the server startForApp returns; a missing table
        // counts as zero registrations.
        Map<?, ?> table = (Map<?, ?>) stubserver.StubServer.startForApp().store.get("upi.registrations");
        return table == null ? 0 : table.size();
    }

    /** Starts the service as a host does and runs its intent off the main thread. */
    private void register(String phone) throws Exception {
        UPIRegistrationRequest request = new UPIRegistrationRequest.UPIRegistrationRequestBuilder()
                .setData(new JSONObject().put("phoneNumber", phone).put("userName", "Asha").toString())
                .setChecksum("signed-by-merchant").setPath("/apis/v1/sdk/register").build();
        UPIRegistrationService.start(app, request, factory);
        Intent intent = shadowOf(app).getNextStartedService();
        // The service is built from the queued intent, as the system would start it.
        UPIRegistrationService service = Robolectric.buildIntentService(UPIRegistrationService.class, intent).create().get();
        // onHandleIntent runs on another thread so this one can keep pumping the main looper in
        // await until it ends.
        Thread thread = new Thread(() -> service.onHandleIntent(intent));
        thread.start();
        ValdanoTests.await(() -> !thread.isAlive());
    }

    @Test
    public void registrationWithoutABankChallengeFailsAndKeepsNoKey() throws Exception {
        // Counts are taken relative to this starting value, as the store's table can already hold
        // entries.
        int before = registrations();
        register("919876543210");
        assertEquals(before + 1, registrations());
        // The server saw the registration, but the failed challenge leaves no key stored.
        assertNull(storage.get("GET_CHALLENGE", null));
    }

    @Test
    public void aKeyIsRotatedOnlyAfterFifteenDays() throws Exception {
        // A kept value of "###"-separated fields whose second field is its time in milliseconds,
        // here one day old.
        String fresh = "key###" + (System.currentTimeMillis() - DAY) + "###xml###p###d";
        storage.put("GET_CHALLENGE", fresh);
        int before = registrations();
        register("919876543211");
        // With a key one day old no registration is made and the value stays as it was.
        assertEquals(before, registrations());
        assertEquals(fresh, storage.get("GET_CHALLENGE", null));

        // Sixteen days is past the fifteen-day limit, so the same number registers again and,
        // failing as above, the key is removed.
        storage.put("GET_CHALLENGE", "key###" + (System.currentTimeMillis() - 16 * DAY) + "###xml###p###d");
        register("919876543211");
        assertEquals(before + 1, registrations());
        assertNull(storage.get("GET_CHALLENGE", null));
    }

    @Test
    public void pollingAPendingRegistrationStopsWhenTheServiceIsDestroyed() throws Exception {
        Map<String, Object> store = stubserver.StubServer.startForApp().store;
        Object table = store.get("upi.registrations");
        AtomicInteger polls = new AtomicInteger();
        // Every status lookup is counted here, so the test can tell when polling starts and stops.
        store.put("upi.registrations", new ConcurrentHashMap<String, JSONObject>() {
            @Override
            public JSONObject get(Object referenceId) { // the server does not know the registration yet
                polls.incrementAndGet();
                return null;
            }
        });
        try {
            UPIRegistrationService.start(app, new UPIRegistrationRequest.UPIRegistrationRequestBuilder()
                    .setData("{\"phoneNumber\":\"919876543212\"}").setChecksum("signed").setPath("/apis/v1/sdk/register").build(), factory);
            Intent intent = shadowOf(app).getNextStartedService();
            UPIRegistrationService service = Robolectric.buildIntentService(UPIRegistrationService.class, intent).create().get();
            Thread thread = new Thread(() -> service.onHandleIntent(intent));
            thread.start();
            // Two lookups show the service is in its polling loop.
            ValdanoTests.await(() -> polls.get() >= 2);
            // Destroying the service must let the handler thread end on its own.
            service.onDestroy();
            ValdanoTests.await(() -> !thread.isAlive());
            int seen = polls.get();
            // Any further lookup during these 3.5 s would show polling went on after the service
            // was destroyed.
            Thread.sleep(3500);
            assertEquals(seen, polls.get());
        } finally {
            // The counting map is removed and the earlier table put back, so later tests see the
            // server's real registrations.
            store.remove("upi.registrations");
            if (table != null) {
                store.put("upi.registrations", table);
            }
        }
    }

    @Test
    public void aRequestWithoutChecksumIsRefusedAtBuild() {
        try {
            // No checksum is set, so build must throw; reaching the next line fails the test.
            new UPIRegistrationRequest.UPIRegistrationRequestBuilder().setData("{}").setPath("/p").build();
            throw new AssertionError("built");
        } catch (RuntimeException e) {
            // The refusal's message must name the checksum.
            assertTrue(e.getMessage().contains("checksum"));
        }
    }
}
