/*
 * Generic API reply: a typed data payload plus a message, a code and a success flag.
 */
package com.valdano.android.sdk.response;

public final class ApiResponse<T> {
    public T data;
    public String message;
    public String code;
    public boolean success;
}
