/*
 * Gson envelope whose data key holds the list of LocationOffline entries.
 */
package com.welnotro.customer.offline.modelOffline;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LocationResponseOffline {
    @SerializedName("data")
    public ArrayList<LocationOffline> locations;
}
