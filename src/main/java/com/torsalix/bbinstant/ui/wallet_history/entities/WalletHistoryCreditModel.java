/*
 * Row model for a credit transaction. It adds a referral bonus field to the shared base fields.
 */
package com.torsalix.bbinstant.ui.wallet_history.entities;

import androidx.annotation.Keep;

@Keep
public class WalletHistoryCreditModel extends WalletHistoryBaseModel implements WalletHistoryAbstractModel {

    /**
     * The presenter never sets this field, so it stays 0 unless other code sets it.
     */
    private int referralBonus;

    public int getReferralBonus() {
        return referralBonus;
    }

    public void setReferralBonus(int referralBonus) {
        this.referralBonus = referralBonus;
    }
}
