package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's error body.
 */
public class ErrorResponse {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
