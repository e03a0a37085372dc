package com.torsalix.bbinstant.ui.order.history;

/**
 * The date header above a day's orders.
 */
public class OrderDate implements OrderItem {

    private final String date;

    public OrderDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
