/*
 * Reads and writes payment values in shared preferences: wallet and minimum-balance flags, the
 * last default payment type, a last balance, the minimum balance needed for a transaction, and a
 * stored print string. For each value, the no-argument method reads and the one-argument method of
 * the same name writes. Nothing is cached.
 */
package com.torsalix.bbinstant.core.persistance;

import com.torsalix.bbinstant.core.payments.newiml.Payment;

public class PaymentStore {
    private static PaymentStore store;
    private static final String MIN_BALANCE_REQUIRED = "min_balance_required";
    private static final String LAST_DEFAULT_PAYMENT = "last_default_payment";
    private static final String WAS_WALLET_ENABLED = "was_wallet_enabled";
    private static final String WAS_MIN_BALANCE_AVAILABLE = "was_min_balance_available";
    private static final String LAST_KWIK24_BALANCE = "last_kwik24_balance";
    private static final String SIMPL_FINGURE_PRINT = "simpl_fingure_print";

    private PaymentStore() {
    }

    public static PaymentStore get() {
        if (store == null)
            store = new PaymentStore();

        return store;
    }

    /**
     * Despite its name, this overload stores the flag. The no-argument form reads it and yields
     * false when it was never set.
     */
    public void isWalletEnabled(boolean enabled) {
        PreferenceStore.get().setDefaultsBoolean(WAS_WALLET_ENABLED, enabled);
    }

    public boolean isWalletEnabled() {
        return PreferenceStore.get().getDefaultsBoolean(WAS_WALLET_ENABLED);
    }

    /**
     * Returns null when no type was saved; otherwise the stored string is turned into a type by
     * Payment.Type.from.
     */
    public Payment.Type lastDefaultPayment() {
        String type = PreferenceStore.get().getDefaults(LAST_DEFAULT_PAYMENT);
        return type == null ? null : Payment.Type.from(type);
    }

    public void lastDefaultPayment(String type) {
        PreferenceStore.get().setDefaults(LAST_DEFAULT_PAYMENT, type);
    }

    /**
     * Returns Integer.MIN_VALUE when no balance was ever saved, which keeps it distinct from a
     * saved zero.
     */
    public int lastKwik24Balance() {
        return PreferenceStore.get().getIntDefaults(LAST_KWIK24_BALANCE);
    }

    public void lastKwik24Balance(int balance) {
        PreferenceStore.get().setDefaults(LAST_KWIK24_BALANCE, balance);
    }

    public void lastMinBalanceAvailable(boolean available) {
        PreferenceStore.get().setDefaultsBoolean(WAS_MIN_BALANCE_AVAILABLE, available);
    }

    public boolean lastMinBalanceAvailable() {
        return PreferenceStore.get().getDefaultsBoolean(WAS_MIN_BALANCE_AVAILABLE);
    }

    /**
     * Also returns Integer.MIN_VALUE until an amount is stored.
     */
    public int minBalanceToMakeTransaction() {
        return PreferenceStore.get().getIntDefaults(MIN_BALANCE_REQUIRED);
    }

    public void minBalanceToMakeTransaction(int amount) {
        PreferenceStore.get().setDefaults(MIN_BALANCE_REQUIRED, amount);
    }

    public String simpleFingerPrint() {
        return PreferenceStore.get().getDefaults(SIMPL_FINGURE_PRINT);
    }

    public void simpleFingerPrint(String print) {
        PreferenceStore.get().setDefaults(SIMPL_FINGURE_PRINT, print);
    }

}
