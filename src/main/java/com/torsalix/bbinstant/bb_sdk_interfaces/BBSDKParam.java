/*
 * Collects the identity and configuration a host app must supply to launch the embedded app,
 * checks them, and hands them to the first screen. Callers fill an SDKBuilder through its chained
 * with* setters, then call build, which validates the values, fills defaults and copies them into
 * a BBSDKParam through the private constructor. startBBApp then initialises the App singleton with
 * the host Activity and starts WelcomeActivity with the object as a Serializable intent extra
 * under SDKConstant.SDK_PARAM_KEY. Each validation failure surfaces as an InitializeException
 * carrying a numeric code.
 */
package com.torsalix.bbinstant.bb_sdk_interfaces;

import android.app.Activity;
import android.content.Intent;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.bb_sdk_helpers.SDKConstant;
import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.ui.walkthrough.WelcomeActivity;

import java.io.Serializable;

public class BBSDKParam implements Serializable {

    private String userToken;
    private String hb_lid;
    private String merchantId;
    private Boolean balanceAvailable;
    private String appType;
    private String email;
    private String phoneNum;
    private String userName;

    /**
     * Private, so the only way to get an instance is SDKBuilder.build, which means validateParams
     * has passed for every instance.
     */
    private BBSDKParam(String userToken, String hb_lid, String merchantId, Boolean balanceAvailable, String appType, String email, String phoneNum, String userName) {
        this.userToken = userToken;
        this.hb_lid = hb_lid;
        this.merchantId = merchantId;
        this.balanceAvailable = balanceAvailable;
        this.appType = appType;
        this.email = email;
        this.phoneNum = phoneNum;
        this.userName = userName;
    }

    public String getAppType() {
        return appType;
    }

    public Boolean getBalanceAvailable() {
        return balanceAvailable;
    }

    public String getEmail() {
        return email;
    }

    public String getHb_lid() {
        return hb_lid;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserToken() {
        return userToken;
    }


    /**
     * App.initApp is called before startActivity, so initialisation happens ahead of
     * WelcomeActivity's launch. The whole object, user token included, is serialised into the
     * intent extra.
     */
    public void startBBApp(Activity activity) {
        App.getInstance().initApp(activity);
        Intent intent = new Intent(activity, WelcomeActivity.class);
        intent.putExtra(SDKConstant.SDK_PARAM_KEY, this);
        activity.startActivity(intent);
    }


    /**
     * Mutable staging object: each with* call overwrites the previous value and returns the same
     * builder, so calls can be chained in any order before build.
     */
    public static class SDKBuilder implements Serializable {
        private String userToken;
        private String hb_lid;
        private String merchantId;
        private Boolean balanceAvailable;
        private String appType;
        private String email;
        private String phoneNum;
        private String userName;

        public SDKBuilder() {
        }

        public BBSDKParam build() throws InitializeException {
            validateParams(this);
            return new BBSDKParam(userToken, hb_lid, merchantId, balanceAvailable, appType, email, phoneNum, userName);
        }

        /**
         * Checks run in a fixed order and the first failure throws. A builder with both an empty
         * token and a bad app type therefore reports only INVALID_USERTOKEN. Email and user name
         * are optional: null or empty values are replaced with "NA" on the builder itself, so the
         * defaults stay in place if build is called again. Location id and balance flag are never
         * checked and may be null.
         */
        private void validateParams(SDKBuilder builder) throws InitializeException {


            if (builder.userToken == null || builder.userToken.isEmpty()) {
                throw new InitializeException(InitializeException.ErrorCode.INVALID_USERTOKEN, "UserToken must not be null", null);
            }

            if (builder.merchantId == null || builder.merchantId.isEmpty()) {
                throw new InitializeException(InitializeException.ErrorCode.INVALID_MERCHANT_ID, "MerchantId must not be null", null);
            }

            // The comparison is exact and case-sensitive: "HB" passes, while "hb" or " HB" throws.
            if (builder.appType == null || (!builder.appType.equals("MEX") && !builder.appType.equals("HB"))) {
                throw new InitializeException(InitializeException.ErrorCode.INVALID_APPTYPE, "AppType Is invalid", null);
            }

            // A null phone gets its own code; a non-null but malformed one falls through to the
            // StringUtils.isValidMobile check below.
            if (builder.phoneNum == null) {
                throw new InitializeException(InitializeException.ErrorCode.INVALID_PHONENUM_OR_EMAIL, "Phone num or Email must not be null", null);
            }

            if (!StringUtils.isValidMobile(builder.phoneNum)) {
                throw new InitializeException(InitializeException.ErrorCode.INVALID_PHONE_NUM, "Invalid Phone num", null);
            }

            if (builder.email == null || builder.email.isEmpty()) {
                builder.withEmail("NA");
            } else if (!StringUtils.isValidEmail(builder.email)) {
                throw new InitializeException(InitializeException.ErrorCode.INVALID_EMAIL, "Invalid Email", null);
            }

            if (builder.userName == null || builder.userName.isEmpty()) {
                builder.withUserName("NA");
            }
        }

        public SDKBuilder withAppType(String appType) {
            this.appType = appType;
            return this;
        }

        public SDKBuilder withBalanceAvailable(Boolean balanceAvailable) {
            this.balanceAvailable = balanceAvailable;
            return this;
        }

        public SDKBuilder withEmail(String email) {
            this.email = email;
            return this;
        }

        public SDKBuilder withLocationId(String hb_lid) {
            this.hb_lid = hb_lid;
            return this;
        }

        public SDKBuilder withMerchantId(String merchantId) {
            this.merchantId = merchantId;
            return this;
        }

        public SDKBuilder withPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
            return this;
        }

        public SDKBuilder withUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public SDKBuilder withUserToken(String userToken) {
            this.userToken = userToken;
            return this;
        }
    }
}
