/*
 * Carries order and customer fields for a payment request, built from a JSON string by from and
 * read back through getters. Two JSON shapes meet here: from reads input keys such as clientId,
 * customer_phone and callbackUrl, while the @SerializedName values such as client_id and
 * customer_phone_number are the names Gson uses. Every value is kept as a string, including amount
 * and itemCount, so no numeric parsing happens in this class.
 */
package com.torsalix.bbinstant.core.payments.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

@Keep
public class PaymentPayload {
    @SerializedName("merchant_id")
    private String merchantID;
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("amount")
    private String amount;
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("session_token")
    private String sessionToken;
    @SerializedName("customer_phone_number")
    private String phone;
    @SerializedName("isAmexLocation")
    private boolean isAmexLocation;
    private String itemCount;
    private String endUrls;

    public PaymentPayload(String merchantID, String clientId, String customerId, String amount, String orderId, String sessionToken, String phone, String itemCount, String endUrls, boolean isAmexLocation) {
        this.merchantID = merchantID;
        this.clientId = clientId;
        this.customerId = customerId;
        this.amount = amount;
        this.orderId = orderId;
        this.sessionToken = sessionToken;
        this.phone = phone;
        this.itemCount = itemCount;
        this.endUrls = endUrls;
        this.isAmexLocation = isAmexLocation;
    }

    /**
     * Returns null instead of throwing when the text is not a JSON object or a required part
     * fails, so callers must check the result. The keys read here differ from the serialized ones:
     * clientId feeds clientId, customer_phone feeds phone and callbackUrl feeds endUrls.
     */
    public static PaymentPayload from(String payload) {
        try {
            JSONObject jsonObject = new JSONObject(payload);
            String merchantID = jsonObject.optString("merchant_id", "");
            String client_id = jsonObject.optString("clientId", "");
            // A missing amount becomes the string "0", and a numeric JSON value is turned into
            // text by optString, so 49.5 becomes "49.5".
            String amount = jsonObject.optString("amount", "0");
            // getJSONObject throws when "dortarix" is missing or not an object. The whole payload
            // then comes back null instead of having an empty token.
            String session_token = jsonObject.getJSONObject("dortarix").optString("client_auth_token");
            // optString with no fallback yields an empty string for an absent key, so endUrls,
            // customerId and phone never come back null from this path.
            String callback_url = jsonObject.optString("callbackUrl");
            String order_id = jsonObject.optString("order_id", "");
            String customer_id = jsonObject.optString("customer_id");
            String phone = jsonObject.optString("customer_phone");
            String email = jsonObject.optString("customer_email", "");
            // Defaults to false when the key is absent.
            boolean isAmexLocation = jsonObject.optBoolean("isAmexLocation", false);
            // itemCount is always "1" here whatever the input says, and the arguments follow the
            // constructor order, with client_id before customer_id, not the order in which the
            // keys were read.
            return new PaymentPayload(merchantID, client_id, customer_id, amount, order_id, session_token, phone, "1", callback_url, isAmexLocation);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    public String getAmount() {
        return amount;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getEndUrls() {
        return endUrls;
    }

    public String getItemCount() {
        return itemCount;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPhone() {
        return phone;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public boolean isAmexLocation() {
        return isAmexLocation;
    }

    public void setAmexLocation(boolean amexLocation) {
        isAmexLocation = amexLocation;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setEndUrls(String endUrls) {
        this.endUrls = endUrls;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
