package com.torsalix.bbinstant.ui.wallet_history.entities;

/**
 * The date header above a day's wallet transactions.
 */
public class WalletHistoryHeaderModel implements WalletHistoryAbstractModel {

    private String timeStamp;

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
