/*
 * Marker type for items in the wallet history list. It has no members of its own.
 */
package com.torsalix.bbinstant.ui.wallet_history.entities;

public interface WalletHistoryAbstractModel {

}
