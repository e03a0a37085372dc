/*
 * Key-value model of UI settings passed with a credential block request: background colour, colour
 * and payer bank name, each read and written as a string under its own key.
 */
package com.valdano.android.sdk.model;

import com.valdano.intent.sdk.model.BaseModel;

public class NpciUiConfiguration extends BaseModel {

	public static final String TAG = "NpciUiConfiguration";

	public String getBackgroundColor() {
		return (String) get("backgroundColor");
	}

	public String getColor() {
		return (String) get("color");
	}

	public String getPayerBankName() {
		return (String) get("payerBankName");
	}

	public void setBackgroundColor(String str) {
		put("backgroundColor", str);
	}

	public void setColor(String str) {
		put("color", str);
	}

	public void setPayerBankName(String str) {
		put("payerBankName", str);
	}
}
