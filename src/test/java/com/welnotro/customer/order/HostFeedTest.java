/*
 * Drives the host app from its launcher screen against the stub server, which starts before every
 * test. feed launches through Start and waits for seven feed rows and the signed-in drawer.
 * openMenu clicks a vendor row and starts the MenuActivity intent it recorded, and answer clicks a
 * button on a dialog fragment found by tag. row lays the window out at 1080 by 4000 so the
 * RecyclerView binds rows before one is looked up. Tests cover the recommendation carousel, vendor
 * rows and availability, cart changes and vendor switching, and global search. Nutrition dialogs,
 * closed adapter realms, a refused menu and the custom toast are covered too.
 */
package com.welnotro.customer.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.welnotro.customer.MainApplication;
import com.welnotro.customer.R;
import com.welnotro.customer.Start;
import com.welnotro.customer.model.Cart;
import com.welnotro.customer.model.OrderProduct;
import com.welnotro.customer.order.activity.GlobalActivity;
import com.welnotro.customer.order.activity.GlobalSearchActivity;
import com.welnotro.customer.order.activity.MenuActivity;
import com.welnotro.customer.order.adapter.RecommendationPagerAdapter;
import com.welnotro.customer.order.adapter.TrendingAdapter;
import com.welnotro.customer.order.fragment.GeneralDialogFragment;
import com.welnotro.customer.order.fragment.NutritionFragment;
import com.welnotro.customer.util.view.ToastHB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The host app's jobs from the launcher, on the stub server's seed: the feed, a vendor's menu and
 * the cart, the express lane, the toast.
 */
@RunWith(RobolectricTestRunner.class)
public class HostFeedTest {

