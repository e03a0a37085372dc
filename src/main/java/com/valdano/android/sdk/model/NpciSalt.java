/*
 * Key-value model of the salt fields for a credential request: device id, mobile number, payer and
 * payee addresses, transaction id and amount, plus a write-only app id.
 */
package com.valdano.android.sdk.model;

import com.valdano.intent.sdk.model.BaseModel;

public class NpciSalt extends BaseModel {
	public static final String TAG = "NpciSalt";

	public String getDeviceId() {
		return (String) get("deviceId");
	}

	public String getMobileNumber() {
		return (String) get("mobileNumber");
	}

	public String getPayeeAddr() {
		return (String) get("payeeAddr");
	}

	public String getPayerAddr() {
		return (String) get("payerAddr");
	}

	/**
	 * Unlike the other getters this calls toString(), so a stored number also works, but a null
	 * txnAmount throws NullPointerException.
	 */
	public String getTxnAmount() {
		return get("txnAmount").toString();
	}

	public String getTxnID() {
		return (String) get("txnId");
	}

	public void setAppId(String str) {
		put("appId", str);
	}

	public void setDeviceId(String deviceId) {
		put("deviceId", deviceId);
	}

	public void setMobileNumber(String mobileNumber) {
		put("mobileNumber", mobileNumber);
	}

	public void setPayeeAddr(String payeeAddr) {
		put("payeeAddr", payeeAddr);
	}

	public void setPayerAddr(String payerAddr) {
		put("payerAddr", payerAddr);
	}

	public void setTxnAmount(String txnAmount) {
		put("txnAmount", txnAmount);
	}

	public void setTxnID(String txnId) {
		put("txnId", txnId);
	}
}
