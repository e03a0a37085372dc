/*
 * The home screen: it lists vendors from the local Realm database through OrderFeedAdpater and
 * refreshes them from the backend. onCreate sets up the drawer, opens Realm and binds the adapter
 * to the vendors already stored. It then starts independent requests for vendors and banners, plus
 * one for the session when no user id is stored. Each reply runs on the main thread and updates
 * Realm or shared preferences, then the adapter. onDestroy closes this activity's Realm and the
 * recommendation pager's Realm, so the vendor callback checks isClosed before writing.
 */
package com.welnotro.customer.order.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotro.customer.MainApplication;
import com.welnotro.customer.R;
import com.welnotro.customer.navmenu.DrawerOpenCloseListener;
import com.welnotro.customer.offline.adapterOffline.NavigationAdapterOffline;
import com.welnotro.customer.util.SharedPrefUtil;
import com.welnotro.customer.model.Cart;
import com.welnotro.customer.model.HomeBannerResponse;
import com.welnotro.customer.model.Product;
import com.welnotro.customer.model.User;
import com.welnotro.customer.model.UserReposne;
import com.welnotro.customer.model.Vendor;
import com.welnotro.customer.model.VendorResponse;
import com.welnotro.customer.network.SimpleHttpAgent;
import com.welnotro.customer.network.UrlConstant;
import com.welnotro.customer.order.adapter.OrderFeedAdpater;
import com.welnotro.customer.order.listeners.VendorValidationListener;
import com.welnotro.customer.util.AppUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;

/**
 * The home screen and launcher: the order feed of vendors.
 */
public class GlobalActivity extends AppCompatActivity implements DrawerOpenCloseListener, VendorValidationListener {

