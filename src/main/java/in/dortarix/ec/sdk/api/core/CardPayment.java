/*
 * Builds a card payment request. The constructor tags the payment type and prefills the locker,
 * expiry and security-code fields, and the setters normalize or store card data. validate checks
 * the card number's length against its detected brand before running the shared missing-field
 * check. Validations holds static brand detection by prefix and by Rupay range, which isCardValid
 * uses to pick the expected length. The overrides of inherited setters only narrow the return
 * type, so chained calls stay on CardPayment.
 */
package in.dortarix.ec.sdk.api.core;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import in.dortarix.ec.sdk.api.PaymentInstrument;
import in.dortarix.ec.sdk.exceptions.DortarixInvalidFieldException;

import java.util.regex.Pattern;

public class CardPayment extends AbstractPayment {
    /**
     * Checked on top of the basic keys. save_to_locker is present from construction onward unless
     * it is removed through getProperties.
     */
    private String[] requiredKeys = {"card_number", "save_to_locker"};

    public CardPayment() {
        super();
        this.apiRequestFields.put("payment_method_type", PaymentInstrument.CARD.getPaymentInstrument());
        // These defaults make the locker, expiry and security-code keys exist even if the caller
        // never sets them; the setters below replace them.
        this.apiRequestFields.put("save_to_locker", "false");
        setCardExpDate("12", "49");
        setCardSecurityCode("111");
    }

    /**
     * @param authType The authorization method
     */
    public CardPayment setAuthType(@NonNull String authType) {
        this.apiRequestFields.put("auth_type", authType);
        return this;
    }

    /**
     * @param exp_month Expiration Month
     * @param exp_year Expiration Year
     */
    public CardPayment setCardExpDate(@NonNull @Size(2) String exp_month, @NonNull @Size(2) String exp_year) {
        setCardExpMonth(exp_month);
        setCardExpYear(exp_year);
        return this;
    }

    /**
     *
     * @param cardExpMonth Card Expiry Month
     */
    public CardPayment setCardExpMonth(@NonNull String cardExpMonth) {
        // Pads a single character, so "7" becomes "07"; longer input is stored as given.
        if (cardExpMonth.length() == 1) {
            cardExpMonth = "0" + cardExpMonth;
        }
        this.apiRequestFields.put("card_exp_month", cardExpMonth);
        return this;
    }

    /**
     *
     * @param cardExpYear Card Expiry Year
     */
    public CardPayment setCardExpYear(@NonNull String cardExpYear) {
        // Keeps only the last two characters, so a four-digit year keeps its last two digits and a
        // two-digit year is unchanged. Input shorter than two characters throws
        // StringIndexOutOfBoundsException.
        cardExpYear = "" + cardExpYear.charAt(cardExpYear.length()-2) + cardExpYear.charAt(cardExpYear.length()-1);
        this.apiRequestFields.put("card_exp_year", cardExpYear);
        return this;
    }

    /**
     * @param cardNumber Card Number
     */
    public CardPayment setCardNumber(@NonNull String cardNumber) {
        this.apiRequestFields.put("card_number", cardNumber);
        return this;
    }

    /**
     * @param cvv CVV of the card being used
     */
    public CardPayment setCardSecurityCode(@NonNull @Size(min = 3, max = 4) String cvv) {
        this.apiRequestFields.put("card_security_code", cvv);
        return this;
    }

    /**
     * @param nameOnCard The cardholder's name
     */
    public CardPayment setNameOnCard(@Nullable String nameOnCard) {
        // A null name is stored as a null value, and the key then counts as present during
        // validation.
        this.apiRequestFields.put("name_on_card", nameOnCard);
        return this;
    }

    /**
     * Save the card or not
     */
    public CardPayment shouldSaveCard(boolean option) {
        this.apiRequestFields.put("save_to_locker", String.valueOf(option));
        return this;
    }

    /**
     * Throws DortarixInvalidFieldException before the missing-field check when the number fails the
     * length rules.
     */
    public void validate() throws DortarixInvalidFieldException {
        // The number is checked only when present, so a missing number falls through to the
        // required-key check and is reported as missing rather than invalid.
        if (apiRequestFields.containsKey("card_number") && !Validations.isCardValid(apiRequestFields.get("card_number"))) {
            throw new DortarixInvalidFieldException("Invalid card number");
        }
        super.validate(requiredKeys);
    }

    public CardPayment setAuthMethod(@AuthMethod @NonNull String authMethod) {
        super.setAuthMethod(authMethod);
        return this;
    }

    public CardPayment setEndUrlRegexes(@NonNull @Size(min = 1) String[] endUrls) {
        super.setEndUrlRegexes(endUrls);
        return this;
    }

