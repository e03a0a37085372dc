/*
 * Parses the input for generating a credential block from one JSON object: plain strings for type,
 * key code, XML payload, default length, language and token, plus sub-objects for salt, payment
 * info, allowed credentials and UI configuration. Salt, payment info and UI configuration go
 * through DataMap.fromJsonString with the container, while credAllowed goes through
 * CredAllowed.fromJson.
 */
package com.valdano.android.sdk.model;

import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.device.JsonUtils;
import com.valdano.intent.sdk.model.DataMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GenerateCredBlockData {


    public CredAllowed mCredAllowed;
    public String mDefaultLength;
    public String mKeyCode;
    public String mLanguagePref;
    public PayInfoData mPayInfo;
    public NpciSalt mSalt;
    public String mToken;
    public String mType;
    public NpciUiConfiguration mUiConfiguration;
    public String mXmlPayLoad;

    public static GenerateCredBlockData fromJson(String jsonString, ObjectFactory container) throws JSONException {
        GenerateCredBlockData generateCredBlockData = new GenerateCredBlockData();

        // A null string returns null rather than an empty instance, so callers must null-check the
        // result.
        if (jsonString == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject(jsonString);

        generateCredBlockData.mType = JsonUtils.getString(jsonObject, "type", true, true);
        generateCredBlockData.mKeyCode = JsonUtils.getString(jsonObject, "keyCode", true, true);
        generateCredBlockData.mXmlPayLoad = JsonUtils.getString(jsonObject, "xmlPayloadString", true, true);
        generateCredBlockData.mDefaultLength = JsonUtils.getString(jsonObject, "defaultCredLength", true, true);
        generateCredBlockData.mLanguagePref = JsonUtils.getString(jsonObject, "languagePref", true, true);
        generateCredBlockData.mToken = JsonUtils.getString(jsonObject, "token", true, true);
        // Each sub-object is turned back into text and handed to DataMap.fromJsonString, which
        // returns an instance of the class passed as its last argument.
        generateCredBlockData.mSalt = DataMap.fromJsonString(JsonUtils.getJsonObject(jsonObject, "salt", true, true).toString(), container, NpciSalt.class);
        generateCredBlockData.mPayInfo = DataMap.fromJsonString(JsonUtils.getJsonObject(jsonObject, "payInfo", true, true).toString(), container, PayInfoData.class);
        // The "credAllowed" object itself holds the array under "CredAllowed", as in
        // {"credAllowed":{"CredAllowed":[...]}}; a bad entry throws out of this method.
        generateCredBlockData.mCredAllowed = CredAllowed.fromJson(JsonUtils.getJsonObject(jsonObject, "credAllowed", true, true));
        generateCredBlockData.mUiConfiguration = DataMap.fromJsonString(JsonUtils.getJsonObject(jsonObject, "configuration", true, true).toString(), container, NpciUiConfiguration.class);

        return generateCredBlockData;
    }
}
