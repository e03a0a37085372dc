/*
 * Central store of string keys: preference names, an analytics API key and relative REST endpoint
 * paths grouped by feature. Every value is a plain String and none are combined here. Paths carry
 * no host or leading slash, and several end in "=" or "/" so that a value can be appended.
 */
package com.torsalix.bbinstant.core;

public class Constants {


    /**
     * The string values, not the constant names, are what serve as keys, so changing a value makes
     * lookups miss anything stored under the old string.
     */
    public static class Preference {
        public static final String SIMPL_FINGER_PRINT = "SIMPL_FINGER_PRINT";
        public static final String HAS_USER_ALREADY_TAPPED_RATE_NOW = "hasUserPressedRateNow";
        public static final String HAS_SENT_INSTALL_EVENT_TO_MO_ENGAGE = "hasSentInstallEventToMoengage";
        public static final String SHOULD_SHOW_OFFLINE_HEADS_UP = "shouldShowOfflineHeadsUp";
    }

    public static class ApiKey {
        public static String MO_ENGAGE_API_KEY = "YOUR_MOENGAGE_API_KEY";
    }

    public static class Urls {
        public static class Referral {
            /**
             * The trailing slash leaves room for a path segment appended after it.
             */
            public static final String VERIFY_REFERRAL = "kwik24/v2/referal/";
        }
        public static class Feedback {
            public static final String FEEDBACK = "kwik24/v2/feedback";
        }

        public static class Offers {
            public static final String OFFERS = "kwik24/v3/payment/offers";
        }

        public static class Payment {

            public static final String SYNC_BALANCE = "kwik24/v2/payment/balance";
            public static final String WALLET_HISTORY = "kwik24/v2/payment/wallethistory";
            public static final String PAYTM_ADD_MONEY = "kwik24/v2/payment/paytm/add";
            /**
             * Uses the auth prefix rather than kwik24, and like VERIFY_REFERRAL ends in a slash
             * for an appended segment.
             */
            public static final String PAYTM_REGISTER = "auth/v2/payment/register/";
            public static final String KWIK24_ADD_MONEY = "kwik24/v2/payment/kwik24credit/add";
            public static final String AVAILABLE_PAYMENTS = "kwik24/v2/payment";
            /**
             * Query-style paths end with "=", so the value is concatenated directly:
             * EMPLOYEE_VERIFY_OTP + "123456" gives
             * "kwik24/v2/payment/employerwallet/activate?otp=123456".
             */
            public static final String EMPLOYEE_VERIFY_OTP  = "kwik24/v2/payment/employerwallet/activate?otp=";
            public static final String EMPLOYEE_REGISTER = "kwik24/v2/payment/employerwallet";
            public static final String ZETASODEXO_REGISTRATION = "kwik24/v2/payment/zetasodexo";
            public static final String EMPLOYER_LIST = "kwik24/v2/employer";
            public static final String ZETASODEXO_DEBIT_PAYLOAD = "kwik24/v2/payment/zetasodexo/debit";
            /**
             * Same path as ZETASODEXO_DEBIT_PAYLOAD, told apart only by the transactionid query
             * parameter.
             */
            public static final String ZETASODEXO_TRANSACTION_ACK = "kwik24/v2/payment/zetasodexo/debit?transactionid=";
            public static final String ZETASODEXO_OTP_VERIFY = "kwik24/v2/payment/zetasodexo/activate?otp=";
            public static final String LAZYPAY_REGISTRATION = "kwik24/v2/payment/lazypay";
            public static final String LAZYPAY_ELIGIBILITY = "kwik24/v2/payment/eligibility";
            public static final String SYNC_BALANCE_TYPE = "kwik24/v2/payment/balance?paymenttype=";
            public static final String LAZYPAY_VERIFY_OTP = "kwik24/v2/payment/lazypay/activate?otp=";
        }

        public static class OrderHistory {
            public static final String ORDERS = "kwik24/v2/payment/orders";
            public static final String LAST_ORDER = "kwik24/v3/orders/last";
        }

        public static class Machine {
            /**
             * Fixes uatype to Android and expects the version string appended after uaversion=.
             */
            public static final String PRE_FLIGHT = "kwik24/v2/payment/preflight?uatype=Android&uaversion=";
        }


    }
}
