package com.valdano.android.sdk.model;

/** The encrypted UPI PIN for a payment or a balance enquiry. */
public class MpinCredBlock extends CredBlock {
    public void setPin(String pin) {
        put("mpin", pin);
    }
}
