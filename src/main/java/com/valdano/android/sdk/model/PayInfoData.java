/*
 * Reads payee account, note, name and reference URL through the key constants shared with PayInfo,
 * casting each stored value to String.
 */
package com.valdano.android.sdk.model;

import com.valdano.intent.sdk.model.BaseModel;

public class PayInfoData extends BaseModel {

  public String getAccount() {
    return (String) get(PayInfo.KEY_PAYEE_ACCOUNT);
  }

  public String getNote() {
    return (String) get(PayInfo.KEY_PAYEE_NOTE);
  }

  public String getPayeeName() {
    return (String) get(PayInfo.KEY_PAYEE_NAME);
  }

  public String getRefUrl() {
    return (String) get(PayInfo.KEY_PAYEE_REF_URL);
  }
}
