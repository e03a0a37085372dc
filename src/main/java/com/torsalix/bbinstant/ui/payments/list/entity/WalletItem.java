package com.torsalix.bbinstant.ui.payments.list.entity;

import com.torsalix.bbinstant.core.payments.newiml.Payment;

/**
 * Base wallet row holding only the type; icon and name are both derived from it, so a null type
 * fails on first read, not at construction.
 */
public class WalletItem implements PaymentItem.Wallet {

    private Payment.Type type;

    /**
     * Private, so outside code gets a plain item only through empty(); the nested subclasses can
     * still call it.
     */
    private WalletItem(Payment.Type type) {
        this.type = type;
    }

    /**
     * Builds an item carrying just the type, with no offer, balance or error text.
     */
    public static WalletItem empty(Payment.Type type) {
        return new WalletItem(type);
    }

    public int getIcon() {
        return type.logo();
    }

    public String getName() {
        return type.displayName();
    }

    @Override
    public Payment.Type type() {
        return type;
    }

    /**
     * {@link UnLinkedItem} extends {@link WalletItem} to add attributes that are commonly used by
     * unlinked wallets. The attributes are;
     * 1. Description/Offer text
     */
    public static class UnLinkedItem extends WalletItem {

        private String offer;

        public UnLinkedItem(Payment.Type type, String offer) {
            super(type);
            this.offer = offer;
        }

        public String getOffer() {
            return offer;
        }

        public void setOffer(String offer) {
            this.offer = offer;
        }
    }

    /**
     * {@link LinkedItem} is a {@link WalletItem} extension used by wallets linked by the user.
     * A linked wallet carries the user's balance to be displayed in the item.
     *
     * The attributes used by this class are;
     * 1. Amount/Balance in the wallet
     * 2. A description or an Offer text
     * 3. Balance visible tag - determines if the balance should be displayed or not.
     */
    public static class LinkedItem extends WalletItem {

        private String amount;
        private String offer;
        private boolean isBalanceVisible;

        public LinkedItem(Payment.Type type, String amount, String offer,
                          final boolean isBalanceVisible) {
            super(type);
            this.amount = amount;
            this.offer = offer;
            this.isBalanceVisible = isBalanceVisible;
        }

        public String getAmount() {
            return amount;
        }

        public String getOffer() {
            return offer;
        }

        public boolean isBalanceVisible() {
            return isBalanceVisible;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setBalanceVisible(boolean balanceVisible) {
            isBalanceVisible = balanceVisible;
        }

        public void setOffer(String offer) {
            this.offer = offer;
        }
    }

    /**
     * {@link DefaultItem} extends {@link LinkedItem} to add support for a item indicated as the
     * default item. The attributes include;
     * 1. Refer {@link LinkedItem}
     */
    public static class DefaultItem extends LinkedItem {

        /**
         * Adds no fields; only the class itself marks the item as the default one.
         */
        public DefaultItem(Payment.Type type, String amount, String offer,
                           final boolean isBalanceVisible) {
            super(type, amount, offer, isBalanceVisible);
        }
    }

    /**
     * {@link Kwik24WalletItem} extends {@link LinkedItem} to add support for a Kwik24 wallet.
     * The balance is always visible; the item tracks whether it is enabled and whether it
     * can be disabled.
     * The attributes of this class include;
     * 1. Refer {@link LinkedItem}
     * 2. Enabled Tag
     * 3. Can disable Tag
     */
    public static class Kwik24WalletItem extends LinkedItem {

        private boolean isEnabled;
        /**
         * Not a constructor argument, so it stays false until setCanDisable is called.
         */
        private boolean canDisable;

        public Kwik24WalletItem(Payment.Type type, String amount, String offer,
                                final boolean isEnabled) {
            // Balance visibility is always true at construction; setBalanceVisible can still
            // change it later.
            super(type, amount, offer, true);
            this.isEnabled = isEnabled;
        }

        public boolean canDisable() {
            return canDisable;
        }

        @Override
        public String getName() {
            // Always appends " Wallet" with a leading space, e.g. display name "Foo" gives "Foo
            // Wallet"; no suffix check is made here.
            return super.getName().concat(" Wallet");
        }

        public boolean isEnabled() {
            return isEnabled;
        }

        public void setCanDisable(boolean canDisable) {
            this.canDisable = canDisable;
        }

        public void setEnabled(boolean enabled) {
            isEnabled = enabled;
        }
    }

    /**
     * {@link NotEligibleItem} extends {@link UnLinkedItem} to add support to show an error message.
     * The attributes of this classes include;
     * 1. Error Icon
     * 2. Error String
     * 3. Refer {@link UnLinkedItem}
     */
    public static class NotEligibleItem extends UnLinkedItem {

        private int errorIcon;
        private String errorString;

        public NotEligibleItem(Payment.Type type, int icon, String errorString) {
            // Offer starts as the empty string, never null, since these rows show an error instead
            // of offer text.
            super(type, "");
            this.errorIcon = icon;
            this.errorString = errorString;
        }

        public int getErrorIcon() {
            return errorIcon;
        }

        public String getErrorString() {
            return errorString;
        }

        public void setErrorIcon(int errorIcon) {
            this.errorIcon = errorIcon;
        }

        public void setErrorString(String errorString) {
            this.errorString = errorString;
        }
    }
}
