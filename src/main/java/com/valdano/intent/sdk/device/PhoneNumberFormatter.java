package com.valdano.intent.sdk.device;

public final class PhoneNumberFormatter {
    private PhoneNumberFormatter() {
    }

    /**
     * The 10-digit national number with the country code for UPI: "+91 98765-43210",
     * "09876543210" and "9876543210" all give "919876543210". Anything else gives "".
     */
    public static String normalize(String phoneNumber) {
        if (phoneNumber == null) {
            return "";
        }
        String digits = phoneNumber.replaceAll("[^0-9]", "");
        if (digits.length() == 12 && digits.startsWith("91")) {
            digits = digits.substring(2);
        } else if (digits.length() == 11 && digits.startsWith("0")) {
            digits = digits.substring(1);
        }
        return digits.length() == 10 ? "91" + digits : "";
    }
}
