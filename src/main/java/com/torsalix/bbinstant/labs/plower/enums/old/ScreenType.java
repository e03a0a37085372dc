/*
 * Pairs each screen constant with the string getValue returns. The strings do not follow the
 * names, e.g. SPLASH gives "splash_screen" and PURCHASE_SUMMARY gives "purchase-summary", so read
 * getValue instead of lower-casing the name.
 */
package com.torsalix.bbinstant.labs.plower.enums.old;

public enum ScreenType {

    LAUNCHER("launcher"),
    DEEP_LINK("deeplink"),
    SCREEN("screen"),
    AD("ad"),
    SPLASH("splash_screen"),
    PRODUCT_LIST("product_list"),
    PAYMENT("payment"),
    ORDER_HISTORY("order_history"),
    HELP("help"),
    PURCHASE_SUMMARY("purchase-summary"),
    QR_SCANNER("qr_scanner"),
    NEWTWORK_ERROR("Network error");



    private final String value;

    ScreenType(String value) {
        this.value = value;
    }

    public String getValue(){
        return this.value;
    }
}
