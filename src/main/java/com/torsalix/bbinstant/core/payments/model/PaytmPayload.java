/*
 * Holds eleven string fields for a payment request, each bound to an upper-case JSON key for Gson.
 * getPayloadMap exposes the same fields as an ordered key-value map, so one object can be sent
 * either as JSON or as a plain parameter list. The checksum is carried like any other field and is
 * neither computed nor checked here.
 */
package com.torsalix.bbinstant.core.payments.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

@Keep
public class PaytmPayload {
    /**
     * getPayloadMap repeats each key literal, so a key changed here must also change there, or the
     * Gson form and the map form will disagree.
     */
    @SerializedName("ORDER_ID")
    @Expose
    private String orderId;
    @SerializedName("REQUEST_TYPE")
    @Expose
    private String requestType;
    @SerializedName("MID")
    @Expose
    private String mid;
    @SerializedName("TXN_AMOUNT")
    @Expose
    private String txnAmount;
    @SerializedName("CUST_ID")
    @Expose
    private String custId;
    @SerializedName("SSO_TOKEN")
    @Expose
    private String ssoToken;
    @SerializedName("INDUSTRY_TYPE_ID")
    @Expose
    private String industryTypeId;
    @SerializedName("WEBSITE")
    @Expose
    private String website;
    @SerializedName("CHANNEL_ID")
    @Expose
    private String channelId;
    @SerializedName("CALLBACK_URL")
    @Expose
    private String callbackUrl;
    @SerializedName("CHECKSUMHASH")
    @Expose
    private String checksumHash;

    /**
     * Eleven positional String parameters with no checks; since all share one type, swapping two
     * arguments still compiles and silently mislabels the values.
     */
    public PaytmPayload(String orderId, String requestType, String mid, String txnAmount, String custId, String ssoToken, String industryTypeId, String website, String channelId, String callbackUrl, String checksumHash) {
        this.orderId = orderId;
        this.requestType = requestType;
        this.mid = mid;
        this.txnAmount = txnAmount;
        this.custId = custId;
        this.ssoToken = ssoToken;
        this.industryTypeId = industryTypeId;
        this.website = website;
        this.channelId = channelId;
        this.callbackUrl = callbackUrl;
        this.checksumHash = checksumHash;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChecksumHash() {
        return checksumHash;
    }

    public String getCustId() {
        return custId;
    }

    public String getIndustryTypeId() {
        return industryTypeId;
    }

    public String getMid() {
        return mid;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Builds a new map on each call, so changes to it do not reach this object. LinkedHashMap
     * keeps insertion order, from ORDER_ID first to CHECKSUMHASH last, and stores a null getter
     * result as a null value instead of skipping the key.
     */
    public Map<String, String> getPayloadMap() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("ORDER_ID", getOrderId());
        map.put("REQUEST_TYPE", getRequestType());
        map.put("MID", getMid());
        map.put("TXN_AMOUNT", getTxnAmount());
        map.put("CUST_ID", getCustId());
        map.put("SSO_TOKEN", getSsoToken());
        map.put("INDUSTRY_TYPE_ID", getIndustryTypeId());
        map.put("WEBSITE", getWebsite());
        map.put("CHANNEL_ID", getChannelId());
        map.put("CALLBACK_URL", getCallbackUrl());
        map.put("CHECKSUMHASH", getChecksumHash());
        return map;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getWebsite() {
        return website;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChecksumHash(String checksumHash) {
        this.checksumHash = checksumHash;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setIndustryTypeId(String industryTypeId) {
        this.industryTypeId = industryTypeId;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }

    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
