/*
 * Robolectric tests of the offers features against a signed-in server. The drawer's Offers item
 * must show FragmentOffers loading the offers page under the server's base URL. The offer detail
 * activity must show a payment offer fetched from the backend and close on its close icon.
 */
package com.torsalix.bbinstant.ui;

import static com.torsalix.bbinstant.ui.HelpAreaSupport.current;
import static com.torsalix.bbinstant.ui.HelpAreaSupport.idle;
import static com.torsalix.bbinstant.ui.HelpAreaSupport.shellOnHelp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.offers.OfferDetailActivity;
import com.torsalix.bbinstant.core.offers.OfferManager;
import com.torsalix.bbinstant.core.offers.entity.OfferData;
import com.torsalix.bbinstant.ui.offers.FragmentOffers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    private StubServer server;

    @Before
    public void signIn() throws Exception {
        // The server is kept because the expected page URL is built from its base URL.
        server = HelpAreaSupport.signedIn();
    }

    /** The drawer's Offers shows the web page that the backend's settings name. */
    @Test
    public void offersShowTheSettingsPage() {
        BBInstantActivity activity = shellOnHelp();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_offers));
        // Runs the pending main looper work so the fragment switch completes before the current
        // fragment is read.
        idle();
        Fragment offers = current(activity);
        assertTrue(offers instanceof FragmentOffers);
        WebView page = offers.getView().findViewById(R.id.webview);
        // The shadow WebView records the last URL passed to it, so the page address is checked
        // without loading anything.
        assertEquals(server.url() + "offers", shadowOf(page).getLastLoadedUrl());
    }

    /** A payment offer from the backend opens in full, its masked line breaks restored. */
    @Test
    public void offerDetailShowsTheBackendsOffer() {
        // Takes the first payment offer under the key the test reads from the backend's answer and
        // passes it to the activity as the "data" extra.
        OfferData.PaymentOffer offer = OfferManager.get().getPaymentOffer().blockingGet().paymentOffers().get("PAYTM").get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferDetailActivity.class).putExtra("data", offer);
        OfferDetailActivity detail = Robolectric.buildActivity(OfferDetailActivity.class, intent).setup().get();

        assertEquals("10% back with Paytm", ((TextView) detail.findViewById(R.id.text_main)).getText().toString());
        // The expected terms hold real newline characters, so this checks that the breaks were
        // restored.
        assertEquals("Once per user.\nValid on purchases above Rs 50.", ((TextView) detail.findViewById(R.id.text_tnc)).getText().toString());
        detail.findViewById(R.id.ic_close).performClick();
        // The close icon must finish the activity.
        assertTrue(detail.isFinishing());
    }
}
