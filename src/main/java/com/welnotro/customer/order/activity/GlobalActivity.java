package com.welnotro.customer.order.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotro.customer.MainApplication;
import com.welnotro.customer.R;
import com.welnotro.customer.model.Cart;
import com.welnotro.customer.model.HomeBannerResponse;
import com.welnotro.customer.model.Product;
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
public class GlobalActivity extends AppCompatActivity implements VendorValidationListener {

    RecyclerView rvFeed;
    Realm realm;
    OrderFeedAdpater feedAdapter;
    private boolean running;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global);
        rvFeed = findViewById(R.id.rv_feed);
        rvFeed.setLayoutManager(new LinearLayoutManager(this));
        realm = Realm.getInstance(new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build());
        feedAdapter = new OrderFeedAdpater(this, realm.where(Vendor.class).findAll(), this,
                MainApplication.selectedOcassionId, true, new ArrayList<>(), true, null, getSupportFragmentManager());
        rvFeed.setAdapter(feedAdapter);
        getVendors();
        getBanners();
    }

    /** Fetches the vendors and occasions, keeps the vendors in Realm and shows them. */
    private void getVendors() {
        new SimpleHttpAgent<>(this, UrlConstant.VENDORS, (VendorResponse response) -> {
            if (response.vendors != null) {
                realm.executeTransaction(r -> {
                    for (Vendor vendor : response.vendors) {
                        r.insertOrUpdate(vendor);
                    }
                });
            }
            MainApplication.setOcassions(response.ocassions);
            if (MainApplication.getOcassionForId(MainApplication.selectedOcassionId) == null
                    && response.ocassions != null && !response.ocassions.isEmpty()) {
                MainApplication.selectedOcassionId = response.ocassions.get(0).getId();
            }
            feedAdapter.setOcassionId(MainApplication.selectedOcassionId);
            feedAdapter.replaceVendors(realm.where(Vendor.class).findAll());
            feedAdapter.notifyDataSetChanged();
        }, (code, message, error) -> AppUtils.showToast(code == 0 || code == 408 ? "Please check your network." : "Vendors not available", true, 0),
                VendorResponse.class).get();
    }

    /** Fetches the carousel: banners, then recommended items. */
    private void getBanners() {
        new SimpleHttpAgent<>(this, UrlConstant.HOME_BANNERS, (HomeBannerResponse response) -> {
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
        feedAdapter.onOrderItemChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void validateAndAddProduct(Vendor vendor, Product product, boolean is_parent) {
        Cart.confirmVendorChange(this, vendor, product, MainApplication.selectedOcassionId, this);
    }
}
