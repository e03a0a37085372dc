package com.welnotro.customer.util;

public class ApplicationConstants {

    /** The HTTP method of a DataHandler request. */
    public enum CRUD {
        GET, POST
    }
}
