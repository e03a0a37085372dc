/*
 * Persists the fields of a BBSDKParam as string keys in shared preferences and compares a new
 * BBSDKParam with what was stored. saveSDKParams writes the values, hasValue tells whether any
 * were saved, and matchParams checks an incoming set against them. Every getter returns an empty
 * string for an absent key.
 */
package com.torsalix.bbinstant.core.persistance;

import com.torsalix.bbinstant.bb_sdk_interfaces.BBSDKParam;

public class SDKParamStore {

    private final static String USER_TOKEN = "USER_TOKEN";
    private final static String MERCHANT_ID = "MERCHANT_ID";
    private final static String HB_LID = "HB_LID";
    private final static String BALANCE_AVAILABLE = "BAL_AVAILABLE";
    private final static String APP_TYPE = "APP_TYPE";
    private final static String USER_NAME = "USER_NAME";
    private final static String EMAIL = "EMAIL";
    private final static String PHONE_NUM = "PHONENUM";

    private static SDKParamStore store;
    /**
     * Captured once when the single instance is built, so PreferenceStore must already be
     * creatable at that point.
     */
    PreferenceStore preferenceStore = PreferenceStore.get();

    private SDKParamStore() {

    }

    public static SDKParamStore get() {

        if (store == null)
            store = new SDKParamStore();

        return store;
    }

    public String getAppType() {
        return preferenceStore.getDefaults(APP_TYPE, "");
    }

    public String getBalanceAvailable() {
        return preferenceStore.getDefaults(BALANCE_AVAILABLE, "");
    }

    public String getEMAIL() {
        return preferenceStore.getDefaults(EMAIL, "");
    }

    public String getHbLid() {
        return preferenceStore.getDefaults(HB_LID, "");
    }

    public String getMerchantId() {
        return preferenceStore.getDefaults(MERCHANT_ID, "");
    }

    public String getPhoneNum() {
        return preferenceStore.getDefaults(PHONE_NUM, "");
    }

    public String getUserName() {
        return preferenceStore.getDefaults(USER_NAME, "");
    }

    public String getUserToken() {
        return preferenceStore.getDefaults(USER_TOKEN, "");
    }

    /**
     * True once a non-empty app type is stored. Relies on get() having created the static
     * instance.
     */
    public boolean hasValue() {
        return !store.getAppType().equalsIgnoreCase("");
    }

    /**
     * Compares phone, app type, email, merchant id and user token, ignoring case; user name and
     * balance are not compared. hb_lid counts only when the incoming value is non-null. For
     * example, equal fields with a null incoming hb_lid match, and an incoming "X" against a
     * stored "x" also matches.
     */
    public boolean matchParams(BBSDKParam sdkInitParams) {

        boolean isSame = sdkInitParams.getPhoneNum().equalsIgnoreCase(getPhoneNum())
                && sdkInitParams.getAppType().equalsIgnoreCase(getAppType())
                && sdkInitParams.getEmail().equalsIgnoreCase(getEMAIL())
                && sdkInitParams.getMerchantId().equalsIgnoreCase(getMerchantId())
                && sdkInitParams.getUserToken().equalsIgnoreCase(getUserToken());

        return isSame ? sdkInitParams.getHb_lid() != null ? sdkInitParams.getHb_lid().equalsIgnoreCase(getHbLid()) : true : false;
    }

    /**
     * A null argument is ignored. The balance is stored in its string form, and a null field
     * removes its key, so its getter then reads back an empty string.
     */
    public void saveSDKParams(BBSDKParam sdkInitParams) {

        if (sdkInitParams != null) {
            preferenceStore.setDefaults(USER_TOKEN, sdkInitParams.getUserToken());
            preferenceStore.setDefaults(MERCHANT_ID, sdkInitParams.getMerchantId());
            preferenceStore.setDefaults(HB_LID, sdkInitParams.getHb_lid());
            preferenceStore.setDefaults(BALANCE_AVAILABLE, String.valueOf(sdkInitParams.getBalanceAvailable()));
            preferenceStore.setDefaults(APP_TYPE, sdkInitParams.getAppType());
            preferenceStore.setDefaults(EMAIL, sdkInitParams.getEmail());
            preferenceStore.setDefaults(PHONE_NUM, sdkInitParams.getPhoneNum());
            preferenceStore.setDefaults(USER_NAME, sdkInitParams.getUserName());
        }
    }


}
