package com.torsalix.bbinstant.labs.plower.enums;

/**
 * Device type sent in the analytics app context.
 */
public enum DevicePlatform {
    ANDROID("android");

    private final String value;

    DevicePlatform(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
