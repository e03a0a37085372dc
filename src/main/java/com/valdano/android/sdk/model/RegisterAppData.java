/*
 * Stores a registration flag as a boolean under the "registered" key of the model.
 */
package com.valdano.android.sdk.model;

import com.valdano.intent.sdk.model.BaseModel;

public class RegisterAppData extends BaseModel {
  public static final String TAG = "RegisterAppData";

  public void setRegistered(boolean registered) {
    put("registered", registered);
  }
}
