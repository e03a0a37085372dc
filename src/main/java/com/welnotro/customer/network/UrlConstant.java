/*
 * Holds the backend endpoints as static strings, each one the base URL followed by a path under
 * api/v3. The base comes from a JVM system property with a built-in default. Every endpoint is
 * concatenated once, when the class initializes.
 */
package com.welnotro.customer.network;

/**
 * The backend's endpoints. The base URL is the setting "welnotro.api.url" (a system property),
 * read when this class loads.
 */
public class UrlConstant {

    /**
     * Paths are appended without a leading slash, so the base must end with one. Reassigning
     * BASE_URL later does not change the endpoint strings already built.
     */
    public static String BASE_URL = System.getProperty("welnotro.api.url", "https://api.welnotro.com/");

    public static String VENDORS = BASE_URL + "api/v3/vendors";
    public static String VENDOR_MENU = BASE_URL + "api/v3/vendors/menu";
    public static String HOME_BANNERS = BASE_URL + "api/v3/banners";
    public static String BOOKMARK_ADD = BASE_URL + "api/v3/bookmarks/add";
    public static String BOOKMARK_DELETE = BASE_URL + "api/v3/bookmarks/delete";
    public static String PLACE_ORDER = BASE_URL + "api/v3/orders";
    public static String CURRENT_USER_V3 = BASE_URL + "api/v3/user/current";
    public static String USER_SETTINGS = BASE_URL + "api/v3/user/settings";
    public static String SET_USER_SETTINGS = BASE_URL + "api/v3/user/settings/update";
    public static String UPDATE_USER = BASE_URL + "api/v3/user/update";
    public static String SIMPL_ELIGIBILITY = BASE_URL + "api/v3/simpl/eligibility";
    public static String SIMPL_CALLBACK = BASE_URL + "api/v3/simpl/callback";
}
