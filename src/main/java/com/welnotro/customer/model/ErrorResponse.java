package com.welnotro.customer.model;

/**
 * The error body the backend sends with a failed request.
 */
public class ErrorResponse {
    public boolean error;
    public int errorCode;
    public String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
