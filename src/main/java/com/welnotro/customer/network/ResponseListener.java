package com.welnotro.customer.network;

public interface ResponseListener<T> {
    void response(T response);
}
