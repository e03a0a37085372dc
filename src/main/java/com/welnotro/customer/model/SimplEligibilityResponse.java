package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's answer whether an order can be paid later with Simpl: the gateway page to open.
 */
public class SimplEligibilityResponse {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("redirection_url")
        private String redirectionUrl;

        public String getRedirectionUrl() {
            return redirectionUrl;
        }
    }
}
