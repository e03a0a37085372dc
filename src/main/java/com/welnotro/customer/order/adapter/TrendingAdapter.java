/*
 * Binds a mixed list of menu headers, products, end markers and fillers into a RecyclerView of
 * trending menu items, and turns taps on a product row into cart changes held by the application
 * object. onBindViewHolder picks the price text from the product's free and discount flags and the
 * app config. It then wires the add, increment and decrement buttons, which go through
 * addClickListener, addProductToCart or the application cart and end by re-reading the quantity
 * and calling updateOrderActionItem. In validateVendor mode the items list is paired index by
 * index with the vendors list, and the vendor field is reassigned on each add tap. Bookmark
 * changes go to the server first and, on success, are mirrored into a Realm store and posted on
 * the application event bus.
 */
package com.welnotro.customer.order.adapter;

import android.app.AlertDialog;
import android.os.Build;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonSerializer;
import com.welnotro.customer.HBMixpanel;
import com.welnotro.customer.MainApplication;
import com.welnotro.customer.R;
import com.welnotro.customer.config.Config;
import com.welnotro.customer.config.action.LogoutTask;
import com.welnotro.customer.event.BookmarkAddRemoveEvent;
import com.welnotro.customer.model.BookMark;
import com.welnotro.customer.model.BookMarkMenu;
import com.welnotro.customer.model.Cart;
import com.welnotro.customer.model.ErrorResponse;
import com.welnotro.customer.model.MenuHeader;
import com.welnotro.customer.model.OrderProduct;
import com.welnotro.customer.model.Product;
import com.welnotro.customer.model.UserBookmarks;
import com.welnotro.customer.model.Vendor;
import com.welnotro.customer.network.ContextErrorListener;
import com.welnotro.customer.network.ResponseListener;
import com.welnotro.customer.network.SimpleHttpAgent;
import com.welnotro.customer.network.UrlConstant;
import com.welnotro.customer.order.AddToCardLisenter;
import com.welnotro.customer.order.activity.MenuActivity;
import com.welnotro.customer.order.adapter.viewholder.ProductHeaderViewHolder;
import com.welnotro.customer.order.adapter.viewholder.ProductItemViewHolder;
import com.welnotro.customer.order.adapter.viewholder.ProductVegOnlySwitch;
import com.welnotro.customer.order.fragment.FreeCartErrorHandleDialog;
import com.welnotro.customer.order.fragment.GeneralDialogFragment;
import com.welnotro.customer.order.fragment.GuestPopUpFragment;
import com.welnotro.customer.order.fragment.NutritionFragment;
import com.welnotro.customer.order.fragment.OptionSelectionDialog;
import com.welnotro.customer.order.listeners.VegNonVegSwitchListener;
import com.welnotro.customer.order.listeners.VendorValidationListener;
import com.welnotro.customer.util.AppUtils;
import com.welnotro.customer.util.CleverTapEvent;
import com.welnotro.customer.util.EventUtil;
import com.welnotro.customer.util.SharedPrefUtil;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Items are matched to a view type by their runtime class; any object that is not a MenuHeader,
 * Product or String is drawn as a filler row.
 */
