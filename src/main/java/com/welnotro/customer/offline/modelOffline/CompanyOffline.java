/*
 * Gson-mapped company record with an id, code, name, subdomain, wallet frequency and active value,
 * plus nested locations; toString returns the name, so string conversion shows it.
 */
package com.welnotro.customer.offline.modelOffline;

import com.google.gson.annotations.SerializedName;

public class CompanyOffline {

    public int active;

    public long id;

    public String code;

    public String name;
    @SerializedName("subdomain")
    public String subdomain="";

    @SerializedName("locations")
    public LocationResponseOffline locationResponse;

    @SerializedName("wallet_frequency")
    public String walletFrequency;


    public String getCode() {
        return code;
    }

    public CompanyOffline setCode(String code) {
        this.code = code;
        return this;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return name;
    }
}
