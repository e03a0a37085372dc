/*
 * Carries seven on/off feature flags read from JSON by Gson, with each lower-case JSON key mapped
 * onto a field through @SerializedName. The fields are boxed Booleans, so a key missing from the
 * payload leaves its flag null rather than false, and callers of the getters must handle null.
 * Being Serializable lets the object travel in an Intent or Bundle.
 */
package com.torsalix.bbinstant.bb_sdk_helpers;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SDKFeature implements Serializable {
    @SerializedName("aboutus")
    private Boolean aboutus;
    @SerializedName("refer")
    private Boolean refer;
    @SerializedName("showlocation")
    private Boolean showlocation;
    @SerializedName("showoffers")
    private Boolean showoffers;
    @SerializedName("showpayment")
    private Boolean showpayment;
    @SerializedName("showrecharge")
    private Boolean showrecharge;
    @SerializedName("showwallet")
    private Boolean showwallet;

    public SDKFeature() {
    }

    public Boolean getAboutus() {
        return aboutus;
    }

    public void setAboutus(Boolean aboutus) {
        this.aboutus = aboutus;
    }

    public Boolean getRefer() {
        return refer;
    }

    public void setRefer(Boolean refer) {
        this.refer = refer;
    }

    public Boolean getShowlocation() {
        return showlocation;
    }

    public void setShowlocation(Boolean showlocation) {
        this.showlocation = showlocation;
    }

    public Boolean getShowoffers() {
        return showoffers;
    }

    public void setShowoffers(Boolean showoffers) {
        this.showoffers = showoffers;
    }

    public Boolean getShowpayment() {
        return showpayment;
    }

    public void setShowpayment(Boolean showpayment) {
        this.showpayment = showpayment;
    }

    public Boolean getShowrecharge() {
        return showrecharge;
    }

    public void setShowrecharge(Boolean showrecharge) {
        this.showrecharge = showrecharge;
    }

    public Boolean getShowwallet() {
        return showwallet;
    }

    public void setShowwallet(Boolean showwallet) {
        this.showwallet = showwallet;
    }

}
