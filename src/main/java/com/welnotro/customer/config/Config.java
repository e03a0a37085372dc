package com.welnotro.customer.config;

/**
 * The company's app settings; as JSON, the field names are the keys.
 */
public class Config {
    long banner_auto_move_time = 4000;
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
}
