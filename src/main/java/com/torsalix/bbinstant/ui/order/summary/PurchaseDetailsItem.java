/*
 * Holds the date, machine location and short order number shown in the purchase-details row, built
 * from an OrderHistory by from().
 */
package com.torsalix.bbinstant.ui.order.summary;

import com.torsalix.bbinstant.core.DateUtils;
import com.torsalix.bbinstant.ui.order.history.entity.OrderHistory;

public class PurchaseDetailsItem implements SummaryItem {
    private String dateTime;
    private String location;
    private String orderNum;

    public PurchaseDetailsItem(String dateTime, String location, String orderNum) {
        this.dateTime = dateTime;
        this.location = location;
        this.orderNum = orderNum;
    }

    public static PurchaseDetailsItem from(OrderHistory history) {
        // The order number keeps only the id text before its first hyphen, so "12-34" becomes "12"
        // and an id with no hyphen stays whole; SummaryPresenter.onTapReport derives the same
        // value for the report request.
        return new PurchaseDetailsItem(DateUtils.monthAbbrivatedDateTime(history.getDate()),
                history.getMachineLocation(),
                String.valueOf(history.getId()).split("-")[0]);
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getLocation() {
        return location;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
