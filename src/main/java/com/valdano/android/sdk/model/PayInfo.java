/*
 * Defines the key names for name/value entries and payee fields, plus setters that store a name
 * and a value. PayInfoData reads its payee fields through these same key constants, so renaming
 * one changes what both classes use.
 */
package com.valdano.android.sdk.model;

import com.valdano.intent.sdk.model.BaseModel;

public class PayInfo extends BaseModel {

    public static final String KEY_VALUE = "value";
    public static final String KEY_NAME = "name";

    public static final String KEY_PAYEE_ACCOUNT = "account";
    public static final String KEY_PAYEE_NAME = "payeeName";
    public static final String KEY_PAYEE_NOTE = "note";
    public static final String KEY_PAYEE_REFID = "refId";
    public static final String KEY_PAYEE_REF_URL = "refUrl";
    public static final String DEFAULT_REF_URL = "https://www.valdano.com/";

    public void setName(String name) {
        put(KEY_NAME, name);
    }

    public void setValue(String value) {
        put(KEY_VALUE, value);
    }
}
