package com.torsalix.bbinstant.ui.payments.list.entity;

/**
 * A section title row of the payment methods list.
 */
public class HeaderItem implements PaymentItem {

    private final String title;

    public HeaderItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
