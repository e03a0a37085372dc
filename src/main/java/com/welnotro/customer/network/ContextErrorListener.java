package com.welnotro.customer.network;

import com.welnotro.customer.model.ErrorResponse;

/**
 * A failed request: code is the HTTP status, or 0 when the server could not be reached.
 */
public interface ContextErrorListener {
    void handleError(int code, String errorMessage, ErrorResponse errorResponse);
}
