/*
 * Key-value model holding a challenge type; NpciChallengeFetcher reads it through getType().
 */
package com.valdano.android.sdk.model;

import com.valdano.intent.sdk.model.BaseModel;

public class ChallengeData extends BaseModel {

	public void setType(String type) {
		put("type", type);
	}

	public String getType() {
		return (String) get("type");
	}

}
