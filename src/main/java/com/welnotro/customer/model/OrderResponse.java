/*
 * Gson wrapper for a single-order reply. It holds the order together with an error flag, error
 * code and message, and the employee and vendor users. Fields without an annotation use their own
 * names as JSON keys.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

public class OrderResponse {
    public User employee;
    public boolean error;
    public int errorCode;
    public String errorMessage;
    /**
     * The order is read from the "data" key, not from "order".
     */
    @SerializedName("data")
    public Order order;
    public User vendor;

    public User getEmployee() {
        return this.employee;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public Order getOrder() {
        return this.order;
    }

    public User getVendor() {
        return this.vendor;
    }

    public boolean isError() {
        return this.error;
    }

    public void setEmployee(User employee) {
        this.employee = employee;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setVendor(User vendor) {
        this.vendor = vendor;
    }
}