public class TrendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    AppCompatActivity activity;
    /**
     * Mixed content list whose order is the display order; in validateVendor mode index i also
     * selects vendors.get(i).
     */
    List<Object> items;
    /**
     * Vendor used for increment and decrement taps; addClickListener replaces it with the tapped
     * row's vendor when validateVendor is set.
     */
    Vendor vendor;
    long occasionId;
    MainApplication app;
    LayoutInflater inflater;
    /**
     * Assigned only by the first constructor and passed unchanged to Cart.addProductToCart.
     */
    VendorValidationListener vendorValidationListener;
    Config config;
    VegNonVegSwitchListener vegNonVegListener;
    private long locationId;
    boolean highlighted = false;
    /**
     * When true, add taps check the row's vendor and may ask to replace the cart, and rows keep
     * showing the ADD button instead of the quantity stepper.
     */
    boolean validateVendor = false;
    boolean preorderAvailable = false;
    /**
     * These four values are returned by getItemViewType and matched again in onCreateViewHolder,
     * so both methods must change together.
     */
    final int viewTypeHeader = 0;
    final int viewTypeProduct = 1;
    final int viewTypeFiller = 2;
    final int viewTypeEnd = 3;
    /**
     * Only the dialog from the latest showProgressDialog call is kept, so dismissDialog closes
     * just that one.
     */
    private AlertDialog progressDialog;
    List<Vendor> vendors;
    int displayMode = 0;
    /**
     * Optional view that getItemCount shows while items is empty and hides otherwise.
     */
    TextView emptyView;
    /**
     * Opened by each constructor from a default configuration that deletes the stored data when a
     * schema migration is needed; the bookmark callbacks write through it.
     */
    public Realm realm;


    /**
     * Single-vendor constructor that also keeps the vendor validation and veg switch listeners;
     * validateVendor stays false and emptyView stays null.
     */
    public TrendingAdapter(AppCompatActivity activity, List<Object> items, Vendor vendor, VendorValidationListener vendorValidationListener, long occasionId, VegNonVegSwitchListener vegNonVegListener) {
        this.activity = activity;
        this.items = items;
        this.vendor = vendor;
        this.occasionId = occasionId;
        this.vendorValidationListener = vendorValidationListener;
        app = (MainApplication) activity.getApplication();
        inflater = LayoutInflater.from(activity);
        config = AppUtils.getConfig(activity);
        realm = Realm.getInstance(new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build());
        this.vegNonVegListener = vegNonVegListener;
        getLocationId();
    }

    /**
     * Neither overload calls a notify method, so the RecyclerView keeps showing the old rows until
     * the caller triggers one.
     */
    public void changeProducts(List<Object> menu, Vendor vendor) {
        this.vendor = vendor;
        this.items = menu;
    }

    /**
     * Replaces the vendor list and the items together so their indexes still line up for
     * validateVendor mode.
     */
    public void changeProducts(List<Object> menu, List<Vendor> vendors) {
        this.vendors = vendors;
        this.items = menu;
    }

    /**
     * Multi-vendor constructor: the vendor field starts null and, when validateVendor is true, is
     * filled from vendors on the first add tap.
     */
    public TrendingAdapter(AppCompatActivity activity, List<Object> items, List<Vendor> vendors, long occasionId, boolean validateVendor, int displayMode, TextView emptyView) {
        this.activity = activity;
        this.items = items;
        this.vendors = vendors;
        this.occasionId = occasionId;
        this.validateVendor = validateVendor;
        this.displayMode = displayMode;
        app = (MainApplication) activity.getApplication();
        inflater = LayoutInflater.from(activity);
        this.emptyView = emptyView;
        config = AppUtils.getConfig(activity);
        realm = Realm.getInstance(new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build());
        getLocationId();
    }

    /**
     * Single-vendor constructor with the validation flag and display mode but without listeners or
     * an empty view.
     */
    public TrendingAdapter(AppCompatActivity activity, List<Object> items, Vendor vendor, long occasionId, boolean validateVendor, int displayMode) {
        this.activity = activity;
        this.items = items;
        this.vendor = vendor;
        this.occasionId = occasionId;
        this.validateVendor = validateVendor;
        this.displayMode = displayMode;
        app = (MainApplication) activity.getApplication();
        inflater = LayoutInflater.from(activity);
        config = AppUtils.getConfig(activity);
        realm = Realm.getInstance(new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build());
        getLocationId();
    }

    /**
     * Reports the size and also toggles emptyView as a side effect, so the empty message follows
     * every count query; a null list counts as zero rows.
     */
    @Override
    public int getItemCount() {
        if (items != null) {
            if (emptyView != null) {
                if (items.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof checks run in this order and the first match wins; a String item marks
        // the end of the list.
        if (items.get(position) instanceof MenuHeader) {
            return viewTypeHeader;
        }
        if (items.get(position) instanceof Product) {
            return viewTypeProduct;
        }
        if (items.get(position) instanceof String) {
            return viewTypeEnd;
        }
        return viewTypeFiller;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only Product and MenuHeader rows take data here; end and filler rows keep their inflated
        // layout unchanged.
        if (items.get(position) instanceof Product) {
            final Product product = (Product) items.get(position);
            final ProductItemViewHolder pholder = (ProductItemViewHolder) holder;
            pholder.tvName.setText(product.getName());
            // Free products with a zero discounted price get blank text when prices are hidden,
            // else the configured company-paid text, and guest-order mode then overrides either
            // with the guest string.
            if (product.isFree()) {
                if(product.getDiscountedPrice()==0){
                    if(AppUtils.getConfig(activity).isHide_price()){
                        pholder.tvPrice.setText("");
                    }else{
                        pholder.tvPrice.setText(AppUtils.getConfig(activity).getCompany_paid_text());
                    }

                    if(product.isFree()&&AppUtils.getConfig(activity).is_guest_order()){
                        pholder.tvPrice.setText(activity.getString(R.string.guest_ordering_text));
                    }
                }else {
                    // Hide-discount shows only the discounted price; otherwise both prices are
                    // shown, discounted first.
                    if (AppUtils.getConfig(activity).isHide_discount()) {
                        pholder.tvPrice.setText("₹ " + product.getDiscountedPrice() + " ");
                    } else {
                        String otf = "₹ " + product.getPrice() + " ";
                        String ww = "₹ " + product.getDiscountedPrice() + " ";
                        pholder.tvPrice.setText(ww + otf, TextView.BufferType.SPANNABLE);
                        // The text must be set with BufferType.SPANNABLE for this cast to succeed.
                        // Example: with ww "₹ 40.0 " (7 characters) and otf "₹ 50.0 " (7
                        // characters) the span runs from 7 to 14, striking through only the
                        // original price.
                        Spannable spannableforaddpopup = (Spannable) pholder.tvPrice.getText();
                        spannableforaddpopup.setSpan(
                                new StrikethroughSpan(),
                                ww.length(),
                                (otf.length() + ww.length()),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }else{
                // Non-free products use the product's own formatted price text.
                pholder.tvPrice.setText(product.getFinalPriceText(activity));
            }
            // With free menu mapping, this block overrides the text above for free products, based
            // on how many free units are already in the cart.
            if(AppUtils.getConfig(activity).isFree_menu_mapping()&&product.isFree()){
                // Once the added free units reach the allowed free quantity, the row shows the
                // full price with two decimals, e.g. a price of 50 becomes "₹ 50.00".
                if(app.getFreeQuantityAdded(product)>=product.getFreeQuantity()){
                    pholder.tvPrice.setText(String.format("₹ %.2f", product.getPrice()));
                }else{
                    // Below the free limit the earlier rules are applied again, except that a zero
                    // discounted price with hidden prices or guest ordering leaves the text set
                    // above untouched.
                    if(product.getDiscountedPrice()==0){
                        if(!AppUtils.getConfig(activity).isHide_price()&&!AppUtils.getConfig(activity).is_guest_order()){
                            pholder.tvPrice.setText(AppUtils.getConfig(activity).getCompany_paid_text());
                        }
                    }else {
                        if (AppUtils.getConfig(activity).isHide_discount()) {
                            pholder.tvPrice.setText("₹ " + product.getDiscountedPrice() + " ");
                        } else {
                            String otf = "₹ " + product.getPrice() + " ";
                            String ww = "₹ " + product.getDiscountedPrice() + " ";
                            pholder.tvPrice.setText(ww + otf, TextView.BufferType.SPANNABLE);
                            Spannable spannableforaddpopup = (Spannable) pholder.tvPrice.getText();
                            spannableforaddpopup.setSpan(
                                    new StrikethroughSpan(),
                                    ww.length(),
                                    (otf.length() + ww.length()),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }

            }
            // Calories show with two decimals, e.g. 123.456 becomes "123.46 cal"; INVISIBLE rather
            // than GONE keeps the row layout the same when they are hidden.
            double cal = product.getTotalCalories();
            if (cal > 0 && config.isHealthEnabled()) {
                String calText = String.format("%.2f cal", cal);
                pholder.tvCal.setText(calText);
                pholder.tvCal.setVisibility(View.VISIBLE);
            } else {
                pholder.tvCal.setVisibility(View.INVISIBLE);
            }
            // Listeners are set again on every bind because recycled holders would otherwise keep
            // the previous product's handlers.
            pholder.tvCal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNutritionPopup(product);
                }
            });

            // The quantity comes from the application's order, so the row reflects the cart even
            // after scrolling away and back.
            int quantity = app.getOrderQuantityForProduct(product.getId());
            if (product.isProductVeg()) {
                pholder.ivIsVeg.setImageResource(R.drawable.ic_veg_icon);
            } else {
                pholder.ivIsVeg.setImageResource(R.drawable.ic_non_veg);
            }

            updateOrderActionItem(quantity, pholder);

            pholder.tvAddCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addClickListener(product, pholder, position);
                }
            });
            // Increment taps go straight to addProductToCart with the vendor field, without the
            // vendor checks of addClickListener.
            pholder.ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each analytics call sits in its own try block, so a failure while building
                    // an event is only logged and the increment still happens.
                    EventUtil.FbEventLog(activity, "menu_item_incr_2_10", "VENDOR_MENU");
                    try {
                        JSONObject mix = new JSONObject();
                        mix.put("Source", "Menu");
                        HBMixpanel.getInstance().addEvent(activity, "Menu_Item_Incr", mix);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EventUtil.logBaseEvent(activity, "cart_added");
                    addProductToCart(product.clone(), vendor, pholder);
                }
            });

            // A decrement removes one unit through the application, re-reads the quantity and
            // redraws the stepper, which falls back to the ADD button at zero.
            pholder.ivRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogoutTask.updateTime();
                    EventUtil.FbEventLog(activity, "menu_item_decr_2_11", "VENDOR_MENU");
                    EventUtil.logBaseEvent(activity, "cart_removal");
                    try {
                        JSONObject mix = new JSONObject();
                        mix.put("Source", "Menu");
                        HBMixpanel.getInstance().addEvent(activity, "Menu_Item_Decr", mix);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    app.removeProductFromCart(product.clone());
                    int quantity = app.getOrderQuantityForProduct(product.getId());
                    pholder.tvQuantity.setText(String.format("%d", quantity));
                    updateOrderActionItem(quantity, pholder);

                    // Refreshes the host's cart view when the host is a MenuActivity.
                    if (activity instanceof MenuActivity) {
                        ((MenuActivity) activity).setUpCart();
                    }
                    // Hosts implementing AddToCardLisenter receive a cloned product carrying the
                    // new quantity rather than the bound product.
                    if (activity instanceof AddToCardLisenter) {
                        Product p = product.clone();
                        p.setQuantity(quantity);
                        ((AddToCardLisenter) activity).removeFromCart(vendor.clone(), p);

                    }
                }
            });

            // These visibilities are overwritten by the updateOrderActionItem call that follows,
            // which decides from the quantity which controls remain.
            pholder.rvContiner.setVisibility(View.VISIBLE);
            pholder.ivAdd.setVisibility(View.VISIBLE);
            pholder.ivRemove.setVisibility(View.VISIBLE);
            pholder.tvQuantity.setVisibility(View.VISIBLE);
            updateOrderActionItem(quantity, pholder);
            // Products with sub-products get the wider "ADD +" label and a visible customize hint.
            if (product.getOptionResponse().getSubProducts().size() > 0) {
                pholder.tvAddCart.setText("   ADD +   ");
                pholder.tvCustomize.setVisibility(View.VISIBLE);
            } else {
                pholder.tvAddCart.setText("    ADD    ");
                pholder.tvCustomize.setVisibility(View.GONE);
            }

            // The bookmark icon is hidden on every row of this adapter.
            pholder.ivBookmark.setVisibility(View.GONE);
            LogoutTask.updateTime();
        } else if (items.get(position) instanceof MenuHeader) {
            ProductHeaderViewHolder pholder = (ProductHeaderViewHolder) holder;
            pholder.header.setText(((MenuHeader) items.get(position)).getCategory());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // End and filler rows share the ProductVegOnlySwitch holder and differ only in the layout
        // inflated.
        RecyclerView.ViewHolder holder = null;
        if (viewType == viewTypeHeader) {
            holder = new ProductHeaderViewHolder(inflater.inflate(R.layout.product_header_item, parent, false));
        } else if (viewType == viewTypeProduct) {
            holder = new ProductItemViewHolder(inflater.inflate(R.layout.trending_list_item, parent, false));
        } else if (viewType == viewTypeEnd) {
            holder = new ProductVegOnlySwitch(inflater.inflate(R.layout.menu_list_end, parent, false));
        } else {
            holder = new ProductVegOnlySwitch(inflater.inflate(R.layout.product_list_end_filler, parent, false));
        }
        return holder;
    }


    /**
     * Posts a bookmark for the product with the current occasion and location ids, showing a
     * blocking progress dialog until the request answers.
     */
    private void addBookmark(final Product product) {
        String url = UrlConstant.BOOKMARK_ADD;

        BookMark bookmark = new BookMark();
        bookmark.setMenuId(product.getId());
        bookmark.setOccasionId(occasionId);
        bookmark.setLocationId(locationId);

        showProgressDialog("Adding Bookmark");
        new SimpleHttpAgent<UserBookmarks>(activity, url, new ResponseListener<UserBookmarks>() {
            @Override
            public void response(UserBookmarks object) {
                // The callbacks return early without touching the UI when the activity reference
                // is null.
                if (activity == null) {
                    return;
                }
                dismissDialog();
                try {
                    HashMap<String, Object> prop = new HashMap<>();
                    prop.put(CleverTapEvent.PropertiesNames.getMenu_item_id(), product.getId());
                    prop.put(CleverTapEvent.PropertiesNames.getUserId(), SharedPrefUtil.getLong("user_id"));

                    CleverTapEvent.pushUserEvents(CleverTapEvent.EventNames.getBookmark_add(), prop, activity);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The Realm transaction updates the stored product only when a row with this id
                // exists, while the in-memory product is marked in every case so the list shows
                // the new state.
                TrendingAdapter.this.realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        Product p =realm.where(Product.class).equalTo("id",product.getId()).findFirst();
                        if(p!=null){
                            p.setBookmarked(true);
                            realm.insertOrUpdate(p);
                        }
                        product.setBookmarked(true);

                    }
                });
                AppUtils.showToast("Bookmark added", true, Toast.LENGTH_LONG);
                // Other screens listening on the bus learn about the change; notifyDataSetChanged
                // then rebinds every row.
                MainApplication.bus.post(new BookmarkAddRemoveEvent());
                notifyDataSetChanged();
            }
        }, new ContextErrorListener() {
            @Override
            public void handleError(int code, String msg, ErrorResponse errorResponse) {
                if (activity == null) {
                    return;
                }
                dismissDialog();
                // Code 0 or 408 is treated as a network problem; other failures show the server
                // message, or a fixed fallback when that message is null or empty.
                if (code == 0 || code == 408) {
                    AppUtils.showToast("Please check your network.", true, Toast.LENGTH_SHORT);
                } else {
                    if (msg != null && !msg.equals("")) {
                        AppUtils.showToast(msg, true, Toast.LENGTH_SHORT);
                    } else {
                        AppUtils.showToast("Bookmark not added !", true, Toast.LENGTH_SHORT);
                    }
                }
            }
        }, UserBookmarks.class).post(bookmark, new HashMap<String, JsonSerializer>());
    }

    /**
     * Sends the removal as a GET with menuId, locationId and occasionId in the query string, e.g.
     * "?menuId=5&locationId=2&occasionId=3".
     */
    private void deleteBookmark(final Product product, final int position) {
        String url = UrlConstant.BOOKMARK_DELETE + "?menuId=" + product.getId() +
                "&locationId=" + locationId +
                "&occasionId=" + occasionId;
        showProgressDialog("Deleting Bookmark");
        new SimpleHttpAgent<BookMarkMenu>(activity, url, new ResponseListener<BookMarkMenu>() {
            @Override
            public void response(BookMarkMenu menus) {
                if (activity == null) {
                    return;
                }
                dismissDialog();
                TrendingAdapter.this.realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        Product p =realm.where(Product.class).equalTo("id",product.getId()).findFirst();
                        if(p!=null){
                            p.setBookmarked(false);
                            realm.insertOrUpdate(p);
                        }
                        product.setBookmarked(false);
                        // In validateVendor mode the row leaves the list, and the vendor at the
                        // same index is removed too so items and vendors stay aligned; position is
                        // the one captured when the row was bound.
                        if (validateVendor) {
                            items.remove(position);
                            vendors.remove(position);
                        }
                    }
                });
                MainApplication.bus.post(new BookmarkAddRemoveEvent());
                notifyDataSetChanged();
            }
        }, new ContextErrorListener() {
            @Override
            public void handleError(int code, String msg, ErrorResponse errorResponse) {
                if (activity == null) {
                    return;
                }
                dismissDialog();
                if (code == 0 || code == 408) {
                    AppUtils.showToast("Please check your network.", true, Toast.LENGTH_SHORT);
                } else {
                    if (msg != null && !msg.equals("")) {
                        AppUtils.showToast(msg, true, Toast.LENGTH_SHORT);
                    } else {
                        AppUtils.showToast("Bookmark not removed !", true, Toast.LENGTH_SHORT);
                    }
                }
            }
        }, BookMarkMenu.class).get();
    }

    /**
     * Asks for confirmation first; only the positive button calls deleteBookmark, and the negative
     * button does nothing.
     */
    private void showRemoveBookmarkDialog(final Product product, final int position) {

        if (activity == null) {
            return;
        }
        DialogFragment fr = GeneralDialogFragment.newInstance("Remove Bookmark item ?",
                "Are you sure you want to remove this bookmark item? ",
                new GeneralDialogFragment.OnDialogFragmentClickListener() {
                    @Override
                    public void onNegativeInteraction(GeneralDialogFragment fragment) {
                    }

                    @Override
                    public void onPositiveInteraction(GeneralDialogFragment fragment) {
                        deleteBookmark(product, position);
                    }
                });
        fr.show(activity.getSupportFragmentManager(), "dialog");
    }

    /**
     * Shows the quantity stepper only when the cart holds the product and validateVendor is off;
     * otherwise the ADD button is shown, with the plus and minus icons INVISIBLE so they keep
     * their space.
     */
    private void updateOrderActionItem(int quantity, ProductItemViewHolder holder) {
        if (quantity > 0 && !validateVendor) {
            holder.rvContiner.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.VISIBLE);
            holder.ivRemove.setVisibility(View.VISIBLE);
            holder.tvQuantity.setVisibility(View.VISIBLE);
            holder.tvAddCart.setVisibility(View.GONE);
            holder.tvQuantity.setText(String.format("%d", quantity));
        } else {
            holder.rvContiner.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.INVISIBLE);
            holder.ivRemove.setVisibility(View.INVISIBLE);
            holder.tvQuantity.setVisibility(View.GONE);
            holder.tvAddCart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Greys out a row: hides the order controls and uses dark text and the disabled veg icon.
     */
    private void setDisableMenu(ProductItemViewHolder holder) {
        holder.rvContiner.setVisibility(View.GONE);
        // API 23 and later use ContextCompat.getColor; older versions use the Resources.getColor
        // overload without a theme.
        if (Build.VERSION.SDK_INT >= 23) {
            holder.tvName.setTextColor(ContextCompat.getColor(activity, R.color.text_dark));
            holder.tvPrice.setTextColor(ContextCompat.getColor(activity, R.color.text_dark));
            holder.tvVendorName.setTextColor(ContextCompat.getColor(activity, R.color.text_dark));
        } else {
            holder.tvName.setTextColor(activity.getResources().getColor(R.color.text_dark));
            holder.tvPrice.setTextColor(activity.getResources().getColor(R.color.text_dark));
            holder.tvVendorName.setTextColor(activity.getResources().getColor(R.color.text_dark));
        }
        holder.ivIsVeg.setImageResource(R.drawable.ic_veg_disabled);
    }

    /**
     * Restores the order controls; names and prices turn white when highlighted is set, else names
     * are dark and prices accent-coloured, while the vendor name is always dark.
     */
    private void setEnabledMenu(ProductItemViewHolder holder) {
        holder.rvContiner.setVisibility(View.VISIBLE);
        if (highlighted) {
            if (Build.VERSION.SDK_INT >= 23) {
                holder.tvName.setTextColor(ContextCompat.getColor(activity, R.color.white));
                holder.tvPrice.setTextColor(ContextCompat.getColor(activity, R.color.white));
            } else {
                holder.tvName.setTextColor(activity.getResources().getColor(R.color.white));
                holder.tvPrice.setTextColor(activity.getResources().getColor(R.color.white));
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            holder.tvName.setTextColor(ContextCompat.getColor(activity, R.color.text_dark));
            holder.tvPrice.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
        } else {
            holder.tvName.setTextColor(activity.getResources().getColor(R.color.text_dark));
            holder.tvPrice.setTextColor(activity.getResources().getColor(R.color.colorAccent));
        }
        if (Build.VERSION.SDK_INT >= 23) {
            holder.tvVendorName.setTextColor(ContextCompat.getColor(activity, R.color.text_dark));
        } else {
            holder.tvVendorName.setTextColor(activity.getResources().getColor(R.color.text_dark));
        }
    }

    /**
     * Collects analytics properties, hands the product to the application cart with the holder and
     * listener, and then redraws the row from the quantity the cart now reports.
     */
    private void addProductToCart(Product product, Vendor dvendor, ProductItemViewHolder holder) {
        HashMap<String, Object> props = new HashMap<>();
        // A failure while filling props is only logged, so the cart call below still runs with
        // whatever properties were set.
        try {
            props.put(CleverTapEvent.PropertiesNames.getSource(), "Normal");
            props.put(CleverTapEvent.PropertiesNames.is_bookmarked(), (product.isBookmarked() ? "Yes" : "No"));
            props.put(CleverTapEvent.PropertiesNames.is_trending(), (!product.isTrendingItem() ? "No" : "Yes"));
            props.put(CleverTapEvent.PropertiesNames.getUserId(), SharedPrefUtil.getLong("user_id"));
            props.put(CleverTapEvent.PropertiesNames.getVendor_id(), dvendor.getId());
            props.put(CleverTapEvent.PropertiesNames.getMenu_item_id(), product.getId());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        app.getCart().addProductToCart(product, holder, app, vendorValidationListener, activity, dvendor, occasionId, props);
        // update quantity
        int quantity = app.getOrderQuantityForProduct(product.getId());

        updateOrderActionItem(quantity, holder);
    }

    /**
     * Opens a non-cancelable option picker; the chosen OrderProduct is added with cloned product
     * and vendor, and the row and host cart are refreshed.
     */
    private void showOptionDialog(final Vendor dvendor, final Product product, final ProductItemViewHolder holder) {
        DialogFragment fragment = OptionSelectionDialog.newInstance(dvendor, product, new OptionSelectionDialog.OnOptionSelectionListener() {
            @Override
            public void onFragmentInteraction(OrderProduct orderProduct) {

                app.addProduct(product.clone(), dvendor.clone(), orderProduct, occasionId);
                if (activity instanceof MenuActivity) {
                    ((MenuActivity) activity).setUpCart();
                }
                int quantity = app.getOrderQuantityForProduct(product.getId());
                holder.tvQuantity.setText(String.format("%d", quantity));
                updateOrderActionItem(quantity, holder);
            }
        });
        fragment.setCancelable(false);
        fragment.show(activity.getSupportFragmentManager(), "menu_option");

    }

    /**
     * Products for which containsSubProducts() returns true are added directly; all others go
     * through the option dialog.
     */
    private void addNonFreeProductToCart(Product product, Vendor dvendor, ProductItemViewHolder holder) {
        if (product.containsSubProducts()) {
            addNonFreeNormalProductToCart(product, dvendor, holder);
        } else {
            showOptionDialog(dvendor, product, holder);
        }
    }

    /**
     * Logs the add tap, then in validateVendor mode takes the vendor at the row's index and checks
     * it before adding; otherwise the product is added with the current vendor.
     */
    private void addClickListener(final Product product, final ProductItemViewHolder holder, final int position) {
        try {
            if (product.isRecommended()) {
                EventUtil.FbEventLog(activity, "menu_recommended_click_2_3", "VENDOR_MENU");
                HBMixpanel.getInstance().addEvent(activity, "Menu_Recommended_Click");
            } else {
                EventUtil.FbEventLog(activity, "menu_add_item_2_9", "VENDOR_MENU");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject mix = new JSONObject();
            mix.put("Source", "Menu");
            HBMixpanel.getInstance().addEvent(activity, "Menu_Item_Add", mix);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (validateVendor) {
            // This overwrites the shared vendor field, so later increment and decrement taps on
            // any row use this vendor.
            vendor = vendors.get(position);
            if (vendor.isValid()) {
                // A non-empty cart brings up the replace dialog, because adding in this mode
                // discards the previous items.
                if (app.getCart().getOrderProducts().size() > 0) {
                    showRemoveCartItemDialog(product.clone(), vendor, holder);
                } else {
                    addProductToCart(product.clone(), vendor, holder);
                }
            } else {
                // An invalid vendor shows a short toast (0 equals Toast.LENGTH_SHORT) and closes
                // the activity.
                if (activity != null) {
                    AppUtils.showToast("Something went wrong.", true, 0);
                    activity.finish();
                }
            }
        } else {
            addProductToCart(product.clone(), vendor, holder);
        }
    }

    // Just to add product with no options.
    private void addNonFreeNormalProductToCart(Product product, Vendor dvendor, ProductItemViewHolder holder) {
        // The OrderProduct is filled from the product, so the application stores the line without
        // any chosen options.
        OrderProduct orderProduct = new OrderProduct();
        orderProduct.copy(product);
        app.addProduct(product.clone(), dvendor.clone(), orderProduct, occasionId);
        int quantity = app.getOrderQuantityForProduct(product.getId());
        updateOrderActionItem(quantity, holder);
        holder.tvQuantity.setText(String.format("%d", quantity));
        updateOrderActionItem(quantity, holder);
        // notifyDataSetChanged rebinds every row, so other rows showing the same product update as
        // well.
        notifyDataSetChanged();
        if (activity instanceof MenuActivity) {
            ((MenuActivity) activity).setUpCart();
        }
        if (activity instanceof AddToCardLisenter) {
            Product p = product.clone();
            p.setQuantity(quantity);
            ((AddToCardLisenter) activity).addToCart(dvendor.clone(), p);

        }
    }

    private void clearLocalOrder() {
        app.clearOrder();
    }

    /**
     * Reached in validateVendor mode when the cart is non-empty; cancelling only redraws the list,
     * so the row returns to its state before the tap.
     */
    private void showRemoveCartItemDialog(final Product product, final Vendor dvendor, final ProductItemViewHolder holder) {
        if (activity == null) {
            return;
        }
        DialogFragment fr = GeneralDialogFragment.newInstance("Replace cart item?", "You are entering the \"Express Lane\". All the previous items in cart will be discarded.", new GeneralDialogFragment.OnDialogFragmentClickListener() {
            @Override
            public void onNegativeInteraction(GeneralDialogFragment fragment) {
                notifyDataSetChanged();
            }

            @Override
            public void onPositiveInteraction(GeneralDialogFragment fragment) {
                // The order is cleared before the add so the new product becomes the only item in
                // the cart.
                clearLocalOrder();
                addProductToCart(product.clone(), dvendor, holder);
            }
        });
        fr.show(activity.getSupportFragmentManager(), "dialog");
    }

    /**
     * Called from every constructor; missing preferences give a location id of 0 and no preorder.
     */
    private void getLocationId() {
        locationId = SharedPrefUtil.getLong("locationId", 0L);
        preorderAvailable = SharedPrefUtil.getBoolean("is_preorder_available", false);
    }

    /**
     * Skips dismissal when no dialog was ever shown or the activity reference is null.
     */
    final void dismissDialog() {
        if (progressDialog != null && activity != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds a non-cancelable dialog, so the user cannot close it until a request callback
     * dismisses it.
     */
    private void showProgressDialog(String msg) {
        if (activity != null) {
            progressDialog = new AlertDialog.Builder(activity)
                    .setMessage(msg)
                    .setCancelable(false)

                    .create();
            progressDialog.show();
        }
    }

    /**
     * A cart counts as a guest order only when it has a vendor id above zero and its guest type is
     * "official" or "personal".
     */
    private boolean isGuestItem() {
        Cart cart = ((MainApplication) activity.getApplication()).getCart();
        if (cart.getVendorId() > 0) {
            switch (cart.getGuestType()) {
                case "official":
                case "personal":
                    return true;
            }
        }
        return false;
    }

    /**
     * The picked guest type is stored on the application cart before the product is added, so the
     * cart carries that type for this add.
     */
    private void showGuestPopup(final Product product, final Vendor vendor, final ProductItemViewHolder holder) {
        DialogFragment frag = GuestPopUpFragment.newInstance(new GuestPopUpFragment.OnFragmentInteractionListener() {
            @Override
            public void onNegativeInteraction() {
            }

            @Override
            public void onPositiveInteraction(String guestType) {
                ((MainApplication) activity.getApplication())
                        .getCart()
                        .setGuestType(guestType);
                addNonFreeProductToCart(product, vendor, holder);
            }
        });
        frag.show(activity.getSupportFragmentManager(), "guest_popup");
    }

    /**
     * Shows the free-cart error dialog with null arguments under the tag "cart_error".
     */
    private void showCartErrorPopup(Product product) {
        DialogFragment f = FreeCartErrorHandleDialog.newInstance(null, null);
        f.show(activity.getSupportFragmentManager(), "cart_error");
    }

    /**
     * Opens the nutrition sheet only when the product has nutrition items, so a calorie tap on a
     * product without them does nothing.
     */
    private void showNutritionPopup(Product product) {
        if (product.getNutrition().getNutritionItems().size() > 0) {
            NutritionFragment.show(activity, product.getNutrition(), product.getName(), 1);
        }
    }


}
