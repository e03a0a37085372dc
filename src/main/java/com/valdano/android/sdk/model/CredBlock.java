/*
 * Base key-value credential block whose only own field is the "type" key; subclasses add further
 * keys.
 */
package com.valdano.android.sdk.model;

import com.valdano.intent.sdk.model.BaseModel;

public class CredBlock extends BaseModel {

	public static final String TAG = "CredBlock";

	public void setType(String type) {
		put("type", type);
	}
}
