/*
 * Plain result holder with an error flag, error code, message and returned id.
 */
package com.welnotro.customer.model;

public class OrderReponseProduct {
    public boolean error;
    public int errorCode;
    public String errorMessage;
    public long id;
}
