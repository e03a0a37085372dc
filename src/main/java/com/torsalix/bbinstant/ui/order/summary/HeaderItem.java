package com.torsalix.bbinstant.ui.order.summary;

/**
 * A section title row of the order summary.
 */
public class HeaderItem implements SummaryItem {

    private final String title;

    public HeaderItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
