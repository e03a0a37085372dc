package com.welnotro.customer.network;

import com.welnotro.customer.model.ErrorResponse;

/**
 * Receives a failed request, on the main thread: the HTTP status (0 when the server could not be
 * reached, 408 on a timeout), the server's message and its error body (null when there is none).
 */
public interface ContextErrorListener {
    void handleError(int code, String errorMessage, ErrorResponse errorResponse);
}
