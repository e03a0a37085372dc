/*
 * Marker type for every row the summary adapter shows, plus the header titles placed between
 * sections.
 */
package com.torsalix.bbinstant.ui.order.summary;

public interface SummaryItem {

    public interface Headers {
        String PURCHASE_DETAILS = "PURCHASE DETAILS";
        String PRODUCT_ITEMS = "ITEMS";
        String PRICE_DETAILS = "PRICE DETAILS";
    }
}
