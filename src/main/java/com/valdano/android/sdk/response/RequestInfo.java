/*
 * Plain holder for a request's body, header and signature strings.
 */
package com.valdano.android.sdk.response;

public final class RequestInfo {
    public String body;
    public String header;
    public String signature;

    public RequestInfo() {
    }
}
