/*
 * Groups the SDK's integer error types, progress status codes, request states and credential
 * request strings, along with converters between error types and string error codes.
 * isCrucialError and getErrorCode cover the same five types. getKnownClientError maps a wider set
 * of codes back to types and falls back to ERROR_TYPE_UNKNOWN_USER_ERROR. The annotation types use
 * source retention, so they are dropped at compile time and only tag constants in source.
 */
package com.valdano.android.sdk.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds only static constants and static helpers; no instance state exists.
 */
@SuppressWarnings("WeakerAccess")
public final class Type {
  // Error types
  public static final int ERROR_TYPE_UNAUTHORIZED = 1000;
  /**
   * The 6xxx values run 6001 to 6022 and continue at 6033 to 6037 further down, with 6000 defined
   * lower as the unknown user error. Values are not listed in numeric order, so check the whole
   * list before choosing a new one.
   */
  public static final int ERROR_TYPE_USER_IS_BLOCKED = 6001;
  public static final int ERROR_TYPE_INVALID_OTP = 6002;
  public static final int ERROR_TYPE_OTP_EXPIRED = 6003;
  public static final int ERROR_TYPE_TRY_LATER = 6004;
  public static final int ERROR_TYPE_VPA_ALREADY_EXISTS = 6005;
  public static final int ERROR_TYPE_OTP_LIMIT_EXHAUSTED = 6006;
  public static final int ERROR_TYPE_OTP_ALREADY_VERIFIED = 6007;
  public static final int ERROR_TYPE_USER_ALREADY_EXISTS = 6008;
  public static final int ERROR_TYPE_USER_DOES_NOT_EXIST = 6009;
  public static final int ERROR_TYPE_USER_INVALID_PIN = 6010;
  public static final int ERROR_TYPE_OTP_REQUIRED = 6011;
  public static final int ERROR_TYPE_USER_IS_BLACKLISTED = 6012;
  public static final int ERROR_FETCHING_TRANSACTION_ID = 6013;
  public static final int ERROR_FETCHING_USER_DETAILS = 6014;
  public static final int ERROR_FETCHING_CRED_BLOCK = 6015;
  public static final int ERROR_TYPE_USER_REGISTRATION_PENDING = 6016;
  public static final int ERROR_TYPE_USER_LOGOUT = 6017;
  public static final int ERROR_TYPE_DEVICE_BLACKLISTED = 6018;
  public static final int ERROR_TYPE_UPI_NOT_REGISTERED = 6019;
  public static final int ERROR_TYPE_INVALID_DEVICE = 6020;
  public static final int ERROR_TYPE_DATA_NOT_AVAILABLE = 6021;
  public static final int ERROR_TYPE_INVALID_URL = 6022;
  public static final int ERROR_NO_INTERNET = 9000;
  public static final int ERROR_TYPE_MOBLIE_NUMBER_MISMATCH = 6035;
  public static final int ERROR_TYPE_COULD_NOT_LOAD_URL = 6034;
  public static final int ERROR_TYPE_WALLET_LIMIT_BREACHED = 6037;

  public static final int ERROR_RESUME_MAILBOX_ID_NOT_FOUND = 18000;

  public static final int ERROR_TYPE_INVALID_REQUEST = 12000;

  public static final int ERROR_TYPE_TIMEOUT = 11000;

  public static final int ERROR_NEXUS_PROMISE = 6036;

  public static final int ERROR_TYPE_INVALID_RESPONSE = 10000;

  public static final int ERROR_TYPE_PRE_CONDITION_FAILED = 17000;


  public static final int ERROR_TYPE_TOKEN_INVALID = 8000;
  public static final int ERROR_TYPE_NONE = 7000;

  public static final int ERROR_TYPE_UNKNOWN = 5000;
  public static final int ERROR_GETTING_REDIRECT_URL = 6033;
  public static final int ERROR_TYPE_NETWORK_ERROR = 3000;
  public static final int ERROR_TYPE_SERVER_ERROR = 4000;
  /**
   * This is the result getKnownClientError returns for a null or unmatched code.
   */
  public static final int ERROR_TYPE_UNKNOWN_USER_ERROR = 6000;
  public static final int ERROR_TYPE_CLIENT_ERROR = 2000;
  public static final int ERROR_TYPE_FORBIDDEN = 13000;
  public static final int ERROR_TYPE_TOKEN_GENERATE_INVALID = 14000;
  public static final int ERROR_TYPE_VPA_NOT_FOUND = 16000;

