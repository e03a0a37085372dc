package com.valdano.intent.sdk.model;

/** A result with a success flag beside its values or errorCode. */
public class JsonResult extends BaseModel {
    public final void setSuccess(boolean success) {
        put("success", success);
    }
}
