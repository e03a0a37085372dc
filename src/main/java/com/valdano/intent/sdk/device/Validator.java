package com.valdano.intent.sdk.device;

public final class Validator {
    private Validator() {
    }

    /** True, after logging which field of which class it was, when the value is null. */
    public static boolean isNullOrReport(Object value, String className, String fieldName) {
        if (value == null) {
            Logger2.error(className, fieldName + " is null");
            return true;
        }
        return false;
    }
}
