package com.valdano.android.sdk.base.model;

/** Why a lookup failed: the server's or the transport's code. */
public class ErrorInfo {
    private final String code;

    public ErrorInfo(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