    public CardPayment setMerchantId(@NonNull String merchantId) {
        super.setMerchantId(merchantId);
        return this;
    }

    public CardPayment setOrderId(@NonNull String orderId) {
        super.setOrderId(orderId);
        return this;
    }

    public CardPayment setRedirect(boolean option) {
        super.setRedirect(option);
        return this;
    }

    public CardPayment useJsonFormat(boolean option) {
        super.useJsonFormat(option);
        return this;
    }

    @SuppressWarnings("WeakerAccess")
    public static final class Validations {
        /**
         * Inclusive pairs of six-digit prefixes, checked by doesFallInRupayRange.
         */
        public static int[][] rupayRanges = {
                {508500,508999},
                {606985,607384},
                {607385,607484},
                {607485,607984},
                {608001,608100},
                {608101,608200},
                {608201,608300},
                {608301,608350},
                {608351,608500},
                {652150,652849},
                {652850,653049},
                {653050,653149},
        };

        public static boolean doesFallInRupayRange(@NonNull @Size(6) String testNumber) {
            // Non-digits are stripped before parsing, so spaces or dashes do not count toward the
            // six digits. If fewer than six digits remain, substring throws.
            testNumber = testNumber.replaceAll("[^\\d]","");

            // Example: for 6080011234567890 the prefix is 608001, which falls inside the pair that
            // starts at 608001.
            Integer firstSix = Integer.parseInt(testNumber.substring(0, 6));
            for (int[] rupayRange : rupayRanges) {
                if (firstSix >= rupayRange[0] && firstSix <= rupayRange[1]) {
                    return true;
                }
            }
            return false;
        }

        public static final String maestroPattern = "^(5018|5081|5044|504681|5020|5038|603845|603123|6304|6759|676[1-3]|6220|504834|504817|504645)\\d*";

        @CheckResult
        @Nullable
        public static String getCardBrand(@NonNull String cardNumber) {
            // Needs at least two characters. The checks run in this order and the first match
            // wins, so a number starting with 6220 is reported as Maestro before the Discover
            // pattern for 622 is tried.
            String firstTwo = cardNumber.substring(0, 2);

            if (firstTwo.matches("51|52|53|54|55")) return "MasterCard".toUpperCase();

            if (cardNumber.startsWith("4")) return "Visa".toUpperCase();

            if (cardNumber.startsWith("34") || cardNumber.startsWith("37")) return "Amex".toUpperCase();

            if (Pattern.matches(maestroPattern, cardNumber)) return "Maestro".toUpperCase();

            // Pattern.matches must cover the whole string, so any non-digit after the prefix stops
            // these patterns from matching.
            if (Pattern.matches("^36\\d*|38\\d*|30[0-5]\\d*", cardNumber)) return "Diners".toUpperCase();

            if (Pattern.matches("^6011\\d*|65\\d*|64[4-9]\\d*|622\\d*", cardNumber)) return "Discover".toUpperCase();

            if (doesFallInRupayRange(cardNumber)) return "Rupay".toUpperCase();

            if (cardNumber.startsWith("35")) return "JCB";

            // Null means no known brand; isCardValid then applies only the 12-character minimum.
            return null;
        }

        @CheckResult
        public static boolean isCardValid(@NonNull @Size(min = 12, max = 24) String cardNumber) {
            // A null brand becomes empty so the comparisons below can run, and it then takes the
            // final branch.
            String brand = getCardBrand(cardNumber);
            if (brand == null) {
                brand = "";
            }
            boolean result = true;

            // equalsIgnoreCase matches the upper-case names returned by getCardBrand. Example: a
            // 15-character number starting with 37 is AMEX and passes, while the same prefix with
            // 16 characters fails.
            if (brand.equalsIgnoreCase("VISA") || brand.equalsIgnoreCase("MasterCard")) {
                if (cardNumber.length() != 16) {
                    result = false;
                }
            }

            else if (brand.equalsIgnoreCase("AMEX")) {
                if (cardNumber.length() != 15) {
                    result = false;
                }
            }

            else if (brand.equalsIgnoreCase("MAESTRO")) {
                if (cardNumber.length() != 16 && cardNumber.length() != 19) {
                    result = false;
                }
            }

            else if (brand.equalsIgnoreCase("DINERS")) {
                if (cardNumber.length() != 14) {
                    result = false;
                }
            }

            else {
                // Rupay, Discover, JCB and unrecognized numbers need only a minimum length of 12
                // characters here.
                if (cardNumber.length() < 12) {
                    result = false;
                }
            }

            return result;
        }
    }
}
