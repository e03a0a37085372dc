/*
 * Holds per-company app settings as package-private fields with defaults, read through getters
 * whose names keep the underscored key names. nav_layout lists the drawer entries and starts
 * empty.
 */
package com.welnotro.customer.config;

import com.welnotro.customer.model.NavItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The company's app settings. AppUtils.getConfig reads them from the stored "config" JSON (the
 * field names are the keys); the values here are the plain defaults used until one is stored.
 */
public class Config {

    /**
     * In milliseconds, so the default moves the carousel every 4 seconds.
     */
    long banner_auto_move_time = 4000;
    /**
     * Booleans without an initializer default to false, so these features stay off until a stored
     * config turns them on.
     */
    boolean hide_timings;
    boolean express_checkout = true;
    String vendor_header = "Order from";
    boolean hide_price;
    String company_paid_text = "Company paid";
    boolean guest_order;
    boolean hide_discount;
    boolean free_menu_mapping;
    boolean health_enabled = true;
    boolean social_distancing;
    String workstation_address = "Desk reference";
    /**
     * Defaults to email login only. The getter returns this same array, so a caller who changes it
     * changes the config.
     */
    String[] login_methods = {"email"};
    boolean show_user_settings = true;
    boolean is_sso_login_only;
    boolean picture_in_picture = true;
    String order_status_window = "Order status window";
    /**
     * Zero until a stored config sets it.
     */
    long company_id;
    List<NavItemModel> nav_layout = new ArrayList<>();

    /** Delay between carousel moves in ms; 0 turns auto-scrolling off. */
    public long getBanner_auto_move_time() {
        return banner_auto_move_time;
    }

    public boolean isHide_timings() {
        return hide_timings;
    }

    public boolean isExpress_checkout() {
        return express_checkout;
    }

    /**
     * Stored as a String but returned as a CharSequence, as are workstation_address and
     * order_status_window.
     */
    public CharSequence getVendor_header() {
        return vendor_header;
    }

    public boolean isHide_price() {
        return hide_price;
    }

    public String getCompany_paid_text() {
        return company_paid_text;
    }

    public boolean is_guest_order() {
        return guest_order;
    }

    public boolean isHide_discount() {
        return hide_discount;
    }

    public boolean isFree_menu_mapping() {
        return free_menu_mapping;
    }

    public boolean isHealthEnabled() {
        return health_enabled;
    }

    public boolean isSocial_distancing() {
        return social_distancing;
    }

    public CharSequence getWorkstation_address() {
        return workstation_address;
    }

    public String[] getLogin_methods() {
        return login_methods;
    }

    public boolean isShow_user_settings() {
        return show_user_settings;
    }

    public boolean isIs_sso_login_only() {
        return is_sso_login_only;
    }

    public boolean isPicture_in_picture() {
        return picture_in_picture;
    }

    public CharSequence getOrder_status_window() {
        return order_status_window;
    }

    public long getCompany_id() {
        return company_id;
    }

    /** The company's drawer entries, in order. */
    public List<NavItemModel> getNav_layout() {
        // Returns the live list rather than a copy, so changes a caller makes show in later reads.
        return nav_layout;
    }
}
