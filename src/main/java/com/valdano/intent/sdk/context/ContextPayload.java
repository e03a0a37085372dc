/*
 * Builds a payload by storing the JSON form of an SdkContext and a PhonePeContext under fixed
 * keys, skipping either one when it is null.
 */
package com.valdano.intent.sdk.context;

import com.valdano.intent.sdk.model.BaseModel;
import com.valdano.intent.sdk.model.SdkContext;

public class ContextPayload extends BaseModel {

    public final void putSdkContext(SdkContext sdkContext) {
        if (sdkContext != null) {
            put("sdkContext", sdkContext.toJsonObject());
        }
    }

    public final void putPhonePeContext(PhonePeContext phonePeContext) {
        if (phonePeContext != null) {
            put("phonePeContext", phonePeContext.toJsonObject());
        }
    }

}
