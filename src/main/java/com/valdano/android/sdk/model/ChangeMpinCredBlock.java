/*
 * Credential block that adds the old and new MPIN to the type set through CredBlock.
 */
package com.valdano.android.sdk.model;

public class ChangeMpinCredBlock extends CredBlock {
	public void setNewMpin(String mPin) {
		put("recentMpin", mPin);
	}

	public void setOldMPin(String mPin) {
		put("oldMpin", mPin);
	}
}
