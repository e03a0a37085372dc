/*
 * Gson envelope whose data key holds a single CompanyOffline.
 */
package com.welnotro.customer.offline.modelOffline;

import com.google.gson.annotations.SerializedName;

public class CompanyResponseOffline {
    @SerializedName("data")
    public CompanyOffline companyResponse;
}
