/*
 * Contracts for the payments layer. The Type enum maps each payment method to its server string,
 * display name and logo. BalanceDetails is the read-only view of a balance, Wallet lists the
 * operations every wallet supports, and Eligible covers types with a separate eligibility check.
 * Type.from and Type.value convert between server strings and constants, and the factories in
 * BasicWallet switch on Type to choose a wallet subclass.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import android.util.Pair;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.repository.Result;

import io.reactivex.Single;

public interface Payment {

    enum Type {
        KWIK24CREDIT, PAYTM, ZETASODEXO, SIMPL, LAZYPAY, EMPLOYER, HB;

        /**
         * These are the server strings. Matching in from() is exact and case-sensitive, so "HB"
         * matches but "hb" does not, and the employer type uses "employerwallet".
         */
        private static final String kwik24credit = "kwik24credit";
        private static final String paytm = "paytm";
        private static final String zetasodexo = "zetasodexo";
        private static final String simpl = "simpl";
        private static final String lazypay = "lazypay";
        private static final String employer = "employerwallet";
        private static final String hb = "HB";

        /**
         * Inverse of value() for every constant. Returns null for an unknown string, and
         * BasicWallet.from skips such entries.
         */
        public static Type from(String value) {
            switch (value) {
                case kwik24credit:
                    return KWIK24CREDIT;
                case paytm:
                    return PAYTM;
                case simpl:
                    return SIMPL;
                case lazypay:
                    return LAZYPAY;
                case zetasodexo:
                    return ZETASODEXO;
                case employer:
                    return EMPLOYER;
                case hb:
                    return HB;
                default:
                    return null;
            }
        }

        public String displayName() {
            switch (this) {
                case KWIK24CREDIT:
                    return "bbinstant";
                case PAYTM:
                    return "Paytm";
                case SIMPL:
                    return "Simpl";
                case LAZYPAY:
                    return "LazyPay";
                case ZETASODEXO:
                    return "Sodexo";
                case EMPLOYER:
                    return "Employer Wallet";
                case HB:
                    return "HB";
                default:
                    return null;
            }
        }

        /**
         * Returns a drawable resource id; HB reuses the employer wallet icon.
         */
        public int logo() {
            switch (this) {
                case KWIK24CREDIT:
                    return R.drawable.icon_wallet;
                case PAYTM:
                    return R.drawable.icon_paytm;
                case SIMPL:
                    return R.drawable.icon_simpl;
                case LAZYPAY:
                    return R.drawable.icon_lazypay;
                case ZETASODEXO:
                    return R.drawable.icon_sodexo;
                case EMPLOYER:
                    return R.drawable.icon_employer_wallet;
                case HB:
                    return R.drawable.icon_employer_wallet;
                default:
                    return -1;
            }
        }

        public String value() {
            switch (this) {
                case KWIK24CREDIT:
                    return kwik24credit;
                case PAYTM:
                    return paytm;
                case SIMPL:
                    return simpl;
                case LAZYPAY:
                    return lazypay;
                case ZETASODEXO:
                    return zetasodexo;
                case EMPLOYER:
                    return employer;
                case HB:
                    return hb;
                default:
                    return null;
            }
        }

    }

    /**
     * Read-only view of a balance; wallets replace the whole object to change any value.
     */
    interface BalanceDetails {
        double balance();

        String displayName();

        boolean isAuthenticated();

        boolean isEcr();

        boolean isMinimumBalanceAvailable();

        boolean isRegistered();

        double minimumBalance();

        Type type();
    }

    interface Wallet {
        /**
         * Each implementation here calls Result exactly once, with either success(true) or
         * failed(CheckoutException).
         */
        void canOpenDoor(double baseAmount, Result<Boolean> result);

        boolean isBalanceVisible();

        void link();

        BalanceDetails model();

        String name();

        Single<Boolean> setDefault();

        Single<Boolean> unlink();
    }

    /**
     * Implemented by LazyPayWallet; the pair carries the type and whether it is eligible.
     */
    interface Eligible {
        Single<Pair<Type, Boolean>> getEligibility();
    }
}
