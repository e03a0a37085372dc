/*
 * Stores a name, a phone number and two flags in an insertion-ordered map and hands it to the
 * inherited trackerPayload with addMap. Both constructors go through init, one with direct
 * arguments and one with values from a Builder filled by chainable setters.
 */
package com.torsalix.bbinstant.labs.plower.events.old;

import com.torsalix.bbinstant.labs.plower.events.BasicEvent;

import java.util.LinkedHashMap;
import java.util.Map;

@Deprecated
public class Login extends BasicEvent {
    private Map<String, Object> map = new LinkedHashMap<>();

    public Login(String name, String phoneNumber, boolean wasOtpSent, boolean wasOtpVerified) {
        init(name, phoneNumber, wasOtpSent, wasOtpVerified);

    }

    private void init(String name, String phoneNumber, boolean wasOtpSent, boolean wasOtpVerified) {
        map.put(Key.EVENT_NAME, name);
        map.put(Key.PHONE_NUMBER, phoneNumber);
        // Both booleans are autoboxed to Boolean values in the map.
        map.put(Key.WAS_OTP_SENT, wasOtpSent);
        map.put(Key.WAS_VERIFIED, wasOtpVerified);
        trackerPayload.addMap(map);
    }

    public Login(Builder builder) {
        init(builder.name, builder.phoneNumber, builder.wasOtpSent, builder.wasOtpVerified);
    }


    private class Key {
        public static final String EVENT_NAME = "event_name";
        public static final String PHONE_NUMBER = "phone_number";
        /**
         * These two keys are camelCase, unlike the snake_case event_name and phone_number.
         */
        public static final String WAS_OTP_SENT = "wasOTPSent";
        public static final String WAS_VERIFIED = "wasVerified";
    }

    /**
     * Non-static inner class, so it needs an enclosing Login instance. wasOtpSent and
     * wasOtpVerified stay false unless set, so build() then records false for both, while unset
     * strings are recorded as null.
     */
    public class Builder {
        private String name;
        private String phoneNumber;
        private boolean wasOtpSent;
        private boolean wasOtpVerified;

        public String getName() {
            return name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public boolean isWasOtpSent() {
            return wasOtpSent;
        }

        public boolean isWasOtpVerified() {
            return wasOtpVerified;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder setWasOtpSent(boolean wasOtpSent) {
            this.wasOtpSent = wasOtpSent;
            return this;
        }

        public Builder setWasOtpVerified(boolean wasOtpVerified) {
            this.wasOtpVerified = wasOtpVerified;
            return this;
        }

        public Login build() {
            return new Login(this);
        }
    }
}