  public static final int ERROR_USER_PRIMARY_VPA_NOT_FOUND = 15000;


  /**
   * Status codes run contiguously from 101 to 110 and overlap none of the error values.
   */
  public static final int STATUS_CODE_COMPLETED_FETCHING_TRANSACTION_ID = 101;
  public static final int STATUS_CODE_FETCHING_DATA_FROM_NETWORK = 102;
  public static final int STATUS_CODE_PROCESSING_REQUEST = 103;
  public static final int STATUS_CODE_REQUESTING_OTP = 104;
  public static final int STATUS_CODE_FETCHING_CRED_BLOCK = 105;
  public static final int STATUS_CODE_COMPLETED_FETCHING_USER_DETAILS = 106;
  public static final int STATUS_CODE_SUBMITTED_TO_MAILBOX = 107;
  public static final int STATUS_CODE_MAILBOX_RESPONDED = 108;
  public static final int STATUS_CODE_LOADING_NPCI = 109;
  public static final int STATUS_COMPLETED_PG_PAYMENT = 110;


  /**
   * Source retention keeps this annotation out of class files, so nothing can read it by
   * reflection at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ErrorType {
  }

  /**
   * Request states are the small values 1 to 3, separate from both the error and status ranges.
   */
  public static final int REQUEST_STATUS_FETCHING = 1;
  public static final int REQUEST_STATUS_COMPLETED = 2;
  public static final int REQUEST_STATUS_ERROR = 3;


  @Retention(RetentionPolicy.SOURCE)
  public @interface RequestStatus {
  }

  /**
   * Returns true for exactly five types: UNAUTHORIZED, USER_IS_BLOCKED, USER_IS_BLACKLISTED,
   * FORBIDDEN and TOKEN_GENERATE_INVALID. Any other value, including an undefined int, gives
   * false. The case labels must stay distinct constants or the switch fails to compile.
   */
  public static boolean isCrucialError(int errorType) {
    switch (errorType) {
      case ERROR_TYPE_UNAUTHORIZED:
      case ERROR_TYPE_USER_IS_BLOCKED:
      case ERROR_TYPE_USER_IS_BLACKLISTED:
      case ERROR_TYPE_FORBIDDEN:
      case ERROR_TYPE_TOKEN_GENERATE_INVALID:
        return true;
      default:
        return false;
    }
  }

  /**
   * These credential type strings carry source-only annotations, which document the allowed values
   * but are not enforced at runtime.
   */
  @CredRequestType public static final String CRED_TYPE_OTP = "OTP";
  @CredRequestType public static final String CRED_TYPE_PIN = "PIN";

  @Retention(RetentionPolicy.SOURCE)
  public @interface CredRequestType {}

  @CredRequestSubType public static final String CRED_SUB_TYPE_SMS = "SMS";
  @CredRequestSubType public static final String CRED_SUB_TYPE_MPIN = "MPIN";
  @CredRequestSubType public static final String CRED_SUB_TYPE_NMPIN = "NMPIN";
  /**
   * The language constant carries CredRequestLanguage, which is declared further down; Java allows
   * this forward reference.
   */
  @CredRequestLanguage public static final String NPCI_LANGUAGE_ENGLISH = "en_US";

  @Retention(RetentionPolicy.SOURCE)
  public @interface CredRequestSubType {}

  @CredRequestInputType public static final String CRED_INPUT_TYPE_ALPHA = "ALPH";
  @CredRequestInputType public static final String CRED_INPUT_TYPE_NUM = "NUM";

  @Retention(RetentionPolicy.SOURCE)
  public @interface CredRequestInputType {}

  @Retention(RetentionPolicy.SOURCE)
  public @interface CredRequestLanguage {}

