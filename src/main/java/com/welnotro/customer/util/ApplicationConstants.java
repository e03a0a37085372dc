package com.welnotro.customer.util;

/**
 * App-wide constants.
 */
public class ApplicationConstants {

    /** The HTTP method of a DataHandler request. */
    public enum CRUD {
        GET, POST, PUT, DELETE
    }
}
