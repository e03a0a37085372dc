/*
 * Drives a home-feed RecyclerView with three kinds of row. Row 0 holds a recommendation banner
 * pager, or a loader while the banner list is null or empty. Row 1 holds a header with search
 * entry points, and each later row is a vendor card built from a Realm result. Cart and banner
 * updates arrive through UpdateCartListener and go to whichever pager adapter row 0 built last.
 * The banner list, the auto-scroll Handler, its Runnable and the scroll direction are shared
 * across binds of row 0, and each new bind cancels the previous timer before starting its own.
 */
package com.welnotro.customer.order.adapter;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotro.customer.HBMixpanel;
import com.welnotro.customer.MainApplication;
import com.welnotro.customer.R;
import com.welnotro.customer.config.action.LogoutTask;
import com.welnotro.customer.model.HomeBannerItem;
import com.welnotro.customer.model.Ocassion;
import com.welnotro.customer.model.Product;
import com.welnotro.customer.model.Vendor;
import com.welnotro.customer.order.activity.BookmarkPaymentActivity;
import com.welnotro.customer.order.activity.GlobalActivity;
import com.welnotro.customer.order.activity.GlobalSearchActivity;
import com.welnotro.customer.order.activity.MenuActivity;
import com.welnotro.customer.order.activity.PaymentActivity;
import com.welnotro.customer.order.adapter.viewholder.RecommendedListViewHolder;
import com.welnotro.customer.order.adapter.viewholder.RecommendedLoaderHolder;
import com.welnotro.customer.order.adapter.viewholder.VendorHeaderItemHolder;
import com.welnotro.customer.order.adapter.viewholder.VendorListItemHolderRounded;
import com.welnotro.customer.order.listeners.UpdateCartListener;
import com.welnotro.customer.order.listeners.VendorValidationListener;
import com.welnotro.customer.util.AppUtils;
import com.welnotro.customer.util.CleverTapEvent;
import com.welnotro.customer.util.DateTimeUtil;
import com.welnotro.customer.util.EventUtil;
import com.welnotro.customer.util.ImageHandling;
import com.welnotro.customer.util.SharedPrefUtil;
import com.rd.animation.type.AnimationType;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public class OrderFeedAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements UpdateCartListener {

    LayoutInflater inflater;
    /**
     * Realm result behind the vendor cards; adapter position minus two is the index into it, and
     * replaceVendors swaps it for a new result.
     */
    RealmResults<Vendor> vendors;
    MainApplication app;
    VendorValidationListener validationListener;
    public GlobalActivity activity;
    long ocassionId;
    boolean vendorsEnabled;
    /**
     * The same list object given to the constructor and to every RecommendationPagerAdapter built
     * here, so both see the placeholder added below. Its size decides row 0's view type, the page
     * indicator count and the auto-scroll bounds.
     */
    public ArrayList<Object> baseBanners;
    /**
     * Auto-scroll step, +1 or -1. It is kept between runs so the pager sweeps forward to the last
     * page, then back to the first.
     */
    private int next = 1;
    private final String location;
    private final FragmentManager fm;
    /**
     * handler, runnable and touch belong to the latest bind of row 0. A rebind removes the old
     * runnable's pending posts before it replaces them.
     */
    private Handler handler;
    private View.OnTouchListener touch;
    private Runnable runnable;
    /**
     * Null until row 0 is first bound; until then onBannerAdded and onOrderItemChanged do nothing.
     */
    public RecommendationPagerAdapter recommendationPagerAdapter;
    /**
     * Read once here, so every vendor card bound by this adapter makes the same choice.
     */
    private boolean showSocialDistancingFeature = false;
    /**
     * Cached from ocassionId here and in setOcassionId; a null occasion is handled like one that
     * is not a preorder.
     */
    Ocassion occasion;

    public OrderFeedAdpater(GlobalActivity activity, RealmResults<Vendor> vendors, VendorValidationListener validationListener, long ocassionId, boolean vendorsEnabled, ArrayList<Object> basebanners, boolean showBanner, String location, FragmentManager fm) {

        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.vendors = vendors;
        this.app = (MainApplication) activity.getApplication();
        this.validationListener = validationListener;
        this.ocassionId = ocassionId;
        this.vendorsEnabled = vendorsEnabled;
        // A non-null but empty list gets one placeholder banner, so row 0 shows the pager rather
        // than the loader. A null list stays null, and row 0 then shows the loader.
        if (basebanners != null && basebanners.size() == 0) {
            basebanners.add(new HomeBannerItem());
        }
        this.baseBanners = basebanners;
        this.location=location;
        this.fm = fm;
        showSocialDistancingFeature = AppUtils.isSocialDistancingActive(null);

        occasion = MainApplication.getOcassionForId(ocassionId);
    }

    /**
     * Binds row 0. It builds a fresh pager adapter with cart and checkout callbacks and sizes the
     * pager from the screen width. It also wires the page indicator and, when config gives a
     * non-zero delay, starts a back-and-forth auto-scroll that pauses while the pager is touched.
     */
    private void changeRecommendationItemView(RecyclerView.ViewHolder holder, int position) {

            RecommendedListViewHolder recommendedListViewHolder = (RecommendedListViewHolder) holder;
            if (activity != null && activity.getApplicationContext() != null) {
                // A new pager adapter is built on every bind of row 0. onBannerAdded and
                // onOrderItemChanged forward only to the latest one, so the earlier one's Realm is
                // closed.
                if (recommendationPagerAdapter != null) {
                    recommendationPagerAdapter.realm.close();
                }
                recommendationPagerAdapter = new RecommendationPagerAdapter(fm, activity, baseBanners, new RecommendationPagerAdapter.ClickInterface() {
                    @Override
                    public void GoToOrderReview() {
                        // Logs the checkout-without-item events, then opens the bookmark payment
                        // screen for this adapter's occasion.
                        EventUtil.FbEventLog(activity, "home_click_checkout_noitem_1_5", "HOME");
                        HBMixpanel.getInstance().addEvent(activity, "Checkout_No_Item");

                        Intent i = new Intent(activity, BookmarkPaymentActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("Source", "Recommended Home");
                        i.putExtra("occasion_id", ocassionId);
                        activity.startActivity(i);
                    }

                    @Override
                    public void OnAddToCart(Vendor vendor, Product newProduct, boolean isRecomendationView) {

                        HashMap<String, Object> parentPairs = new HashMap<>();
                        // The recommended row's holder is passed to the cart, and an empty map is
                        // passed for the parent pairs.
                        app.getCart().addProductToCart(newProduct, recommendedListViewHolder, app, validationListener, activity, vendor, ocassionId, parentPairs);

                        // The field is read when the callback runs, so the refresh reaches
                        // whichever pager adapter is current at that moment.
                        recommendationPagerAdapter.onOrderItemChanged();

                        // Analytics is wrapped on its own, so a JSON or logging error only prints
                        // a trace and leaves the cart change above in place.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("Source", "Home");
                            HBMixpanel.getInstance().addEvent(activity, "Recommended_AddItem", jsonObject);

                            Bundle bundle = new Bundle();
                            bundle.putString("Source", "Home");

                            EventUtil.FbEventLog(activity, "Recommended_AddItem", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnCheckout(Vendor vendor, Product newProduct, boolean isRecomendationView) {
                        // Unlike OnAddToCart, this callback logs its events before adding the
                        // product and does not ask the pager to refresh.
                        EventUtil.FbEventLog(activity, "home_recommended_additem_1_6", "HOME");
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("Source", "Home");
                            HBMixpanel.getInstance().addEvent(activity, "Checkout_Recommended", jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        HashMap<String, Object> parentPairs = new HashMap<>();
                        app.getCart().addProductToCart(newProduct, recommendedListViewHolder, app, validationListener, activity, vendor, ocassionId, parentPairs);

                    }
                }, app,ocassionId);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                Point size = new Point();
                activity.getWindowManager().getDefaultDisplay().getSize(size);
                int width = size.x;
                // The side padding is one twentieth of the display width; for example, 1080 px
                // gives 54 px on each side.
                int sidePadding = (int) (width / 20);

                // Worked sizing for the pager. Suppose these two radii come out as 15 px and 24
                // px.
                float imageRadius = AppUtils.convertDpToPixel(5f, activity);
                float radiusCurve = AppUtils.convertDpToPixel(8f, activity);
                // How far a 45° point on a corner of radius radiusCurve sits in from the straight
                // edges: radiusCurve × (1 − cos 45°) ≈ 0.293 × radiusCurve. With 24 px that is
                // about 7.03 px, so finalImageSize ≈ 22.03.
                double radiusBottomLeftMargin = radiusCurve * (1 - Math.cos(Math.toRadians(45)));
                double finalImageSize = imageRadius + radiusBottomLeftMargin;
                // finalImageSize is truncated before the ×4. With getWidthImageBG 1080 and
                // sidePadding 54, this gives 1080 − 108 − 22×4 = 884. The pager height set next is
                // then (int)(22.5 + 7.03) × 2 + 884 × 0.5 = 58 + 442 = 500 px.
                double availabeScreenWidth = AppUtils.getWidthImageBG(activity) - (sidePadding * 2) - ((int) finalImageSize * 4);

                // This is to make pager heigh to make view holder look good
                recommendedListViewHolder.vpRecommendations.getLayoutParams().height = (int) (((int) (imageRadius * 1.5 + radiusBottomLeftMargin) * 2) + (availabeScreenWidth * 0.5));
                //to make first and last make reco visible
                recommendedListViewHolder.vpRecommendations.setClipToPadding(false);
                //to give padding
                recommendedListViewHolder.vpRecommendations.setPadding(sidePadding, 0, sidePadding, 0);
                recommendedListViewHolder.vpRecommendations.setAdapter(recommendationPagerAdapter);

                // The indicator count is taken from the banner list size at this bind.
                recommendedListViewHolder.pageIndicatorView.setCount(baseBanners.size()); // specify total count of indicators
                recommendedListViewHolder.pageIndicatorView.setSelection(0);
                recommendedListViewHolder.pageIndicatorView.setAnimationType(AnimationType.WORM);
                recommendedListViewHolder.pageIndicatorView.setViewPager(recommendedListViewHolder.vpRecommendations);

                recommendedListViewHolder.vpRecommendations.setCurrentItem(0);
                try {
                    // A configured delay of 0 turns auto-scroll off: no runnable is posted and no
                    // touch listener is set. Any exception here is printed, and the pager is left
                    // without auto-scroll.
                    if (AppUtils.getConfig(activity).getBanner_auto_move_time() != 0) {
                        try {
                            // Cancels the runnable from an earlier bind, so two timers never
                            // advance the pager at once.
                            if (handler != null) {
                                handler.removeCallbacks(runnable);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Bound to the activity's main looper, so setCurrentItem always runs on
                        // the UI thread.
                        handler = new Handler(activity.getMainLooper());
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (activity != null) {
                                    // While the activity is not running, the runnable reschedules
                                    // itself without moving the pager. The chain ends once the
                                    // activity is finishing or destroyed, and also when activity
                                    // is null.
                                    if (!activity.isRunning()) {
                                        if (activity.isFinishing() || activity.isDestroyed())
                                            return;
                                        if (baseBanners.size() > 1)
                                            handler.postDelayed(runnable, AppUtils.getConfig(activity).getBanner_auto_move_time());
                                        return;
                                    }
                                    try {
                                        // Back and forth: with 3 banners and next = 1, pages go
                                        // 0→1→2. At page 2 (≥ size − 1) next flips to −1, giving
                                        // 2→1→0, and at 0 it flips back to +1. On the pages in
                                        // between, next keeps its last value.
                                        if (recommendedListViewHolder.vpRecommendations.getCurrentItem() >= baseBanners.size() - 1) {
                                            next = -1;
                                        } else if (recommendedListViewHolder.vpRecommendations.getCurrentItem() <= 0) {
                                            next = 1;
                                        }
                                        int nextShow = recommendedListViewHolder.vpRecommendations.getCurrentItem() + next;
                                        recommendedListViewHolder.vpRecommendations.setCurrentItem(nextShow, true);
                                        // A run reschedules only when there is more than one
                                        // banner, so a single banner never moves. An exception
                                        // skips the reschedule and stops the loop until the next
                                        // touch or bind.
                                        if (baseBanners.size() > 1)
                                            handler.postDelayed(runnable, AppUtils.getConfig(activity).getBanner_auto_move_time());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        };

                        // The first move is posted only when there is more than one page to move
                        // between.
                        if (baseBanners.size() > 1)
                            handler.postDelayed(runnable, AppUtils.getConfig(activity).getBanner_auto_move_time());

                        touch = new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                switch (event.getAction()) {
                                    // Pressing down cancels the pending move, so the page does not
                                    // change under the finger.
                                    case MotionEvent.ACTION_DOWN:
                                        try {
                                            if (handler != null) {
                                                handler.removeCallbacks(runnable);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;

                                    // Lifting the finger, or a cancelled gesture, restarts the full delay
                                    // from now. It only reschedules when there is more than one banner.
                                    case MotionEvent.ACTION_UP:
                                    case MotionEvent.ACTION_CANCEL:
                                        try {
                                            if (baseBanners.size() > 1) {
                                                try {
                                                    if (handler != null) {
                                                        handler.removeCallbacks(runnable);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                handler.postDelayed(runnable, AppUtils.getConfig(activity).getBanner_auto_move_time());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                                // Returning false lets the pager still get the event, so swiping
                                // keeps working.
                                return false;
                            }
                        };
                        recommendedListViewHolder.vpRecommendations.setOnTouchListener(touch);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

    }

    //fills the vendor list item for the vendor at the given position
    private void changeVendorListItem(final RecyclerView.ViewHolder holder1, final int position) {
        // position has already had the two leading rows subtracted, so it indexes vendors
        // directly.
        final Vendor vendor = vendors.get(position);

        final VendorListItemHolderRounded vendorListItemHolderRounded = (VendorListItemHolderRounded) holder1;
        //set vendor image height to three quarters of its width
        vendorListItemHolderRounded.ivVendor.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = vendorListItemHolderRounded.ivVendor.getMeasuredWidth() * 3 / 4;
                        ViewGroup.LayoutParams l = vendorListItemHolderRounded.ivVendor.getLayoutParams();
                        l.height = width;
                        vendorListItemHolderRounded.ivVendor.setLayoutParams(l);
                        vendorListItemHolderRounded.ivVendor.requestLayout();
                        vendorListItemHolderRounded.ivVendor.setVisibility(View.VISIBLE);

                        // The Realm object is checked for validity because the posted code runs
                        // later. An empty main image falls back to the logo.
                        if (vendor != null && vendor.isValid()) {
                            if (vendor.getImageSrc().equalsIgnoreCase("")) {
                                setVendorImage(vendorListItemHolderRounded.ivVendor, vendor.getLogoImageSrc(),vendorListItemHolderRounded,position);
                            } else {
                                setVendorImage(vendorListItemHolderRounded.ivVendor, vendor.getImageSrc(),vendorListItemHolderRounded,position);
                            }
                        }
                    }
                }

        );
        final String vendorName = vendor.getVendorName();
        vendorListItemHolderRounded.tvVendorName.setText(vendorName);
        long queuedOrder = vendor.getQueuedOrders();
        // A zero rating hides the star and rating with INVISIBLE, which keeps their space in the
        // card layout.
        if (vendor.getRating() == 0) {
            vendorListItemHolderRounded.ivStar.setVisibility(View.INVISIBLE);
            vendorListItemHolderRounded.tvRating.setVisibility(View.INVISIBLE);
            vendorListItemHolderRounded.tvRating.setText(vendor.getRatingText());
        } else {
            vendorListItemHolderRounded.ivStar.setVisibility(View.VISIBLE);
            vendorListItemHolderRounded.tvRating.setVisibility(View.VISIBLE);
            vendorListItemHolderRounded.tvRating.setText(vendor.getRatingText());
        }
        // tvVendorTime is written several times, and the last write wins. It first holds the
        // pending-order count, which buffets and restaurants replace with the average order time
        // and zero queued replaces with "No pending orders". The unavailable message and the
        // bigbasket blank below can override it again. For example, 3 queued for a non-restaurant
        // that takes orders shows "3 pending orders".
        vendorListItemHolderRounded.tvVendorTime.setText(String.format("%d pending orders", queuedOrder));

        if (vendor.isBuffetAvailable() || vendor.isRestaurant()) {
            vendorListItemHolderRounded.tvVendorTime.setText(vendor.getAvgOrderTimeText());
        } else {
            if (queuedOrder == 0) {
                vendorListItemHolderRounded.tvVendorTime.setText("No pending orders");
            }
        }
        // The minimum-order label appears only for a positive amount; otherwise it is GONE and
        // takes no space.
        if(vendor.getMinimumOrderAmount()>0){
            vendorListItemHolderRounded.tvMinOrderAmount.setText(vendor.getMinimumOrderAmountStr());
            vendorListItemHolderRounded.tvMinOrderAmount.setVisibility(View.VISIBLE);
        }
        else{
            vendorListItemHolderRounded.tvMinOrderAmount.setVisibility(View.GONE);
        }
        // The current time and today's start and end times are compared in milliseconds.
        // currentTime is also captured by the click listener below, so a click is judged against
        // the time of this bind.
        long currentTime = DateTimeUtil.adjustCalender(activity).getTimeInMillis();

        long startTime = DateTimeUtil.getTodaysTimeFromString(vendor.getStartTime());
        long endTime = DateTimeUtil.getTodaysTimeFromString(vendor.getEndTime());

        // The whole timing block is skipped when config hides timings.
        if(!AppUtils.getConfig(activity).isHide_timings()){
            String vendorTimings = "";
            // There are three cases. Before the start, the label says "starts at" in grey. After
            // the end, it says "closes at" in red and vView is shown unless the occasion is a
            // preorder. Otherwise it says "order till" in grey.
            if (currentTime < startTime) {
                vendorTimings = "starts at " + vendor.getStartTime();
                vendorListItemHolderRounded.vView.setVisibility(View.GONE);
                vendorListItemHolderRounded.tvVendorTiming.setTextColor(ContextCompat.getColor(activity,R.color.text_medium));
            } else if (currentTime > endTime) {
                vendorTimings = "closes at " + vendor.getEndTime();
                if(occasion==null||!occasion.isPreorder())
                vendorListItemHolderRounded.vView.setVisibility(View.VISIBLE);
                else
                    vendorListItemHolderRounded.vView.setVisibility(View.GONE);
                vendorListItemHolderRounded.tvVendorTiming.setTextColor(ContextCompat.getColor(activity,R.color.red));
            } else {
                vendorTimings = "order till " + vendor.getEndTime();
                vendorListItemHolderRounded.vView.setVisibility(View.GONE);
                vendorListItemHolderRounded.tvVendorTiming.setTextColor(ContextCompat.getColor(activity,R.color.text_medium));
            }
            vendorListItemHolderRounded.tvVendorTiming.setText(vendorTimings);
        }
        // Non-buffet vendors get "Show Menu". Buffet vendors whose menu has products show the
        // first product's price to one decimal; for example, 250 gives "Book Buffet" then
        // "(₹250.0)" on the next line.
        if(! vendor.isBuffetAvailable())
            vendorListItemHolderRounded.tvCheckMenu.setText("Show Menu");
        else if(vendor.getMenu()!=null&&vendor.getMenu().getProducts().size()>0){
            vendorListItemHolderRounded.tvCheckMenu.setText(String.format("Book Buffet\n(₹%.1f)",vendor.getMenu().getProducts().get(0).getPrice()));
        }
        // The description is parsed as HTML, so markup in it shows as styled text.
        vendorListItemHolderRounded.tvCuisines.setText(Html.fromHtml(vendor.getDesc()));
        // Copied into final locals so the anonymous click listener can read them.
        final boolean isVendorTakingOrder = vendor.isVendorTakingOrder();
        //set item onClick Listener to view to goto menu screen
        final long vendorId = vendor.getId();
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click goes through when the occasion is a preorder, or when the vendor takes
                // orders and the bind-time clock is not past the end time; otherwise a toast is
                // shown. occasion and ocassionId are fields read at click time, so setOcassionId
                // also affects rows already bound.
                if ((occasion!=null&&occasion.isPreorder()) || (isVendorTakingOrder && !((currentTime) > endTime))) {
                    try {
                        HashMap<String, Object> properties = new HashMap<>();
                        properties.put(CleverTapEvent.PropertiesNames.getVendor_id(), vendorId);
                        properties.put(CleverTapEvent.PropertiesNames.getUserId(), SharedPrefUtil.getLong("user_id"));
                        CleverTapEvent.pushUserEvents(CleverTapEvent.EventNames.getVendor_click(), properties, activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    LogoutTask.updateTime();
                    Intent in;
                    // Bigbasket vendors open the payment screen with the stored location id (11
                    // when none is stored) and the app-wide selected occasion id, not this
                    // adapter's. Every other vendor opens its menu.
                    if (vendor.getSdkType() != null && vendor.getSdkType().equals("bigbasket")) {
                        long location_id = SharedPrefUtil.getLong("locationId", 11L);
                        in = new Intent(activity, PaymentActivity.class);
                        in.putExtra("Source", vendor.getSdkType());
                        in.putExtra("bigbasket", true);
                        in.putExtra("ocassionId", MainApplication.selectedOcassionId);
                        in.putExtra("locationId", location_id);
                    } else {
                        in = new Intent(activity, MenuActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        in.putExtra("vendorId", vendorId);
                        in.putExtra("vendorName", vendorName);
                        in.putExtra("ocassionId", ocassionId);
                        in.putExtra("location", location);
                    }
                    activity.startActivity(in);
                } else {
                    AppUtils.showToast("This vendor is not available right now", false,2);
                }

            }
        });

        LogoutTask.updateTime();

        //if vendor is not taking order
        if (!vendor.isVendorTakingOrder()) {
            vendorListItemHolderRounded.tvVendorTime.setText("This vendor is not available right now");
            vendorListItemHolderRounded.tvVendorTime.setTextColor(ContextCompat.getColor(activity, R.color.red));
        } else {
            vendorListItemHolderRounded.tvVendorTime.setTextColor(ContextCompat.getColor(activity, R.color.text_medium));
        }

        // This runs after the availability message, so bigbasket cards always end with an empty
        // time label.
        if (vendor.getSdkType() != null && vendor.getSdkType().equals("bigbasket")) {
            vendorListItemHolderRounded.tvVendorTime.setText("");
        }


        // Each branch sets every affected view, because holders are recycled between vendors. With
        // the feature on, the card shows the safety badge state and the delivery type, and
        // tvVendorTime is hidden but keeps its space. With it off, the badge and delivery type are
        // hidden and the time is shown.
        if (showSocialDistancingFeature) {
            if (vendor.isCoronaSafe()) {
                showCoronaSafeBadge(true, vendorListItemHolderRounded);
            } else {
                showCoronaSafeBadge(false, vendorListItemHolderRounded);
            }

            vendorListItemHolderRounded.tvDeliveryType.setVisibility(View.VISIBLE);
            // The desk-ordering flag comes from preferences (0 when unset) and is passed to the
            // vendor to choose its delivery-type text.
            int isLocationDeskOrderingEnable = SharedPrefUtil.getInt("location_desk_ordering_enabled", 0);
            vendorListItemHolderRounded.tvDeliveryType.setText(vendor.getDeliveryType(isLocationDeskOrderingEnable));

            vendorListItemHolderRounded.tvVendorTime.setVisibility(View.INVISIBLE);
        } else {
            showCoronaSafeBadge(false, vendorListItemHolderRounded);
            vendorListItemHolderRounded.tvDeliveryType.setVisibility(View.INVISIBLE);

            vendorListItemHolderRounded.tvVendorTime.setVisibility(View.VISIBLE);
        }
    }

    private void moveToSearchScreen() {
        Intent intent = new Intent(activity, GlobalSearchActivity.class);
        // NEW_TASK and CLEAR_TOP are OR-ed together, so both flags take effect.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ocassionId", ocassionId);
        activity.startActivity(intent);
    }

    /**
     * Binds row 1, the header. All three search views open the same search screen.
     */
    private void setVendorHeader(RecyclerView.ViewHolder holder1) {

        if (activity != null) {
            VendorHeaderItemHolder holder = (VendorHeaderItemHolder) holder1;
            // The express-checkout GIF appears only when these all hold: at least one vendor
            // exists, config enables express checkout, preorder is not available, and the user is
            // not a guest.
            if (vendors.size() != 0 && AppUtils.getConfig(activity).isExpress_checkout() && !SharedPrefUtil.getBoolean("is_preorder_available", false)&&!SharedPrefUtil.getBoolean("is_guest_user")) {
                holder.gifExpressCheckout.setVisibility(View.VISIBLE);
                CountDownTimer countDownTimer;
                // A 10-second timer ticking every 5 seconds. Each tick starts the GIF, and a
                // handler stops it 1.1 seconds later; onFinish stops it again. The image's
                // drawable must be a GifDrawable, or the casts throw.
                countDownTimer = new CountDownTimer(10000, 5000) {
                    @Override
                    public void onTick(long l) {
                        ((GifDrawable) holder.gifExpressCheckout.getDrawable()).start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((GifDrawable) holder.gifExpressCheckout.getDrawable()).setLoopCount(0);
                                ((GifDrawable) holder.gifExpressCheckout.getDrawable()).stop();

                            }
                        }, 1100);

                    }

                    @Override
                    public void onFinish() {
                        ((GifDrawable) holder.gifExpressCheckout.getDrawable()).stop();
                    }
                }.start();
            } else {
                holder.gifExpressCheckout.setVisibility(View.GONE);
            }
            // The header text is taken from config on every bind.
            holder.vendorText.setText(AppUtils.getConfig(activity).getVendor_header());
            holder.rlSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    moveToSearchScreen();
                }
            });
            holder.etSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveToSearchScreen();
                }
            });
            holder.btFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveToSearchScreen();
                }
            });
        }

    }

    /**
     * An empty image string is turned into null before loading. The default vendor image is passed
     * for both drawable arguments.
     */
    private void setVendorImage(final ImageView vendorImageView, String image, final VendorListItemHolderRounded rounded, final int position) {
        if (activity == null) {
            return;
        }

        if (image != null && image.isEmpty())
            image = null;

        ImageHandling.loadRemoteImage(image,vendorImageView,R.drawable.default_vendor_image,R.drawable.default_vendor_image,activity);
    }

    /**
     * INVISIBLE rather than GONE keeps the card layout the same whether or not the badge shows.
     */
    private void showCoronaSafeBadge(boolean show, VendorListItemHolderRounded rounded) {
        if (show) {
            rounded.ivTick.setVisibility(View.VISIBLE);
            rounded.tvCoronaSafe.setVisibility(View.VISIBLE);
        } else {
            rounded.ivTick.setVisibility(View.INVISIBLE);
            rounded.tvCoronaSafe.setVisibility(View.INVISIBLE);
        }
    }


    //total number of items is vendor size + 2:
    //the first item holds the recommendation pager (or its loader)
    //and the second holds the header with the search bar


    @Override
    public int getItemCount() {
        return vendors.size() + 2;
    }

    /**
     * View type ids. Only their being distinct matters, and onCreateViewHolder builds the loader
     * for any value that is not one of the other three.
     */
    public static int LOADING_VIEW=1006;
    public static int RECOMMENDED_VIEW=1007;
    public static int VENDOR_LIST_VIEW=1008;
    public static int VENDOR_LIST_HEADER=1009;

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the loader only while the banner list is null or empty; row 1 is always the
        // header.
        if(position==0){
            if(baseBanners!=null&&baseBanners.size()>0){
                return RECOMMENDED_VIEW;
            }else {
                return LOADING_VIEW;
            }
        }
        else if(position==1)
            return VENDOR_LIST_HEADER;
        else return VENDOR_LIST_VIEW;
    }

    /**
     * Forwarded only once row 0 has been bound and a pager adapter exists.
     */
    @Override
    public void onBannerAdded(ArrayList<Object> banners) {
        if (recommendationPagerAdapter != null) {
            recommendationPagerAdapter.onBannerAdded(banners);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        //the first two items are the pager and the header, so vendors start at position 2
        int position = (pos - 2);

        // Dispatch goes by holder class rather than view type. The loader holder needs no binding.
        if (holder instanceof VendorHeaderItemHolder) {
            setVendorHeader(holder);
        } else if (holder instanceof VendorListItemHolderRounded) {
            changeVendorListItem(holder, position);
        }
        else if(holder instanceof RecommendedListViewHolder){
            changeRecommendationItemView(holder,position);
        }else if(holder instanceof RecommendedLoaderHolder){

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        if (viewType == VENDOR_LIST_HEADER) {
            return new VendorHeaderItemHolder(inflater.inflate(R.layout.vendor_header_item, parent, false));
        }
        else if (viewType == VENDOR_LIST_VIEW) {
            View v = inflater.inflate(R.layout.vendor_list_horizontal, parent, false);
            return new VendorListItemHolderRounded(v, activity);
        }
        else if(viewType==RECOMMENDED_VIEW){
            return new RecommendedListViewHolder(inflater.inflate(R.layout.recommended_rv_viewholder,parent,false));
        }else{
            return new RecommendedLoaderHolder(inflater.inflate(R.layout.recommended_loader_viewholder,parent,false));
        }

    }

    @Override
    public void onOrderItemChanged() {
        if (recommendationPagerAdapter != null) {
            recommendationPagerAdapter.onOrderItemChanged();
        }
    }

    /**
     * Swaps in the new vendors and restores the placeholder banner if the list has been emptied.
     * No notify call is made here, so redrawing the list is up to the caller.
     */
    public void replaceVendors(RealmResults<Vendor> response) {
        this.vendors = response;

        if (baseBanners != null && baseBanners.size() == 0) {
            baseBanners.add(new HomeBannerItem());
        }
    }

    /**
     * Updates both the id and the cached occasion. Click checks read these when a click happens,
     * while timing colours and vView change only when a row is rebound.
     */
    public void setOcassionId(long ocassionId) {
        this.ocassionId = ocassionId;
        occasion = MainApplication.getOcassionForId(ocassionId);
    }

}
