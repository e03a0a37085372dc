package com.solnebex.kapchatsdk.interfaces;

/**
 * This interface is used as a callback for the response
 * which we are getting form the api.
 *
 */
public interface CallBackResponse {

    void intialiseResponse(String response);
}
