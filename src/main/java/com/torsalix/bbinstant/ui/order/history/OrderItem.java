/*
 * Marker type for adapter rows, implemented by OrderDate and OrderProduct; Status holds the order
 * status texts that rows are compared against.
 */
package com.torsalix.bbinstant.ui.order.history;

public interface OrderItem {

    interface Status {
        String DUE_PENDING = "Due Pending";
        String DUE_COLLECTED = "Due Collected";
        String INCOMPLETE_PURCHASE = "Incomplete Purchase";
        String PAYMENT_PROCESSED = "Payment Processed";
    }

}