    RecyclerView rvFeed;
    Realm realm;
    OrderFeedAdpater feedAdapter;
    /**
     * True between onResume and onPause; other code reads it through isRunning.
     */
    private boolean running;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global);
        rvFeed = findViewById(R.id.rv_feed);
        rvFeed.setLayoutManager(new LinearLayoutManager(this));
        setUpDrawer();
        // On a schema change, this configuration deletes the stored data instead of migrating it.
        // The vendors are fetched again below.
        realm = Realm.getInstance(new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build());
        // The adapter starts with the vendors already stored, so the feed shows cached data before
        // the network reply arrives.
        feedAdapter = new OrderFeedAdpater(this, realm.where(Vendor.class).findAll(), this,
                MainApplication.selectedOcassionId, true, new ArrayList<>(), true, null, getSupportFragmentManager());
        rvFeed.setAdapter(feedAdapter);
        getVendors();
        getBanners();
        // A stored user id of 0 is taken to mean that no user is stored yet.
        if (SharedPrefUtil.getLong("user_id") == 0) {
            getSession();
        }
    }

    // Navigation drawer: its rows come from NavigationAdapterOffline, which routes a tap by key.
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    RecyclerView rvNavigation;

    private void setUpDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);
        rvNavigation = findViewById(R.id.rv_navigation);
        rvNavigation.setLayoutManager(new LinearLayoutManager(this));
        // The second argument is this activity as DrawerOpenCloseListener, so the adapter can call
        // closeDrawer.
        rvNavigation.setAdapter(new NavigationAdapterOffline(this, this));
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open_drawer, R.string.close_drawer);
        drawerLayout.addDrawerListener(drawerToggle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Called after the listener is added, so the toggle icon matches the drawer's current open
        // or closed state.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home-button tap to open or close the drawer; any other item falls
        // through to the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /** Asks before logging out; logging out forgets the stored session and closes the app. */
    public void showLogoutPopUp() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.logout_title)
                .setMessage(R.string.logout_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // clear removes every key in the preferences file, not only the session
                        // keys. finishAffinity then closes all activities of this task.
                        getSharedPreferences(SharedPrefUtil.PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
                        finishAffinity();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /** Fetches the vendors and occasions, keeps the vendors in Realm and shows them. */
    private void getVendors() {
        new SimpleHttpAgent<>(this, UrlConstant.VENDORS, (VendorResponse response) -> {
            // The reply can arrive after onDestroy has closed Realm. Starting a transaction on a
            // closed Realm would throw.
            if (realm.isClosed()) return;
            if (response.vendors != null) {
                // insertOrUpdate upserts by primary key, so fetching again does not duplicate
                // vendors. Vendors missing from the reply stay stored.
                realm.executeTransaction(r -> {
                    for (Vendor vendor : response.vendors) {
                        r.insertOrUpdate(vendor);
                    }
                });
            }
            // The occasion list is replaced even when the reply has none.
            MainApplication.setOcassions(response.ocassions);
            // When no occasion matches the selected id, the first one is chosen. For example, with
            // occasions whose ids are 5 and 9 and a selected id matching neither, 5 becomes
            // selected.
            if (MainApplication.getOcassionForId(MainApplication.selectedOcassionId) == null
                    && response.ocassions != null && !response.ocassions.isEmpty()) {
                MainApplication.selectedOcassionId = response.ocassions.get(0).getId();
            }
            feedAdapter.setOcassionId(MainApplication.selectedOcassionId);
            // Queries Realm again, so the feed shows the stored vendors together with the fetched
            // ones.
            feedAdapter.replaceVendors(realm.where(Vendor.class).findAll());
            feedAdapter.notifyDataSetChanged();
        }, (code, message, error) -> AppUtils.showToast(code == 0 || code == 408 ? "Please check your network." : "Vendors not available", true, 0),
                VendorResponse.class).get();
    }

    /**
     * With no user stored, asks the host backend for the signed-in session's user (id 0, as My
     * Account sends it), then keeps the user's id, location and its flags, and the company config;
     * the drawer and the feed are shown again with them.
     */
    private void getSession() {
        new SimpleHttpAgent<>(this, UrlConstant.CURRENT_USER_V3 + "?object_id_1=0&object_id_2=", (UserReposne response) -> {
            User user = response.user;
            // commit writes synchronously, unlike apply, so the values are saved before the drawer
            // is rebuilt below. String.valueOf turns a missing config into the text "null".
            getSharedPreferences(SharedPrefUtil.PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putLong("user_id", user.getId())
                    .putLong("locationId", user.getLocationId())
                    .putInt("location_desk_ordering_enabled", user.getLocationDeskOrderingEnabled())
                    .putBoolean("is_preorder_available", user.isPreorderAvailable())
                    .putString("config", String.valueOf(response.config))
                    .commit();
            // A new drawer adapter rebuilds its rows now that a user is stored.
            rvNavigation.setAdapter(new NavigationAdapterOffline(this, this));
            feedAdapter.notifyDataSetChanged();
        }, (code, message, error) -> AppUtils.showToast(message, false, 1), UserReposne.class).get();
    }

    /** Fetches the carousel: banners, then recommended items. */
    private void getBanners() {
        new SimpleHttpAgent<>(this, UrlConstant.HOME_BANNERS, (HomeBannerResponse response) -> {
            // Banners come before recommendations in the carousel list. Only row 0 is notified, so
            // the carousel is expected at position 0.
            ArrayList<Object> banners = new ArrayList<>();
            if (response.banners != null) banners.addAll(response.banners);
            if (response.recommendations != null) banners.addAll(response.recommendations);
            feedAdapter.baseBanners.clear();
            feedAdapter.baseBanners.addAll(banners);
            feedAdapter.notifyItemChanged(0);
        }, (code, message, error) -> {
        }, HomeBannerResponse.class).get();
    }

    @Override
    protected void onResume() {
        super.onResume();
        running = true;
        // Runs on every return to this screen, not only the first, so the adapter can refresh its
        // order items.
        feedAdapter.onOrderItemChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        running = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
        if (feedAdapter.recommendationPagerAdapter != null) {
            // The pager adapter holds its own Realm instance, closed here. It is skipped when the
            // pager was never created.
            feedAdapter.recommendationPagerAdapter.realm.close();
        }
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void validateAndAddProduct(Vendor vendor, Product product, boolean is_parent) {
        // The add goes through Cart's vendor check with the globally selected occasion. This
        // activity serves as both context and listener.
        Cart.confirmVendorChange(this, vendor, product, MainApplication.selectedOcassionId, this);
    }
}
