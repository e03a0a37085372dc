/*
 * Reads the phone number from the "mobile" key and the token from "token", each cast to String.
 */
package com.valdano.android.sdk.model;

import com.valdano.intent.sdk.model.BaseModel;

public class RegisteredAppData extends BaseModel {
  public String getPhoneNumber() {
    return (String) get("mobile");
  }

  public String getToken() {
    return (String) get("token");
  }
}
