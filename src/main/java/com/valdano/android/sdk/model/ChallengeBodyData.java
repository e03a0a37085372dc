/*
 * Request body model that carries a single challenge string under the key "challenge".
 */
package com.valdano.android.sdk.model;

import com.valdano.intent.sdk.model.BaseModel;

public class ChallengeBodyData extends BaseModel {
	public static final String TAG = "ChallengeBodyData";

	public void setChallenge(String challenge) {
		put("challenge", challenge);
	}
}
