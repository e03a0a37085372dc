/*
 * Request body model that stores a credential block's JSON form under the key "credentials".
 */
package com.valdano.android.sdk.model;

import com.valdano.intent.sdk.model.BaseModel;

public class CredblockBodyData extends BaseModel {
	public static final String TAG = "CredblockBodyData";

	public void setCredBlock(CredBlock credBlock) {
		put("credentials", credBlock.toJsonObject());
	}
}
