/*
 * Plain Gson holder for a recharge response, not stored in Realm, with a merchant id, an order id,
 * a redirect URL and a useUrl flag.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

public class RechargeResponse {
    /**
     * The field keeps its spelling maerchantId, but Gson reads it from the JSON key "merchant_id".
     */
    @SerializedName("merchant_id")
    String maerchantId;
    @SerializedName("order_id")
    String orderId;
    @SerializedName("redirect_url")
    String redirectUrl;
    /**
     * If "useUrl" is missing from the JSON, this stays false, Java's default for boolean.
     */
    @SerializedName("useUrl")
    boolean useUrl;

    public String getMaerchantId() {
        return maerchantId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public boolean isUseUrl() {
        return useUrl;
    }

    public void setMaerchantId(String maerchantId) {
        this.maerchantId = maerchantId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setUseUrl(boolean useUrl) {
        this.useUrl = useUrl;
    }
}
