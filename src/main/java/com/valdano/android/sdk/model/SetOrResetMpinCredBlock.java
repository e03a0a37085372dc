package com.valdano.android.sdk.model;

/** The encrypted new UPI PIN and the OTP for setting or resetting it. */
public class SetOrResetMpinCredBlock extends CredBlock {
    public void setPin(String pin) {
        put("mpin", pin);
    }

    public void setOtp(String otp) {
        put("otp", otp);
    }
}
