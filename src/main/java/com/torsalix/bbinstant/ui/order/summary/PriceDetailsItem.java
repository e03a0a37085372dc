/*
 * Holds the display strings for the price-details row of an order summary, built from an
 * OrderHistory by from(), which also turns each of the order's transactions into a TransactionItem
 * for the expandable list under the prices. Every amount is stored already formatted by
 * StringUtils.trimDouble, so the adapter only prefixes a currency sign.
 */
package com.torsalix.bbinstant.ui.order.summary;

import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.ui.order.history.entity.OrderHistory;

import java.util.LinkedList;
import java.util.List;

public class PriceDetailsItem implements SummaryItem {

    private String subTotal;
    private String offerDiscount;
    private String amoutPaid;
    private String due;
    private List<TransactionItem> items;

    public PriceDetailsItem(String subTotal, String offerDiscount, String amoutPaid, String due, List<TransactionItem> items) {
        this.subTotal = subTotal;
        this.offerDiscount = offerDiscount;
        this.amoutPaid = amoutPaid;
        this.items = items;
        this.due = due;
    }

    /**
     * The subtotal adds the discount back onto the amount: amount 90 with discount applied 10
     * gives a subtotal from 100, while the discount row shows 10.
     */
    public static PriceDetailsItem from(OrderHistory history) {

        // Transactions keep the order of history.getTransactions(); an empty list gives no items,
        // which the adapter uses to hide the expand icon.
        List<TransactionItem> items = new LinkedList<>();
        for (OrderHistory.Transactions transaction : history.getTransactions()) {
            items.add(TransactionItem.from(transaction));
        }
        return new PriceDetailsItem(
                StringUtils.trimDouble(history.getAmount() + history.getDiscountApplied()),
                StringUtils.trimDouble(history.getDiscountApplied()),
                StringUtils.trimDouble(history.getPaidAsOfThisOrder()),
                StringUtils.trimDouble(history.getBalanceAsOfThisOrder()),
                items
        );
    }

    public String getAmoutPaid() {
        return amoutPaid;
    }

    public String getDue() {
        return due;
    }

    public List<TransactionItem> getItems() {
        return items;
    }

    public String getOfferDiscount() {
        return offerDiscount;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setAmoutPaid(String amoutPaid) {
        this.amoutPaid = amoutPaid;
    }

    public void setDue(String due) {
        this.due = due;
    }

    public void setItems(List<TransactionItem> items) {
        this.items = items;
    }

    public void setOfferDiscount(String offerDiscount) {
        this.offerDiscount = offerDiscount;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }
}
