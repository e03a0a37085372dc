package com.valdano.intent.sdk.model;

/**
 * Error Payload holding the keys for code and message.
 */
@SuppressWarnings("unused")
public class ErrorPayload extends BaseModel {
    private final String keyCode;
    private final String keyMessage;

    /**
     * Field names for the error code and message entries, fixed for every instance.
     */
    public ErrorPayload() {
        keyCode = "code";
        keyMessage = "message";
    }
}
