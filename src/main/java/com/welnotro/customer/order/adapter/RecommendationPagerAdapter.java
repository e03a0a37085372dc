/*
 * Builds each carousel page from a shared list of mixed objects: a Product gets its price, cart
 * quantity and ADD and CHECKOUT buttons wired to ClickInterface, while anything else is drawn as a
 * banner with those controls hidden. The list passed to the constructor is kept, not copied, and
 * onBannerAdded changes it in place. Because getItemPosition returns POSITION_NONE, each
 * notifyDataSetChanged destroys and re-creates every page, which is how cart quantities refresh.
 */
package com.welnotro.customer.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.welnotro.customer.MainApplication;
import com.welnotro.customer.R;
import com.welnotro.customer.model.HomeBannerItem;
import com.welnotro.customer.model.Product;
import com.welnotro.customer.model.Vendor;
import com.welnotro.customer.order.activity.GlobalActivity;
import com.welnotro.customer.util.ImageHandling;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;

/**
 * The pages of the home carousel: a banner, or a recommended menu item with ADD and CHECKOUT.
 */
public class RecommendationPagerAdapter extends PagerAdapter {

    /**
     * Implemented by the host to act on page buttons; the true flag marks calls that come from
     * this carousel.
     */
    public interface ClickInterface {
        void GoToOrderReview();

        void OnAddToCart(Vendor vendor, Product product, boolean isRecomendationView);

        void OnCheckout(Vendor vendor, Product product, boolean isRecomendationView);
    }

    private final GlobalActivity activity;
    private final ArrayList<Object> banners;
    private final ClickInterface clickInterface;
    private final MainApplication app;
    public final Realm realm;

    public RecommendationPagerAdapter(FragmentManager fm, GlobalActivity activity, ArrayList<Object> banners,
                                      ClickInterface clickInterface, MainApplication app, long ocassionId) {
        this.activity = activity;
        this.banners = banners;
        this.clickInterface = clickInterface;
        this.app = app;
        // Opened once per adapter and used to look up each product's vendor; the configuration
        // drops the local database if its schema needs a migration.
        this.realm = Realm.getInstance(new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build());
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the test.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Telling the pager that no page keeps its position makes it rebuild them all on any
        // change.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(activity).inflate(R.layout.recommendation_page, container, false);
        ImageView image = page.findViewById(R.id.iv_banner);
        TextView title = page.findViewById(R.id.tv_banner_title);
        TextView price = page.findViewById(R.id.tv_banner_price);
        View add = page.findViewById(R.id.bt_add);
        View checkout = page.findViewById(R.id.bt_checkout);
        Object item = banners.get(position);
        if (item instanceof Product) {
            final Product product = (Product) item;
            // findFirst gives null when no vendor matches, and that null is passed on to the click
            // callbacks.
            final Vendor vendor = realm.where(Vendor.class).equalTo("id", product.getVendorId()).findFirst();
            int quantity = app.getOrderQuantityForProduct(product.getId());
            title.setText(product.getName());
            // With a price text P and quantity 2 the line reads P followed by "  ×2 in cart"; with
            // quantity 0 it is P alone.
            price.setText(product.getFinalPriceText(activity) + (quantity > 0 ? "  \u00D7" + quantity + " in cart" : ""));
            ImageHandling.loadRemoteImage(emptyToNull(product.getImage()), image, R.drawable.default_vendor_image, R.drawable.default_vendor_image, activity);
            add.setOnClickListener(v -> clickInterface.OnAddToCart(vendor, product.clone(), true));
            // With the item already in the cart, checkout goes straight to the order.
            checkout.setOnClickListener(v -> {
                // The quantity is read again at click time, not taken from when the page was
                // drawn.
                if (app.getOrderQuantityForProduct(product.getId()) > 0) {
                    clickInterface.GoToOrderReview();
                } else {
                    clickInterface.OnCheckout(vendor, product.clone(), true);
                }
            });
        } else {
            // Any other object is drawn as a blank HomeBannerItem; a null title is shown as the
            // app name.
            HomeBannerItem banner = item instanceof HomeBannerItem ? (HomeBannerItem) item : new HomeBannerItem();
            title.setText(banner.getTitle() == null ? activity.getString(R.string.app_name) : banner.getTitle());
            price.setVisibility(View.GONE);
            add.setVisibility(View.GONE);
            checkout.setVisibility(View.GONE);
            ImageHandling.loadRemoteImage(emptyToNull(banner.getImage()), image, R.drawable.default_vendor_image, R.drawable.default_vendor_image, activity);
        }
        // The pager expects instantiateItem to add the page to the container itself; destroyItem
        // removes it again.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /** The cart changed: the pages redraw their quantities. */
    public void onOrderItemChanged() {
        notifyDataSetChanged();
    }

    /** New banners replace the pages. */
    public void onBannerAdded(ArrayList<Object> newBanners) {
        // Passing the held list itself skips the clear, which would otherwise empty it before
        // addAll copied from it.
        if (newBanners != banners) {
            banners.clear();
            banners.addAll(newBanners);
        }
        notifyDataSetChanged();
    }

    /**
     * Turns an empty image URL into null before it reaches ImageHandling, so both cases are passed
     * the same way.
     */
    private static String emptyToNull(String url) {
        return url == null || url.isEmpty() ? null : url;
    }
}