    @Before
    public void server() throws Exception {
        // The screens in these tests load their data from the server, so it starts before each
        // test.
        StubServer.startForApp();
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about 5 seconds, then idles once more so callbacks
     * posted by the last response run before the condition is asserted.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * The exact 4000-pixel height lets a list lay out more rows than a phone screen would, so
     * later positions get view holders.
     */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    public static View row(Activity activity, int recycler, int position) {
        layout(activity);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // the assertion then names that position.
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(recycler)).findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static GlobalActivity feed() throws Exception {
        // The cast fails if the launcher activity is ever not a GlobalActivity.
        GlobalActivity activity = (GlobalActivity) Start.launch().get();
        RecyclerView rv = activity.findViewById(R.id.rv_feed);
        RecyclerView drawer = activity.findViewById(R.id.rv_navigation);
        // The start has the vendors and the signed-in session (its drawer entries).
        await(() -> rv.getAdapter().getItemCount() == 7 && drawer.getAdapter().getItemCount() > 1);
        return activity;
    }

    /** The feed's vendor row at 'position' opens the vendor's menu, with the menu loaded. */
    static MenuActivity openMenu(GlobalActivity feed, int position) throws Exception {
        // Under Robolectric the click only records the intent; the menu is then built from that
        // intent, so it gets the extras the feed row set.
        row(feed, R.id.rv_feed, position).performClick();
        Intent intent = shadowOf(feed).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), intent.getComponent().getClassName());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        RecyclerView rv = menu.findViewById(R.id.rv_menu);
        // Waits until the menu response has filled the list with more than one item.
        await(() -> rv.getAdapter().getItemCount() > 1);
        return menu;
    }

    static void answer(Activity activity, String tag, int button) throws InterruptedException {
        // The dialog is found by tag in the support fragment manager; a missing fragment fails
        // with the tag as the message.
        DialogFragment dialog = (DialogFragment) ((androidx.appcompat.app.AppCompatActivity) activity)
                .getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        // Idling runs the button's handler so the cart change is visible to the caller's
        // assertions.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void feedShowsCarouselHeaderAndOneRowPerVendorFromTheServer() throws Exception {
        GlobalActivity activity = feed();
        View carousel = row(activity, R.id.rv_feed, 0);
        // The pager's adapter fills after the feed row appears, so the three banners are awaited
        // separately.
        await(() -> ((ViewPager) carousel.findViewById(R.id.vp_recommendations)).getAdapter().getCount() == 3);
        // The page indicator must count the same three banners.
        assertEquals(3, ((PageIndicatorView) row(activity, R.id.rv_feed, 0).findViewById(R.id.page_indicator_view)).getCount());
        ViewPager pager = row(activity, R.id.rv_feed, 0).findViewById(R.id.vp_recommendations);
        View salad = null;
        // Only pages the pager has already created as children are searched, and the Greek salad
        // banner must be among them.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.tv_banner_title).equals("Greek salad")) salad = pager.getChildAt(i);
        }
        assertNotNull(salad);
        MainApplication app = (MainApplication) activity.getApplication();
        // Emptying the order first makes the banner's item the cart's first line.
        app.clearOrder();
        salad.findViewById(R.id.bt_add).performClick();
        assertEquals("Greek salad", app.getCart().getOrderProducts().get(0).getName());
        // Adding from a banner also sets the cart's vendor, 102 for this item.
        assertEquals(102, app.getCart().getVendorId());
        assertEquals("Order from", text(row(activity, R.id.rv_feed, 1), R.id.tv_vendor_text));
        View first = row(activity, R.id.rv_feed, 2);
        assertEquals("Spice Route Kitchen", text(first, R.id.tv_vendor_name));
        assertEquals("3 pending orders", text(first, R.id.tv_vendor_time));
        assertEquals("Min. order ₹100", text(row(activity, R.id.rv_feed, 3), R.id.tv_min_order_amount));
        // Position 5 is the vendor not taking orders; its time line carries the unavailable
        // message instead of a pending count.
        assertEquals("This vendor is not available right now", text(row(activity, R.id.rv_feed, 5), R.id.tv_vendor_time));
    }

    @Test
    public void aRowReusedForAnAvailableVendorDropsTheRedTime() throws Exception {
        GlobalActivity activity = feed();
        RecyclerView rv = activity.findViewById(R.id.rv_feed);
        View unavailable = row(activity, R.id.rv_feed, 5);
        // Rebinding the unavailable row's holder with position 2, an available vendor, checks that
        // reuse resets both the text and the colour.
        rv.getAdapter().onBindViewHolder(rv.getChildViewHolder(unavailable), 2);
        assertEquals("3 pending orders", text(unavailable, R.id.tv_vendor_time));
        // The colour must be back to text_medium, not left at the red used for the unavailable
        // message.
        assertEquals(activity.getColor(R.color.text_medium), ((TextView) unavailable.findViewById(R.id.tv_vendor_time)).getCurrentTextColor());
    }

    @Test
    public void bannersMoveOnAfterTheListTakesOverATouch() throws Exception {
        GlobalActivity activity = feed();
        View carousel = row(activity, R.id.rv_feed, 0);
        await(() -> ((ViewPager) carousel.findViewById(R.id.vp_recommendations)).getAdapter().getCount() == 3);
        ViewPager pager = row(activity, R.id.rv_feed, 0).findViewById(R.id.vp_recommendations);
        // A DOWN then CANCEL imitates the list taking over the gesture; the carousel must still
        // carry on advancing afterwards.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        // Advancing the looper by 4 seconds must leave the pager on page 1.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void vendorNotTakingOrdersOpensNothing() throws Exception {
        GlobalActivity activity = feed();
        row(activity, R.id.rv_feed, 5).performClick();
        // No activity starts for the unavailable vendor; a custom toast shows the message in its
        // text view instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("This vendor is not available right now", text(ShadowToast.getLatestToast().getView(), R.id.text));
    }

    @Test
    public void menuAddPlusMinusChangeTheCartAndCaloriesOpenNutrition() throws Exception {
        MenuActivity menu = openMenu(feed(), 2);
        Cart cart = ((MainApplication) menu.getApplication()).getCart();
        // Starting from an empty product list makes the biryani the only line.
        cart.getOrderProducts().clear();
        // Rows: Rice header, Veg biryani, Chicken biryani, Starters header, ...
        assertEquals("Rice", text(row(menu, R.id.rv_menu, 0), R.id.tv_header));
        View biryani = row(menu, R.id.rv_menu, 1);
        assertEquals("Veg biryani", text(biryani, R.id.tv_name));
        assertEquals("₹ 120.00", text(biryani, R.id.tv_price));

        biryani.findViewById(R.id.tv_add_cart).performClick();
        // Add then plus gives one cart line with quantity 2, not two lines.
        biryani.findViewById(R.id.iv_add).performClick();
        assertEquals(1, cart.getOrderProducts().size());
        assertEquals(2, cart.getOrderProducts().get(0).getQuantity());
        assertEquals("2", text(biryani, R.id.tv_quantity));
        // The cart's vendor is this menu's vendor, 101 for Spice Route Kitchen at feed position 2.
        assertEquals(101, cart.getVendorId());
        biryani.findViewById(R.id.iv_remove).performClick();
        assertEquals(1, cart.getOrderProducts().get(0).getQuantity());
        // With one biryani at ₹120 the summary reads "1 item | ₹ 120.00".
        assertEquals("1 item | ₹ 120.00", ((TextView) menu.findViewById(R.id.tv_cart_summary)).getText().toString());
        biryani.findViewById(R.id.iv_remove).performClick();
        // Removing the last unit drops the line, and the empty cart hides the cart bar.
        assertTrue(cart.getOrderProducts().isEmpty());
        assertEquals(View.GONE, menu.findViewById(R.id.ll_cart).getVisibility());

        // 1.3 cal/g × 250 g + 0.4 cal/g × 100 g
        assertEquals("365.00 cal", text(biryani, R.id.tv_cal));
        biryani.findViewById(R.id.tv_cal).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping the calories adds a NutritionFragment under the tag nutrition.
        assertTrue(menu.getSupportFragmentManager().findFragmentByTag("nutrition") instanceof NutritionFragment);
    }

    @Test
    public void nutritionStaysOpenWhenTheMenuIsRecreated() throws Exception {
        GlobalActivity feed = feed();
        row(feed, R.id.rv_feed, 2).performClick();
        // The controller is kept so the menu activity can be recreated later.
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class, shadowOf(feed).getNextStartedActivity()).setup();
        RecyclerView rv = menu.get().findViewById(R.id.rv_menu);
        await(() -> rv.getAdapter().getItemCount() > 1);
        row(menu.get(), R.id.rv_menu, 1).findViewById(R.id.tv_cal).performClick();
        ShadowLooper.idleMainLooper();
        // recreate tears down and rebuilds the activity; the fragment manager restores the
        // nutrition fragment, and its dialog must be showing again.
        menu.recreate();
        DialogFragment nutrition = (DialogFragment) menu.get().getSupportFragmentManager().findFragmentByTag("nutrition");
        assertTrue(nutrition.getDialog().isShowing());
    }

    @Test
    public void anotherVendorsItemAsksBeforeReplacingTheCart() throws Exception {
        GlobalActivity feed = feed();
        MenuActivity spice = openMenu(feed, 2);
        MainApplication app = (MainApplication) spice.getApplication();
        app.clearOrder();
        row(spice, R.id.rv_menu, 1).findViewById(R.id.tv_add_cart).performClick();
        // Position 3's vendor is 102, whose first menu item is Greek salad.
        MenuActivity greens = openMenu(feed, 3);
        row(greens, R.id.rv_menu, 1).findViewById(R.id.tv_add_cart).performClick();
        ShadowLooper.idleMainLooper();
        // Negative keeps the cart on vendor 101; the same add then asks again, and positive
        // replaces it with vendor 102's Greek salad.
        answer(greens, "dialog", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(101, app.getCart().getVendorId());
        row(greens, R.id.rv_menu, 1).findViewById(R.id.tv_add_cart).performClick();
        ShadowLooper.idleMainLooper();
        answer(greens, "dialog", DialogInterface.BUTTON_POSITIVE);
        assertEquals(102, app.getCart().getVendorId());
        assertEquals("Greek salad", app.getCart().getOrderProducts().get(0).getName());
    }

    @Test
    public void expressLaneSearchAsksThenReplacesANonEmptyCart() throws Exception {
        GlobalActivity feed = feed();
        MenuActivity spice = openMenu(feed, 2);
        MainApplication app = (MainApplication) spice.getApplication();
        app.clearOrder();
        row(spice, R.id.rv_menu, 1).findViewById(R.id.tv_add_cart).performClick();

        // The search field sits in feed row 1, and tapping it starts GlobalSearchActivity.
        row(feed, R.id.rv_feed, 1).findViewById(R.id.et_search).performClick();
        Intent intent = shadowOf(feed).getNextStartedActivity();
        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search_query)).setText("dosa");
        RecyclerView results = search.findViewById(R.id.rv_search);
        // Typing dosa must narrow the results to exactly one item once the search returns.
        await(() -> results.getAdapter().getItemCount() == 1);
        View dosa = row(search, R.id.rv_search, 0);
        assertEquals("Masala dosa", text(dosa, R.id.tv_name));
        assertEquals("255.00 cal", text(dosa, R.id.tv_cal));
        dosa.findViewById(R.id.tv_add_cart).performClick();
        ShadowLooper.idleMainLooper();
        // An item from another vendor while the biryani is in the cart opens the tagged dialog,
        // and the cart is unchanged until it is answered.
        assertTrue(search.getSupportFragmentManager().findFragmentByTag("dialog") instanceof GeneralDialogFragment);
        assertEquals("Veg biryani", app.getCart().getOrderProducts().get(0).getName());
        // Positive replaces the whole cart: one line, Masala dosa, vendor 103.
        answer(search, "dialog", DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, app.getCart().getOrderProducts().size());
        OrderProduct line = app.getCart().getOrderProducts().get(0);
        assertEquals("Masala dosa", line.getName());
        assertEquals(103, app.getCart().getVendorId());
    }

    @Test
    public void screensCloseTheRealmsTheirListsOpened() throws Exception {
        ActivityController<Activity> start = Start.launch();
        GlobalActivity feed = (GlobalActivity) start.get();
        RecyclerView rv = feed.findViewById(R.id.rv_feed);
        await(() -> rv.getAdapter().getItemCount() == 7);
        ViewPager earlier = row(feed, R.id.rv_feed, 0).findViewById(R.id.vp_recommendations);
        // The first adapter is kept so its realm can be checked after the row is rebound.
        RecommendationPagerAdapter first = (RecommendationPagerAdapter) earlier.getAdapter();
        // notifyItemChanged(0) rebinds the carousel row; once row() lays out again, the old
        // adapter's realm must be closed.
        rv.getAdapter().notifyItemChanged(0);
        ViewPager pager = row(feed, R.id.rv_feed, 0).findViewById(R.id.vp_recommendations);
        assertTrue(first.realm.isClosed());
        row(feed, R.id.rv_feed, 2).performClick();
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class, shadowOf(feed).getNextStartedActivity()).setup();
        row(feed, R.id.rv_feed, 1).findViewById(R.id.et_search).performClick();
        ActivityController<GlobalSearchActivity> search = Robolectric.buildActivity(GlobalSearchActivity.class, shadowOf(feed).getNextStartedActivity()).setup();
        // Destroying each controller must close the realm its list adapter opened; the feed's
        // current carousel adapter closes when the launcher activity is destroyed.
        menu.destroy();
        search.destroy();
        start.destroy();
        assertTrue(((TrendingAdapter) ((RecyclerView) menu.get().findViewById(R.id.rv_menu)).getAdapter()).realm.isClosed());
        assertTrue(((TrendingAdapter) ((RecyclerView) search.get().findViewById(R.id.rv_search)).getAdapter()).realm.isClosed());
        assertTrue(((RecommendationPagerAdapter) pager.getAdapter()).realm.isClosed());
    }

    @Test
    public void aMenuTheServerRefusesShowsItsMessage() throws Exception {
        // Vendor id 999 has no menu on the stub server, so the screen must show the refusal
        // message as a toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class).putExtra("vendorId", 999L);
        Robolectric.buildActivity(MenuActivity.class, intent).setup();
        // The toast appears only after the response arrives, hence the await.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No menu for vendor 999", text(ShadowToast.getLatestToast().getView(), R.id.text));
    }

    @Test
    public void toastShowsTheTextColourAndIconItIsGiven() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // make takes the text, duration, a background colour resource, a text colour string and an
        // icon drawable resource.
        Toast toast = new ToastHB().make(context, "Saved", Toast.LENGTH_LONG, R.color.red, "#000000", R.drawable.ic_toast_info);
        View view = toast.getView();
        TextView text = view.findViewById(R.id.text);
        assertEquals("Saved", text.getText().toString());
        // "#000000" parses to opaque black, 0xFF000000.
        assertEquals(0xFF000000, text.getCurrentTextColor());
        assertEquals(context.getColor(R.color.red), ((ColorDrawable) view.findViewById(R.id.ln).getBackground()).getColor());
        assertNotNull(view.findViewById(R.id.toasticon).getBackground());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());

        // With null colour and icon, the icon is hidden and the text falls back to opaque white,
        // 0xFFFFFFFF.
        View plain = new ToastHB().make(context, "Hi", Toast.LENGTH_SHORT, R.color.red, null, null).getView();
        assertEquals(View.GONE, plain.findViewById(R.id.toasticon).getVisibility());
        assertEquals(0xFFFFFFFF, ((TextView) plain.findViewById(R.id.text)).getCurrentTextColor());
    }
}
