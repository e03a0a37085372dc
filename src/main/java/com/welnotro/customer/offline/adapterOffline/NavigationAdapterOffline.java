/*
 * Builds and runs the offline navigation drawer list. The constructor fills the item list once: a
 * fixed History entry comes first, then one entry for each key in the app config's nav layout that
 * the key mapper recognizes. Binding a row sets its HTML text, an optional tinted icon and a "new"
 * badge. Tapping a row logs analytics, closes the drawer through the listener and then routes by
 * the item's key to a screen. Some routes instead show a logout popup or finish the host activity.
 */
package com.welnotro.customer.offline.adapterOffline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotro.customer.HBMixpanel;
import com.welnotro.customer.R;
import com.welnotro.customer.booking.EventsBaseActivity;
import com.welnotro.customer.booking.MeetingBaseActivty;
import com.welnotro.customer.contest.activity.ContestActivity;
import com.welnotro.customer.health.HealthHomeActivity;
import com.welnotro.customer.marketing.RedeemPointsActivity;
import com.welnotro.customer.model.AppEvent;
import com.welnotro.customer.model.HbEvent;
import com.welnotro.customer.model.NavItemModel;
import com.welnotro.customer.model.NavigationItem;
import com.welnotro.customer.navmenu.DrawerOpenCloseListener;
import com.welnotro.customer.navmenu.activity.BookMarkActivity;
import com.welnotro.customer.navmenu.activity.Link;
import com.welnotro.customer.navmenu.activity.MyAccountActivity;
import com.welnotro.customer.navmenu.adapter.viewholder.NavigationDrawerItemViwHolder;
import com.welnotro.customer.offline.activityOffline.HistoryActivityOffline;
import com.welnotro.customer.order.activity.AddGuestActivity;
import com.welnotro.customer.order.activity.GlobalActivity;
import com.welnotro.customer.order.activity.GuestOrderActivity;
import com.welnotro.customer.order.activity.HelpActivity;
import com.welnotro.customer.order.activity.PaymentActivity;
import com.welnotro.customer.order.activity.SimplOtpVerificationActivity;
import com.welnotro.customer.pockets.PocketsBaseActivity;
import com.welnotro.customer.util.AppUtils;
import com.welnotro.customer.util.CleverTapEvent;
import com.welnotro.customer.util.EventUtil;
import com.welnotro.customer.util.FontCache;
import com.welnotro.customer.util.SharedPrefUtil;
import com.welnotro.customer.util.tasks.VendorEventStoreTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NavigationAdapterOffline extends RecyclerView.Adapter<NavigationDrawerItemViwHolder>{

    /**
     * Host activity: the context for inflation, drawables and analytics, the launcher of every
     * target screen, and the activity finished after Home or OrderFood.
     */
    Activity activity;
    LayoutInflater inflater;
    DrawerOpenCloseListener drawerListener;

    /**
     * Written only by populateNaviagtionDrawer during construction and only read afterwards, so
     * the count and positions stay fixed for the adapter's life.
     */
    ArrayList<NavigationItem> items = new ArrayList<>();

    /**
     * The activity must be assigned before population runs, because populating reads the app
     * config through it.
     */
    public NavigationAdapterOffline(Activity activity, DrawerOpenCloseListener drawerListener) {
        this.activity = activity;
        this.drawerListener = drawerListener;
        inflater = LayoutInflater.from(activity);

        // The list is built once here, so later config changes are not reflected until a new
        // adapter is created.
        populateNaviagtionDrawer();
    }

    /**
     * Creates an AppEvent whose HbEvent carries the current time in milliseconds, lets EventUtil
     * fill in cafe data, then queues it with VendorEventStoreTask for storage.
     */
    private void addEvent(String eventName){
        AppEvent eventLogin = new AppEvent();
        HbEvent hbEventLogin = new HbEvent();
        hbEventLogin.updateTime(Calendar.getInstance().getTimeInMillis());
        eventLogin.setVendorEventRegistrable(hbEventLogin).setEventName(eventName);
        EventUtil.updateCafeEventData(activity, eventLogin, hbEventLogin);
        VendorEventStoreTask.addEventToQueue(activity, eventLogin);
    }



    /**
     * Opens the screen for the NavigationItem key.
     */


    private void navigateTo(NavigationItem itemModel) {
        // A null or empty key returns before any logging or routing; it also keeps the switch
        // below from getting a null String, which would throw NullPointerException.
        if (itemModel.getKey() == null || itemModel.getKey().isEmpty()) {
            return;
        }
        // Analytics sit inside a try block, so a JSONException or tracker failure is printed and
        // routing still goes ahead.
        try {
            JSONObject object = new JSONObject();
            object.put("Item_Name", itemModel.getKey());
            // Source is "Events" when the host is an EventsBaseActivity or a subclass of it, and
            // "Home" otherwise; the Mixpanel and Facebook events get the same values.
            if (activity instanceof EventsBaseActivity) {
                object.put("Source", "Events");
            } else {
                object.put("Source", "Home");
            }
            HBMixpanel.getInstance().addEvent(activity, "Navigation_Item_Click", object);

            Bundle params = new Bundle();
            if (activity instanceof EventsBaseActivity) {
                params.putString("Source", "Events");
                params.putString("Item_Name", itemModel.getKey());
            } else {
                params.putString("Source", "Home");
                params.putString("Item_Name", itemModel.getKey());
            }
            EventUtil.FbEventLog(activity, "Navigation_Item_Click", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays null for keys without a case, such as a key from an unexpected config entry, so
        // such taps only log analytics.
        Intent intent = null;
        // Sent as the source extra only by Bookmark and Campaign.
        String source = "Nav";
        String key = itemModel.getKey();
        // Several keys log the same vendor event name "nv_settings", so that event does not
        // identify which entry was tapped.
        switch (key) {
            case "OrderFood":
                addEvent("nv_order_list");
                intent = new Intent(activity, GlobalActivity.class);
                break;
            case "BookEvents":
                addEvent("nv_settings");
                intent = new Intent(activity, EventsBaseActivity.class);
                break;
            case "BeFit":

                addEvent("nv_recharge");
                intent = new Intent(activity, HealthHomeActivity.class);
                break;
            case "Payments":
                addEvent("nv_settings");
                // Falls back to 11 when no locationId is stored.
                long locationId = SharedPrefUtil.getLong("locationId", 11);
                intent = new Intent(activity, PaymentActivity.class);
                intent.putExtra("Source", "Navigation Drawer");
                intent.putExtra("from_navbar", true);
                intent.putExtra("locationId", locationId);
                break;
            case "MyAccount":
                addEvent("nv_settings");
                intent = new Intent(activity, MyAccountActivity.class);
                break;
            case "Help":
                intent = new Intent(activity, HelpActivity.class);
                intent.putExtra("Header", itemModel.getText());
                break;
            case "SharedEconomy":
                addEvent("nv_my_profile");
                intent = new Intent(activity, MeetingBaseActivty.class);
                break;

            // The key is lowercase "link"; the url and title come from the item, which
            // getnavigationItemModel fills in for this key.
            case "link":
                intent = new Intent(activity, Link.class);
                intent.putExtra("url", itemModel.getUrl());
                intent.putExtra("title", itemModel.getText());
                break;
            case "Home":
                addEvent("nv_home");
                intent = AppUtils.getHomeNavigationIntent(activity);
                // addFlags keeps every flag already on the intent from getHomeNavigationIntent;
                // clearing the task only takes effect together with the new-task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            // With a non-null host the method returns here, skipping both the start and the finish
            // steps; only a GlobalActivity host shows the popup, so on any other host nothing
            // visible happens.
            case "Logout":
                addEvent("nv_logout");
                if (activity != null) {
                    if (GlobalActivity.class.isInstance(activity)) {
                        ((GlobalActivity) activity).showLogoutPopUp();
                    }
                    return;
                }

                // Reached only when the host is null; intent stays null, so nothing is started.
                break;
            case "History":
                addEvent("nv_settings");
                intent = new Intent(activity, HistoryActivityOffline.class);
                break;

            case "Bookmark":
                addEvent("nv_settings");
                intent = new Intent(activity, BookMarkActivity.class);
                // Bookmark is the only screen that gets this action value, along with the "Nav"
                // source.
                intent.putExtra("express_checkout_action", 2);
                intent.putExtra(CleverTapEvent.PropertiesNames.getSource(), source);
                break;
            case "Pockets":

                intent = new Intent(activity, PocketsBaseActivity.class);
                break;

            case "Campaign":
                addEvent("nv_settings");
                intent = new Intent(activity, ContestActivity.class);
                intent.putExtra(CleverTapEvent.PropertiesNames.getSource(), source);
                break;
            case "Simpl":
                intent = new Intent(activity, SimplOtpVerificationActivity.class);
                intent.putExtra("fromNavBar", true);
                break;
            case "AddGuest":
                intent = new Intent(activity, AddGuestActivity.class);
                break;
            case "GuestOrder":
                intent = new Intent(activity, GuestOrderActivity.class);
                break;
            case "Redeem":

                EventUtil.FbEventLog(activity, "nav_bar_redeem_click", "RedeemPointsActivity");
                intent = new Intent(activity, RedeemPointsActivity.class);
                break;
        }
        // Started only when a case built an intent, which excludes Logout and unmatched keys.
        if (intent != null) {
            activity.startActivity(intent);
        }
        // Only after Home or OrderFood is the current activity finished, so it leaves the back
        // stack; every other screen opens on top of it. Logout never gets here with a non-null
        // host.
        switch (itemModel.getKey()) {
            case "Home":
            case "OrderFood":
                activity.finish();
                break;
        }

    }

    private void populateNaviagtionDrawer() {

        // The offline drawer shows History first, with id 0, then the company's entries.
        NavigationItem navHome = new NavigationItem().setId(0).setKey("History").setText("History").setLocalImage(R.drawable.history);
        items.add(navHome);
        // Relies on getNav_layout returning a non-null list; an empty list leaves only the History
        // entry.
        List<NavItemModel> navLayout = AppUtils.getConfig(activity).getNav_layout();
        // Each entry's id is its config index plus one, and unrecognized keys are skipped, so ids
        // can have gaps. Example: a layout of [Home, Foo, Help] gives History 0, Home 1, Help 3.
        for (int i = 0; i < navLayout.size(); i++) {
            NavigationItem item = getnavigationItemModel(navLayout.get(i), i + 1);
            if (item != null) {
                items.add(item);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Maps one config entry to a drawer item, storing the image argument as the item's id and
     * pairing each known key with a local drawable. The key must not be null, since switching on a
     * null String throws NullPointerException. Unknown keys return null, which the caller drops.
     */
    public NavigationItem getnavigationItemModel(NavItemModel navlayout, int image) {
        switch (navlayout.getKey()) {
            case "Home":
                return new NavigationItem().setId(image).setKey(navlayout.getKey()).setText(navlayout.getName()).setNew(navlayout.isNew()).setLocalImage(R.drawable.account);
            case "OrderFood":
                return new NavigationItem().setId(image).setKey(navlayout.getKey()).setText(navlayout.getName()).setNew(navlayout.isNew()).setLocalImage(R.drawable.orderfood);
            case "BeFit":
                return new NavigationItem().setId(image).setKey(navlayout.getKey()).setText(navlayout.getName()).setNew(navlayout.isNew()).setLocalImage(R.drawable.healthtracker);
            case "SharedEconomy":
                return new NavigationItem().setId(image).setKey(navlayout.getKey()).setText(navlayout.getName()).setNew(navlayout.isNew()).setLocalImage(R.drawable.sharedeconomy);
            case "History":
                return new NavigationItem().setId(image).setKey(navlayout.getKey()).setText(navlayout.getName()).setNew(navlayout.isNew()).setLocalImage(R.drawable.history);
            case "Bookmark":
                return new NavigationItem().setId(image).setKey(navlayout.getKey()).setText(navlayout.getName()).setNew(navlayout.isNew()).setLocalImage(R.drawable.bookmark);
            case "Campaign":
                return new NavigationItem().setId(image).setKey(navlayout.getKey()).setText(navlayout.getName()).setNew(navlayout.isNew()).setLocalImage(R.drawable.contest_1);
            case "BookEvents":
                return new NavigationItem().setId(image).setKey(navlayout.getKey()).setText(navlayout.getName()).setNew(navlayout.isNew()).setLocalImage(R.drawable.bookevents);
            case "Payments":
                return new NavigationItem().setId(image).setKey(navlayout.getKey()).setText(navlayout.getName()).setNew(navlayout.isNew()).setLocalImage(R.drawable.payment);
            case "Pockets":
                return new NavigationItem().setId(image).setKey(navlayout.getKey()).setText(navlayout.getName()).setNew(navlayout.isNew()).setLocalImage(R.drawable.payments);
            case "MyAccount":
                return new NavigationItem().setId(image).setKey(navlayout.getKey()).setText(navlayout.getName()).setNew(navlayout.isNew()).setLocalImage(R.drawable.account);

            case "Logout":
                return new NavigationItem().setId(image).setKey(navlayout.getKey()).setText(navlayout.getName()).setNew(navlayout.isNew()).setLocalImage(R.drawable.logout);

            case "Simpl":
                return new NavigationItem().setId(image).setKey(navlayout.getKey()).setText(navlayout.getName()).setNew(navlayout.isNew()).setLocalImage(R.drawable.simpl);
            case "AddGuest":
                // AddGuest, GuestOrder and Redeem are the only tinted entries; they store a
                // warm_grey color resource that binding applies to the icon.
                return new NavigationItem().setId(image).setKey(navlayout.getKey()).setText(navlayout.getName()).setTinted(true).setTintColor(R.color.warm_grey).setNew(navlayout.isNew()).setLocalImage(R.drawable.ic_group_add_black_24dp);
            case "GuestOrder":
                return new NavigationItem().setId(image).setKey(navlayout.getKey()).setText(navlayout.getName()).setTinted(true).setTintColor(R.color.warm_grey).setNew(navlayout.isNew()).setLocalImage(R.drawable.ic_restaurant_black_24dp);

            case "Redeem":
                return new NavigationItem().setId(image).setKey(navlayout.getKey()).setText(navlayout.getName()).setTinted(true).setTintColor(R.color.warm_grey).setNew(navlayout.isNew()).setLocalImage(R.drawable.cricket_ball);
            case "Help":
                return new NavigationItem().setId(image).setKey(navlayout.getKey()).setText(navlayout.getName()).setNew(navlayout.isNew()).setLocalImage(R.drawable.help);
            case "link":
                // Only the link entry carries a url, which navigateTo passes to the Link screen.
                return new NavigationItem().setId(image).setKey(navlayout.getKey()).setText(navlayout.getName()).setLocalImage(R.drawable.ic_web).setNew(navlayout.isNew()).setUrl(navlayout.getUrl());
            default:
                return null;

        }

    }

    @Override
    public void onBindViewHolder(NavigationDrawerItemViwHolder holder, int position) {
        // Positions index straight into items, which never changes after construction.
        final NavigationItem item = items.get(position);
        // Names go through Html.fromHtml, so HTML markup in a config name shows as styled text
        // rather than literal tags.
        holder.tvNavItem.setText(Html.fromHtml(item.getText()));
        // A local image of 0 means no icon, and the holder's image view is not touched.
        if (item.getLocalImage() != 0) {
            Drawable navItemIcon = ContextCompat.getDrawable(activity, item.getLocalImage());
            if (item.isTinted()) {
                // Mutating first gives this drawable its own state, so the tint does not spread to
                // other drawables loaded from the same resource.
                navItemIcon.mutate();
                DrawableCompat.setTint(navItemIcon, ContextCompat.getColor
                        (activity, item.getTintColor()));
            }
            holder.ivNavIcon.setImageDrawable(navItemIcon);
        }
        // A new listener is set on every bind and captures this position's item, so a recycled row
        // never acts on its old item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap logs to Facebook, then to CleverTap inside a try block, then closes the
                // drawer, and only then navigates.
                EventUtil.FbEventLog(activity, "nav_bar_click", item.getText());
                try {
                    HashMap<String,Object> properties = new HashMap<>();
                    properties.put(CleverTapEvent.PropertiesNames.getNav_item_name(),item.getText());
                    // A user id of 0 is sent when none is stored.
                    properties.put(CleverTapEvent.PropertiesNames.getUserId(), SharedPrefUtil.getLong("user_id",0l));
                    CleverTapEvent.pushUserEvents(CleverTapEvent.EventNames.getNav_item_click(),properties, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                drawerListener.closeDrawer();
                navigateTo(item);
            }
        });

        // isNew holds badge text, not a flag: any non-blank value shows the badge with that text,
        // and a null or blank value hides it. Setting GONE also clears a badge left on a recycled
        // row.
        if (item.isNew() != null && !item.isNew().trim().equals("")) {
            holder.ivNewIndicator.setVisibility(View.VISIBLE);
            Typeface font = FontCache.getTypeface("comic.ttf", activity);
            holder.ivNewIndicator.setTypeface(font);
            holder.ivNewIndicator.setText(item.isNew());
        } else {
            holder.ivNewIndicator.setVisibility(View.GONE);
        }
    }


    @Override
    public NavigationDrawerItemViwHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout params
        // and leaves attaching to RecyclerView.
        return new NavigationDrawerItemViwHolder(inflater.inflate(R.layout.navigation_drawer_item, parent, false));

    }
}
