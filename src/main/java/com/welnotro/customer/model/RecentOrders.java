/*
 * Holds the closed and open order summaries from a plain Gson response, and neither getter returns
 * null.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

public class RecentOrders {
@SerializedName("lastClosedOrders")
    LastClosedOrders lastClosedOrders;
@SerializedName("lastOpenOrders")
    LastOpenOrders lastOpenOrders;

    public LastClosedOrders getLastClosedOrders() {
        // A missing section gives a new empty object each call, which is not stored, so changes to
        // it are lost.
        return lastClosedOrders==null?new LastClosedOrders():lastClosedOrders;
    }

    public LastOpenOrders getLastOpenOrders() {
        return lastOpenOrders==null?new LastOpenOrders():lastOpenOrders;
    }

    public void setLastClosedOrders(LastClosedOrders lastClosedOrders) {
        this.lastClosedOrders = lastClosedOrders;
    }

    public void setLastOpenOrders(LastOpenOrders lastOpenOrders) {
        this.lastOpenOrders = lastOpenOrders;
    }
}
