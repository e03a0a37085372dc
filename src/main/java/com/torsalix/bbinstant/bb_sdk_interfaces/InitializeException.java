/*
 * Checked exception for rejected SDK parameters whose message is prefixed with the numeric code:
 * code 8001 with "UserToken must not be null" reads "8001:UserToken must not be null". The nested
 * ErrorCode class holds the code values.
 */
package com.torsalix.bbinstant.bb_sdk_interfaces;

public class InitializeException extends Exception {

    private final Integer errorCode;

    public InitializeException(Integer errorCode, String message, Throwable e) {
        super(errorCode + ":" + message, e);
        this.errorCode = errorCode;
    }

    public static class ErrorCode {
        public static Integer INVALID_USERTOKEN = 8001;
        public static Integer INVALID_MERCHANT_ID = 8002;
        public static Integer INVALID_APPTYPE = 8003;
        public static Integer INVALID_PHONENUM_OR_EMAIL = 8004;
        public static final Integer INVALID_EMAIL = 8005;
        public static final Integer INVALID_PHONE_NUM = INVALID_EMAIL;
    }
}
