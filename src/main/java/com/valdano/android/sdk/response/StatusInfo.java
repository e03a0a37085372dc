/*
 * Plain key and value pair of strings with public fields.
 */
package com.valdano.android.sdk.response;

public final class StatusInfo {
    public String key;
    public String value;
}
