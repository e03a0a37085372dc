/*
 * Checks that opening the shell's home screen sends a screen-view event, which the StubServer
 * records under "plower.events", and that the event carries the signed-in phone number. Each
 * stored event is matched as text. The payload sits inside it as an escaped JSON string, hence the
 * backslashed quotes in the expected fragments. The active network is set to a connected Wi-Fi
 * entry first.
 */
package com.torsalix.bbinstant.ui;

import static com.torsalix.bbinstant.ui.HelpAreaSupport.await;
import static com.torsalix.bbinstant.ui.HelpAreaSupport.shell;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /** Opening the shell's home screen is tracked; the event reaches the collector through the tracker. */
    @SuppressWarnings("unchecked")
    @Test
    public void screenViewReachesTheCollector() throws Exception {
        // The tracker's mobile context reads the network's type name, which a device always has.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so the field is set directly.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        StubServer server = HelpAreaSupport.signedIn();
        List<String> events = (List<String>) server.store.get("plower.events");

        shell(null);
        // Waits until some event names the product_list screen type.
        await(() -> String.join("\n", events).contains("\\\"screen_type\\\":\\\"product_list\\\""));
        assertTrue(String.join("\n", events).contains("\\\"mobile_number\\\":\\\"" + HelpAreaSupport.PHONE + "\\\""));
    }
}
