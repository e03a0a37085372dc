/*
 * An immutable record of one cred-block result as five strings, set once in the constructor.
 */
package com.valdano.android.sdk.model;

/** The last cred-block result, kept until the page asks for it. */
public class CredBlockStore {
    /**
     * The public final fields are read directly; none can change after construction, though any
     * may be null.
     */
    public final String error;
    public final String response;
    public final String context;
    public final String body;
    public final String callback;

    public CredBlockStore(String error, String response, String context, String body, String callback) {
        this.error = error;
        this.response = response;
        this.context = context;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public String toString() {
        // Prints all five fields as they are, and null ones as "null".
        return "CredBlockStore{error=" + error + ", response=" + response + ", context=" + context + ", body=" + body + ", callback=" + callback + '}';
    }
}
