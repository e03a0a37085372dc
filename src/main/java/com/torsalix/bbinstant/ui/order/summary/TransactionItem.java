/*
 * Turns one payment transaction of an order into display strings for a row in the expandable list
 * under price details: a "Transaction No." label, a date formatted with a today or yesterday
 * prefix, the paid amount and a payment breakdown.
 */
package com.torsalix.bbinstant.ui.order.summary;

import com.torsalix.bbinstant.core.DateUtils;
import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.core.payments.newiml.Payment;
import com.torsalix.bbinstant.ui.order.history.entity.OrderHistory;

public class TransactionItem implements SummaryItem {
    private String id;
    private String date;
    private String paymentInfo;
    private String amount;

    public TransactionItem(String id, String date, String amount, String paymentInfo) {
        this.id = id;
        this.date = date;
        this.amount = amount;
        this.paymentInfo = paymentInfo;
    }

    public static TransactionItem from(OrderHistory.Transactions transaction) {
        // When nothing was paid by another mode, only the wallet part is shown, as "Wallet", the
        // escaped currency sign and the wallet amount; otherwise the payment mode's display name
        // and its amount come first, then "  |  " and the wallet part. Payment.Type.from is only
        // called in that second case.
        String info = transaction.getAmountPaidFromotherMode() == 0 ? "Wallet \u20B9".concat(StringUtils.trimDouble(transaction.getAmountPaidFromWallet())) :
                Payment.Type.from(transaction.getPaymentMode()).displayName() + "  \u20B9"
                        + StringUtils.trimDouble(transaction.getAmountPaidFromotherMode())
                        + "  |  " + "Wallet \u20B9".concat(StringUtils.trimDouble(transaction.getAmountPaidFromWallet()));

        return new TransactionItem("Transaction No. ".concat(transaction.getDueOrderId()),
                DateUtils.getTodayOrYesterdayPrefixedFormattedDate(transaction.getDate()),
                StringUtils.trimDouble(transaction.getPaidAmount()),
                info);
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getPaymentInfo() {
        return paymentInfo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPaymentInfo(String paymentInfo) {
        this.paymentInfo = paymentInfo;
    }
}
