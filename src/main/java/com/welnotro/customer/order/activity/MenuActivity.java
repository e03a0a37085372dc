/*
 * Shows one vendor's menu grouped by category and keeps a cart summary bar in step. onCreate reads
 * the extras, looks the vendor up in Realm and binds an empty TrendingAdapter. It then draws the
 * cart bar and fetches the menu. The reply upserts the products and attaches the menu to the
 * stored vendor in one transaction, and menuRows rebuilds the list. Adding a product goes through
 * Cart.confirmVendorChange with this screen's occasion.
 */
package com.welnotro.customer.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotro.customer.MainApplication;
import com.welnotro.customer.R;
import com.welnotro.customer.model.Cart;
import com.welnotro.customer.model.MenuHeader;
import com.welnotro.customer.model.Product;
import com.welnotro.customer.model.ProductResponse;
import com.welnotro.customer.model.Vendor;
import com.welnotro.customer.network.SimpleHttpAgent;
import com.welnotro.customer.network.UrlConstant;
import com.welnotro.customer.order.adapter.TrendingAdapter;
import com.welnotro.customer.order.listeners.VegNonVegSwitchListener;
import com.welnotro.customer.order.listeners.VendorValidationListener;
import com.welnotro.customer.util.AppUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A vendor's menu (extras vendorId, vendorName, ocassionId, location): the menu is fetched, kept in
 * Realm and listed by category with TrendingAdapter; the bar at the bottom shows the cart.
 */
public class MenuActivity extends AppCompatActivity implements VendorValidationListener, VegNonVegSwitchListener {

    long vendorId;
    long ocassionId;
    Realm realm;
    Vendor vendor;
    TrendingAdapter adapter;
    View cartBar;
    TextView tvCartSummary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Missing extras default to 0. With no stored vendor for that id, vendor is null; the menu
        // is still listed but not saved onto a vendor.
        vendorId = getIntent().getLongExtra("vendorId", 0);
        ocassionId = getIntent().getLongExtra("ocassionId", 0);
        ((TextView) findViewById(R.id.tv_menu_vendor_name)).setText(getIntent().getStringExtra("vendorName"));
        cartBar = findViewById(R.id.ll_cart);
        tvCartSummary = findViewById(R.id.tv_cart_summary);
        // The cart screen gets the source "Menu" and this screen's occasion id.
        findViewById(R.id.bt_view_cart).setOnClickListener(v -> {
            Intent intent = new Intent(this, BookmarkPaymentActivity.class);
            intent.putExtra("Source", "Menu");
            intent.putExtra("ocassionId", ocassionId);
            startActivity(intent);
        });
        realm = Realm.getInstance(new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build());
        // A managed object from this Realm, so it can only be changed inside a transaction of this
        // instance while it is open.
        vendor = realm.where(Vendor.class).equalTo("id", vendorId).findFirst();
        RecyclerView rvMenu = findViewById(R.id.rv_menu);
        rvMenu.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TrendingAdapter(this, new ArrayList<>(), vendor, this, ocassionId, this);
        rvMenu.setAdapter(adapter);
        setUpCart();
        getMenu();
    }

    private void getMenu() {
        new SimpleHttpAgent<>(this, UrlConstant.VENDOR_MENU + "?vendorId=" + vendorId, (ProductResponse response) -> {
            // The reply may come after onDestroy has closed Realm; a transaction on it would
            // throw.
            if (realm.isClosed()) {
                return;
            }
            realm.executeTransaction(r -> {
                for (Product product : response.getProducts()) {
                    r.insertOrUpdate(product);
                }
                // setMenu changes a managed object, so it must run inside this transaction.
                // insertOrUpdate then saves the vendor with its menu.
                if (vendor != null) {
                    vendor.setMenu(response);
                    r.insertOrUpdate(vendor);
                }
            });
            // Rows are built from the reply's list, not from Realm, so only this vendor's products
            // appear.
            adapter.changeProducts(menuRows(response.getProducts()), vendor);
            adapter.notifyDataSetChanged();
        }, (code, message, error) -> AppUtils.showToast(message != null ? message : "Menu not available", true, 0),
                ProductResponse.class).get();
    }

    /** One MenuHeader per category (in category order), its products, and the end row. */
    static List<Object> menuRows(List<Product> products) {
        // Sorts a copy, so the list passed in keeps its order.
        List<Product> sorted = new ArrayList<>(products);
        // Sorted by category order, then by product order within it. For example, (A,1,2),
        // (B,0,0), (A,1,1) as (category, category order, order) sort to B, then A order 1, then A
        // order 2.
        sorted.sort(Comparator.comparingInt(Product::getCategorySortOrder).thenComparingInt(Product::getSortOrder));
        List<Object> rows = new ArrayList<>();
        String category = null;
        for (Product product : sorted) {
            // A header is added whenever the category differs from the previous product's. The
            // first product always gets one, because category starts as null. For the example
            // above, the rows are Header B, B's product, Header A, A1, A2, then "end".
            if (!product.getCategory().equals(category)) {
                category = product.getCategory();
                rows.add(new MenuHeader(category));
            }
            rows.add(product);
        }
        // A plain String as the last row, after all products, to serve as the adapter's final row.
        rows.add("end");
        return rows;
    }

    /** Shows the cart bar with the number of items and the total, or hides it when empty. */
    public void setUpCart() {
        Cart cart = ((MainApplication) getApplication()).getCart();
        int items = 0;
        // Counts quantities, not lines. Two lines with quantities 2 and 1 give 3, shown as "3
        // items | ₹" followed by the total.
        for (int i = 0; i < cart.getOrderProducts().size(); i++) {
            items += cart.getOrderProducts().get(i).getQuantity();
        }
        cartBar.setVisibility(items > 0 ? View.VISIBLE : View.GONE);
        tvCartSummary.setText(String.format("%d item%s | \u20B9 %.2f", items, items == 1 ? "" : "s", cart.getTotal()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
        // The adapter's own Realm instance is closed together with this screen's.
        adapter.realm.close();
    }

    @Override
    public void validateAndAddProduct(Vendor vendor, Product product, boolean is_parent) {
        // Uses the occasion from this screen's extras, not the globally selected one.
        Cart.confirmVendorChange(this, vendor, product, ocassionId, this);
    }
}
