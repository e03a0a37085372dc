/*
 * Searches the locally stored products by name across every vendor. onCreate opens Realm, adds a
 * text watcher that reruns search on each edit, and requests the menu of each stored vendor. Each
 * reply upserts its products and reruns the current query, so the results grow as menus arrive.
 * search builds two parallel lists, products and their vendors, and gives both to TrendingAdapter.
 */
package com.welnotro.customer.order.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotro.customer.R;
import com.welnotro.customer.model.Product;
import com.welnotro.customer.model.ProductResponse;
import com.welnotro.customer.model.Vendor;
import com.welnotro.customer.network.SimpleHttpAgent;
import com.welnotro.customer.network.UrlConstant;
import com.welnotro.customer.order.adapter.TrendingAdapter;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the menu items of every vendor by name (extra ocassionId); the menus are fetched and
 * kept in Realm as the screen opens. The results are the express lane: adding one replaces a
 * non-empty cart after asking.
 */
public class GlobalSearchActivity extends AppCompatActivity {

    Realm realm;
    TrendingAdapter adapter;
    EditText query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_search);
        realm = Realm.getInstance(new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build());
        RecyclerView rvSearch = findViewById(R.id.rv_search);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        TextView empty = findViewById(R.id.tv_search_empty);
        // The occasion id is 0 when the intent has no "ocassionId" extra. The empty-state view
        // goes to the adapter to manage.
        adapter = new TrendingAdapter(this, new ArrayList<>(), new ArrayList<>(),
                getIntent().getLongExtra("ocassionId", 0), true, 0, empty);
        rvSearch.setAdapter(adapter);
        query = findViewById(R.id.et_search_query);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        // Only vendors already in Realm get a menu request. With no stored vendor, every product
        // is skipped in search, so nothing is listed.
        for (Vendor vendor : realm.where(Vendor.class).findAll()) {
            getMenu(vendor.getId());
        }
    }

    private void getMenu(long vendorId) {
        // One concurrent request per vendor. Replies can arrive in any order, since each one
        // reruns the whole search.
        new SimpleHttpAgent<>(this, UrlConstant.VENDOR_MENU + "?vendorId=" + vendorId, (ProductResponse response) -> {
            // A reply may come after onDestroy has closed Realm; writing to it then would throw.
            if (realm.isClosed()) {
                return;
            }
            realm.executeTransaction(r -> {
                for (Product product : response.getProducts()) {
                    r.insertOrUpdate(product);
                }
            });
            // Reruns with whatever text is typed now, so products from this menu show up without a
            // new edit.
            search(query.getText().toString());
        }, (code, message, error) -> {
        }, ProductResponse.class).get();
    }

    /** Items whose name holds the text, each with its vendor at the same index. */
    void search(String text) {
        List<Object> items = new ArrayList<>();
        List<Vendor> vendors = new ArrayList<>();
        // Trimmed and lowercased with Locale.ROOT, so matching does not follow the device
        // language's case rules. For example, "  TEA " becomes "tea", which matches "Masala Tea".
        String needle = text.trim().toLowerCase(Locale.ROOT);
        // An empty or blank query clears the list instead of listing every product.
        if (!needle.isEmpty()) {
            for (Product product : realm.where(Product.class).findAll()) {
                // Looks up each product's vendor in a separate query. A product whose vendor is
                // not stored is left out, so both lists stay the same length.
                Vendor vendor = realm.where(Vendor.class).equalTo("id", product.getVendorId()).findFirst();
                if (vendor != null && product.getName().toLowerCase(Locale.ROOT).contains(needle)) {
                    items.add(product);
                    vendors.add(vendor);
                }
            }
        }
        adapter.changeProducts(items, vendors);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
        // The adapter's own Realm instance is closed together with this screen's.
        adapter.realm.close();
    }
}
