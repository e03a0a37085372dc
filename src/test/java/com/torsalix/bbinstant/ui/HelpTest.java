/*
 * Checks the Help screen opened in the SDK shell: the mail and call actions, the app guide and the
 * FAQ pages. Every test first signs in through HelpAreaSupport.signedIn. Screens are opened by
 * deeplink extras or from the drawer, and outgoing intents are read from the activity's shadow in
 * the order they were started.
 */
package com.torsalix.bbinstant.ui;

import static com.torsalix.bbinstant.ui.HelpAreaSupport.PHONE;
import static com.torsalix.bbinstant.ui.HelpAreaSupport.current;
import static com.torsalix.bbinstant.ui.HelpAreaSupport.idle;
import static com.torsalix.bbinstant.ui.HelpAreaSupport.shellOnHelp;
import static com.torsalix.bbinstant.ui.HelpAreaSupport.shell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.ui.help.FAQsActivity;
import com.torsalix.bbinstant.ui.help.HelpFragment;
import com.torsalix.bbinstant.ui.help.VideoInstructionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Before
    public void signIn() throws Exception {
        // The returned server is not needed here; only the signed-in state matters.
        HelpAreaSupport.signedIn();
    }

    /** "Report" on an order opens Help with its id; "Mail us" writes to support citing it. */
    @Test
    public void mailUsCitesTheReportedOrder() {
        Bundle extras = new Bundle();
        extras.putString("deeplink", "help");
        // "data" carries the reported order's id alongside the help deeplink.
        extras.putString("data", "ORD-17");
        BBInstantActivity activity = shell(extras);
        Fragment help = current(activity);
        assertTrue(help instanceof HelpFragment);

        help.getView().findViewById(R.id.mailus).performClick();
        // Mail goes out through a chooser, so the mailto intent is the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@example.com", mail.getDataString());
        // The subject embeds the order id in brackets, followed by the signed-in phone number.
        assertEquals("Regarding my last order, ID [ORD-17] Phone: " + PHONE, mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** From the drawer: "Call us" dials the help number of the settings; the app guide opens. */
    @Test
    public void callUsDialsTheHelpNumberAndTheGuideOpens() {
        BBInstantActivity activity = shellOnHelp();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // Selects Help from the drawer even though the shell opened on Help, so the fragment
        // checked comes from the drawer route.
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_help));
        idle();
        Fragment help = current(activity);

        help.getView().findViewById(R.id.callus).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the number as a tel: URI.
        assertEquals("tel:+910000000000", dial.getDataString());

        help.getView().findViewById(R.id.app_guide).performClick();
        // The guide click is the next start after the dial intent.
        assertEquals(VideoInstructionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** FAQs: two tabs, each page the HTML of its string resource. */
    @Test
    public void faqsShowTheAppAndFoodPages() {
        BBInstantActivity activity = shellOnHelp();
        current(activity).getView().findViewById(R.id.faq).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();

        FAQsActivity faqs = Robolectric.buildActivity(FAQsActivity.class, intent).setup().get();
        // Idles so the pager's first fragment is attached before its view is read.
        idle();
        ViewPager pager = faqs.findViewById(R.id.viewpager);
        // There are two pages, and the second is titled "FOOD".
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("FOOD", pager.getAdapter().getPageTitle(1));
        // The first fragment's root view is the WebView, and the data it loaded must be the app
        // FAQ HTML resource verbatim.
        WebView page = (WebView) faqs.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(faqs.getString(R.string.help_faq_app_html), shadowOf(page).getLastLoadDataWithBaseURL().data);
    }
}
