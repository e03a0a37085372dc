/*
 * Row model for any non-credit transaction. It carries only the base fields.
 */
package com.torsalix.bbinstant.ui.wallet_history.entities;

import androidx.annotation.Keep;

@Keep
public class WalletHistoryDebitModel extends WalletHistoryBaseModel implements WalletHistoryAbstractModel {
}
