/*
 * Wraps a payment redirect response held in the base model and reads it in one of two shapes. When
 * a "success" key is present the response is inline and its URL sits under "data". Otherwise the
 * top-level redirectURL, intentURL and params are used. Query strings and tokens are both built
 * from getParams, which rebuilds the list on every call. Parceling is passed straight to the base
 * model.
 */
package com.valdano.android.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdano.intent.sdk.model.BaseModel;
import com.valdano.intent.sdk.model.DataMap;
import com.valdano.intent.sdk.model.KeyValuePayload;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class OldRedirectResponse extends BaseModel implements Parcelable {

  public OldRedirectResponse() {
    super();
  }

  protected OldRedirectResponse(Parcel in) {
    super(in);
  }

  /**
   * Rebuilds instances through the Parcel constructor, which hands the parcel to the base model to
   * restore its state.
   */
  public static final Creator<OldRedirectResponse> CREATOR = new Creator<OldRedirectResponse>() {
    public OldRedirectResponse createFromParcel(Parcel in) {
      return new OldRedirectResponse(in);
    }

    public OldRedirectResponse[] newArray(int size) {
      return new OldRedirectResponse[size];
    }
  };

  /**
   * A missing "success" key counts as success, so a legacy-shape response always reports success
   * here.
   */
  public boolean getIsSuccess() {
    if (has("success")) {
      return (Boolean) get("success");
    }
    return true;
  }

  /**
   * The presence of "success" alone marks the inline shape, whatever its value.
   */
  public boolean getIsInLine() {
    return has("success");
  }

  /**
   * Joins host, path and query with no separator added, e.g. "h" + "/pay" + "?a=1&b=2" gives
   * "h/pay?a=1&b=2". Inline responses have no params, so only host and path are joined.
   */
  public String getPayRedirectUrl(String hostUrl) {
    return hostUrl + getPayRedirectUrl() + getParamsString();
  }

  public String getPayRedirectUrl() {
    // An inline response that has success false, or that lacks "data", falls to the next branch
    // and yields null.
    if (has("success") && (Boolean) get("success") && has("data")) {
      JSONObject data = (JSONObject) get("data");
      return (String) DataMap.get(data, "redirectURL");
    } else if (has("success")) {
      return null;
    } else {
      return (String) get("redirectURL");
    }
  }

  public String getIntentUrl() {
    if (has("success")) {
      return null;
    } else {
      return (String) get("intentURL");
    }
  }

  public List<KeyValuePayload> getParams() {
    // inline responses carry no params
    if (has("success")) {
      return null;
    }
    // Absent or empty params give an empty list, not null, and entries that come back null are
    // skipped.
    JSONArray arr = (JSONArray) get("params");
    List<KeyValuePayload> keyValuePairs = getObjectFactory().newList();
    if (arr != null && arr.length() > 0) {
      for (int i = 0; i < arr.length(); i++) {
        JSONObject valueObj = (JSONObject) DataMap.get(arr, i);
        if (valueObj != null) {
          keyValuePairs.add(DataMap.fromJsonString(valueObj.toString(), getObjectFactory(),
              KeyValuePayload.class));
        }
      }
    }
    return keyValuePairs;
  }

  public String getToken() {
    List<KeyValuePayload> params = getParams();
    if (params == null) {
      return null;
    }
    for (KeyValuePayload param: params) {
      // If several params share the "token" key, the first one in array order wins.
      if (param.getKey().equals("token")) {
        return param.getValue();
      }
    }
    return null;
  }

  public String getParamsString() {
    List<KeyValuePayload> params = getParams();
    if (params == null || params.size() == 0) {
      return "";
    }
    StringBuilder paramStr = new StringBuilder("?");
    for (KeyValuePayload param: params) {
      String nameFormat = "%s=%s";
      String keyValPair = String.format(nameFormat, param.getKey(), param.getValue());
      String formatStr = "%s&";
      paramStr.append(String.format(formatStr, keyValPair));
    }
    // Drops the trailing "&" left by the loop, so "?a=1&b=2&" becomes "?a=1&b=2"; this is safe
    // because the list is known to be non-empty here.
    paramStr.setLength(paramStr.length() - 1);
    return paramStr.toString();
  }

  @Override public int describeContents() {
    return super.describeContents();
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }
}
