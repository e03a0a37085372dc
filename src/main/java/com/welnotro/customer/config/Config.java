package com.welnotro.customer.config;

import com.google.gson.annotations.SerializedName;

/**
 * The company's app settings. AppUtils.getConfig reads them from the stored "config" JSON; the
 * values here are the plain defaults used until one is stored.
 */
public class Config {

    @SerializedName("workstation_address")
    private String workstation_address = "Desk reference";
    @SerializedName("login_methods")
    private String[] login_methods = {"email"};
    @SerializedName("show_user_settings")
    private boolean show_user_settings = true;
    @SerializedName("is_sso_login_only")
    private boolean is_sso_login_only;
    @SerializedName("picture_in_picture")
    private boolean picture_in_picture = true;
    @SerializedName("order_status_window")
    private String order_status_window = "Order status window";
    @SerializedName("company_id")
    private long company_id;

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
}
