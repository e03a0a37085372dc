package com.valdano.intent.sdk.network.model;

import com.valdano.intent.sdk.model.BaseModel;
import com.valdano.intent.sdk.model.DataMap;

import org.json.JSONObject;

/** A merchant server's answer to a pay request: {success, code, data: {redirectType, redirectURL}}. */
public class RedirectRequest extends BaseModel {
    public String getRedirectUrl() {
        JSONObject data = (JSONObject) get("data");
        return data == null ? null : (String) DataMap.get(data, "redirectURL");
    }
}