  /**
   * Covers the same five types as isCrucialError. Any other type, e.g. ERROR_TYPE_INVALID_OTP,
   * leaves errorCode null, so callers must handle a null result.
   */
  public static String getErrorCode(int errorType) {
    String errorCode = null;
    switch (errorType) {
      case Type.ERROR_TYPE_UNAUTHORIZED:
        errorCode = "USR3333";
        break;
      case Type.ERROR_TYPE_USER_IS_BLOCKED:
        errorCode = "USR1000";
        break;
      case Type.ERROR_TYPE_USER_IS_BLACKLISTED:
        errorCode = "USR1007";
        break;
      case Type.ERROR_TYPE_FORBIDDEN:
        errorCode = "USR9000";
        break;
      case Type.ERROR_TYPE_TOKEN_GENERATE_INVALID:
        errorCode = "USR1013";
        break;
    }
    return errorCode;
  }

  /**
   * Matches codes with equals, so comparison is exact and case-sensitive; e.g. "USR1005" gives
   * ERROR_TYPE_INVALID_OTP (6002), while "usr1005" falls through to 6000.
   */
  public static int getKnownClientError(String errorCode) {
    int errorType = Type.ERROR_TYPE_UNKNOWN_USER_ERROR;
    // Returning early on null keeps every equals call below from throwing a NullPointerException.
    if (errorCode == null) {
      return errorType;
    }
    if (errorCode.equals("USR1000")) {
      errorType = Type.ERROR_TYPE_USER_IS_BLOCKED;
    } else if (errorCode.equals("USR1005")) {
      errorType = Type.ERROR_TYPE_INVALID_OTP;
    } else if (errorCode.equals("USR1006")) {
      errorType = Type.ERROR_TYPE_OTP_EXPIRED;
    } else if (errorCode.equals("GE1000")) {
      // "GE1000" is the only code without the USR prefix, and it maps outside the 6xxx range to
      // ERROR_TYPE_SERVER_ERROR (4000).
      errorType = Type.ERROR_TYPE_SERVER_ERROR;
    } else if (errorCode.equals("USR1004")) {
      errorType = Type.ERROR_TYPE_TRY_LATER;
    } else if (errorCode.equals("USR1009")) {
      errorType = Type.ERROR_TYPE_VPA_ALREADY_EXISTS;
    } else if (errorCode.equals("USR1002")) {
      errorType = Type.ERROR_TYPE_OTP_LIMIT_EXHAUSTED;
    } else if (errorCode.equals("USR1003")) {
      errorType = Type.ERROR_TYPE_OTP_ALREADY_VERIFIED;
    } else if (errorCode.equals("USR1021")) {
      errorType = Type.ERROR_TYPE_USER_ALREADY_EXISTS;
    } else if (errorCode.equals("USR1012")) {
      errorType = Type.ERROR_TYPE_USER_DOES_NOT_EXIST;
    } else if (errorCode.equals("USR1018")) {
      errorType = Type.ERROR_TYPE_USER_INVALID_PIN;
    } else if (errorCode.equals("USR1020")) {
      errorType = Type.ERROR_TYPE_OTP_REQUIRED;
    } else if (errorCode.equals("USR1007")) {
      errorType = Type.ERROR_TYPE_USER_IS_BLACKLISTED;
    } else if (errorCode.equals("USR1013") || errorCode.equals("USR1014")) {
      errorType = Type.ERROR_TYPE_TOKEN_GENERATE_INVALID;
    } else if (errorCode.equals("USR3333")) {
      errorType = Type.ERROR_TYPE_UNAUTHORIZED;
    } else if (errorCode.equals("USR1025")) {
      errorType = Type.ERROR_TYPE_USER_REGISTRATION_PENDING;
    } else if (errorCode.equals("USR1008")) {
      errorType = Type.ERROR_TYPE_DEVICE_BLACKLISTED;
    } else if (errorCode.equals("USR1035")) {
      errorType = Type.ERROR_TYPE_INVALID_DEVICE;
    } else if (errorCode.equals("USR1039")) {
      errorType = Type.ERROR_TYPE_MOBLIE_NUMBER_MISMATCH;
    }
    return errorType;
  }
}
