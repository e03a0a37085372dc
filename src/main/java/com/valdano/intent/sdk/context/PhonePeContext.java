/*
 * Declares a BaseModel subtype that adds no fields or methods of its own.
 */
package com.valdano.intent.sdk.context;

import com.valdano.intent.sdk.model.BaseModel;

public class PhonePeContext extends BaseModel {
}
