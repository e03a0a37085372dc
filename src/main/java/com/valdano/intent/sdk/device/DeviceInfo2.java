/*
 * Reads device and network state for the SDK: the ICCIDs of the active SIMs, nearby cell towers, a
 * location and the kind of connection in use. init must run before the other methods, because it
 * resolves the LocationProvider that getLocation needs, and getCellInfo and getLocation also take
 * their result objects from the sdk factory. The readers other than getLocation turn a missing
 * permission, an absent service or an exception into a marker value (PERMISSION_DENIED, UNKNOWN,
 * NO_NETWORK or null) instead of throwing. getIccId also passes its result to Logger2.debug, which
 * only reaches output when Logger2.sink has been set.
 */
package com.valdano.intent.sdk.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.NeighboringCellInfo;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.model.JsonResult;
import com.valdano.intent.sdk.model.LocationPayload;
import com.valdano.intent.sdk.model.NetworkType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes getContext() and the sdk factory from DeviceInfo; neither is declared in this class.
 */
public class DeviceInfo2 extends DeviceInfo {
    /**
     * Resolved once in init; getLocation treats null as having no provider and falls back to 0,0.
     */
    private LocationProvider locationResolver;

    @Override
    public void init(ObjectFactory sdk, ObjectFactory.ParamMap manager) {
        // Runs the superclass setup before the provider lookup, using the factory passed in.
        super.init(sdk, manager);
        this.locationResolver = sdk.get(LocationProvider.class);
    }

    // will check whether required permission is present or not
    private boolean hasPermission(String permission) {

        // Any answer other than PERMISSION_GRANTED counts as missing, so callers only go on after
        // an explicit grant.
        return ContextCompat.checkSelfPermission(getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    // will return the ICCIDs of the active SIMs, comma separated
    // ICCID is SIM ID
    public final String getIccId() {

        // Stays null when the context is null, when no subscription is active or when an exception
        // is swallowed below, so callers must accept null as well as the marker string.
        String iccID = null;
        try {

            Context context = getContext();
            if (context != null) {

                if (hasPermission(Manifest.permission.READ_PHONE_STATE)) {

                    // Subscription lists need API 22 (LOLLIPOP_MR1); older devices only expose one
                    // SIM serial through TelephonyManager.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

                        List<SubscriptionInfo> activeSubscriptionInfoList = SubscriptionManager
                                .from(context).getActiveSubscriptionInfoList();

                        // A null or empty list leaves iccID null rather than an empty string.
                        if (activeSubscriptionInfoList != null &&
                                activeSubscriptionInfoList.size() > 0) {

                            // Joins the values with commas and no trailing separator: two SIMs A
                            // and B give "A,B", and one SIM gives "A".
                            boolean first = true;

                            for (SubscriptionInfo subscriptionInfo : activeSubscriptionInfoList) {
                                if (first) {
                                    iccID = subscriptionInfo.getIccId();
                                    first = false;
                                } else {
                                    iccID += "," + subscriptionInfo.getIccId();
                                }
                            }
                        }
                    } else {
                        TelephonyManager telephonyManager = (TelephonyManager)
                                context.getSystemService(Context.TELEPHONY_SERVICE);
                        // This single serial may itself be null, for example when no SIM is
                        // inserted.
                        iccID = telephonyManager.getSimSerialNumber();
                    }
                } else {
                    // The marker lets callers tell a missing READ_PHONE_STATE grant apart from
                    // null, which means no SIM or a failure.
                    iccID = "PERMISSION_DENIED";
                }
            }
        } catch (Exception e) {
            //ignore
        }

        // Forwarded only when Logger2.sink has been set; otherwise the call has no effect.
        Logger2.debug("PhonePe", "TEST FRAUD DETECTION ICCID " + iccID);
        return iccID;
    }


    /*
     * will return details of the nearby cells
     * wrapped in a JsonResult
     */
    public final JsonResult getCellInfo() {

        // Callers read the success flag plus either "values" on success or "errorCode" on failure.
        JsonResult jsonResult = sdk.get(JsonResult.class);
        JSONArray jsonArray = new JSONArray();

        // Either coarse or fine location is enough; only when both are missing does it return
        // success false with errorCode PERMISSION_DENIED.
        if (!hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                !hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            jsonResult.setSuccess(false);
            jsonResult.put("errorCode", "PERMISSION_DENIED");
            return jsonResult;

        }

        try {

            TelephonyManager telephonyManager = (TelephonyManager)
                    getContext().getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.getPhoneType();

            // Below API 17 (JELLY_BEAN_MR1) getAllCellInfo is not available, so neighbouring cells
            // are read with only cellId, lac and rssi.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                List<NeighboringCellInfo> neighboringCellInfos = telephonyManager
                        .getNeighboringCellInfo();

                // This path expects a non-null list; a null list throws, and the catch below
                // reports it as UNKNOWN.
                for (int i = 0; i < neighboringCellInfos.size(); i++) {
                    JSONObject jObj = new JSONObject();
                    NeighboringCellInfo nb = neighboringCellInfos.get(i);
                    jObj.put("cellId", nb.getCid());
                    jObj.put("lac", nb.getLac());
                    jObj.put("rssi", nb.getRssi());
                    jsonArray.put(jObj);
                }
            } else {
                List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
                // A null list leaves the array empty, and the result still reports success with an
                // empty "values" array.
                if (cellInfoList != null) {
                    for (int i = 0; i < cellInfoList.size(); i++) {
                        JSONObject jObj = new JSONObject();
                        CellInfo cellInfo = cellInfoList.get(i);
                        // Only GSM and LTE cells are recorded; other CellInfo subtypes are
                        // skipped, so the array can be shorter than the list.
                        if (cellInfo instanceof CellInfoGsm) {
                            CellSignalStrengthGsm signalStrengthGsm = ((CellInfoGsm) cellInfo)
                                    .getCellSignalStrength();
                            CellIdentityGsm identityGsm = ((CellInfoGsm) cellInfo)
                                    .getCellIdentity();
                            jObj.put("cellId", identityGsm.getCid());
                            jObj.put("lac", identityGsm.getLac());
                            jObj.put("dbm", signalStrengthGsm.getDbm());
                            jObj.put("mnc", identityGsm.getMnc());
                            jObj.put("mcc", identityGsm.getMcc());
                            jsonArray.put(jObj);
                        } else if (cellInfo instanceof CellInfoLte) {
                            CellSignalStrengthLte signalStrengthLte = ((CellInfoLte) cellInfo)
                                    .getCellSignalStrength();
                            CellIdentityLte identityLte = ((CellInfoLte) cellInfo)
                                    .getCellIdentity();
                            jObj.put("cellId", identityLte.getCi());
                            // LTE cells have a tracking area code, so LTE entries carry "tac"
                            // where GSM entries carry "lac"; consumers must check which key is
                            // present.
                            jObj.put("tac", identityLte.getTac());
                            jObj.put("dbm", signalStrengthLte.getDbm());
                            jObj.put("mnc", identityLte.getMnc());
                            jObj.put("mcc", identityLte.getMcc());
                            jsonArray.put(jObj);
                        }
                    }
                }
            }
            jsonResult.setSuccess(true);
            jsonResult.put("values", jsonArray);
        } catch (Exception e) {
            // Any failure, such as a null TelephonyManager or a JSON error, yields errorCode
            // UNKNOWN, and entries gathered before the failure are not returned.
            jsonResult.setSuccess(false);
            jsonResult.put("errorCode", "UNKNOWN");
        }
        return jsonResult;
    }

    // will return the location from the location provider, or 0,0 if there is none
    public final LocationPayload getLocation() {
        // Null here means either that no provider was resolved or that the provider returned no
        // fix.
        LocationPayload locationPayload = null;
        if (null != this.locationResolver) {
            locationPayload = this.locationResolver.fetchLocation(getContext());
        }

        // The fallback is built on every call, before it is known whether it is needed; callers
        // should treat 0.0,0.0 as no location.
        LocationPayload defaultLocationPayload = sdk.get(LocationPayload.class);
        defaultLocationPayload.setLongitude(0.0);
        defaultLocationPayload.setLatitude(0.0);

        return (null != locationPayload) ? locationPayload : defaultLocationPayload;
    }

    // will return network_type
    public final String getNetworkType() {

        String networkTypeStr;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // A null active network means no connectivity and is mapped to NO_NETWORK below.
            NetworkInfo nInfo = connMgr.getActiveNetworkInfo();

            if (nInfo != null) {
                int networkType = nInfo.getType();
                nInfo.getSubtype();

                // Wi-Fi is answered without any telephony lookup; only TYPE_MOBILE goes on to the
                // radio technology, and every other type, such as ethernet, is reported as
                // NO_NETWORK.
                if (networkType == ConnectivityManager.TYPE_WIFI) {
                    networkTypeStr = NetworkType.WIFI.value;
                } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                    // If the context has become null, mobile data is reported without a
                    // generation.
                    if (getContext() == null) {
                        return NetworkType.MOBILE_DATA_UNKNOWN.value;
                    }
                    TelephonyManager telephonyManager = ((TelephonyManager)
                            getContext().getSystemService(Context.TELEPHONY_SERVICE));

                    int networkTypeInfo;
                    TelephonyManager telephonyManager1 = telephonyManager;
                    networkTypeInfo = telephonyManager1.getNetworkType();
                    // Maps the radio technology to a generation: EDGE gives MOBILE_DATA_2G, HSPA+
                    // or EVDO rev B give 3G, LTE gives 4G, and any code not listed, including
                    // NETWORK_TYPE_UNKNOWN, gives MOBILE_DATA_UNKNOWN.
                    switch (networkTypeInfo) {
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            networkTypeStr = NetworkType.MOBILE_DATA_2G.value;
                            break;

                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:

                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            networkTypeStr = NetworkType.MOBILE_DATA_3G.value;
                            break;

                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkTypeStr = NetworkType.MOBILE_DATA_4G.value;
                            break;
                        default:
                            networkTypeStr = NetworkType.MOBILE_DATA_UNKNOWN.value;
                            break;
                    }
                } else {
                    networkTypeStr = NetworkType.NO_NETWORK.value;

                }
            } else {

                networkTypeStr = NetworkType.NO_NETWORK.value;
            }


        } catch (Exception e) {
            // Any exception, such as a null ConnectivityManager or a SecurityException when
            // network-state permission is missing, is reported as NO_NETWORK instead of being
            // thrown.
            networkTypeStr = NetworkType.NO_NETWORK.value;
        }
        return networkTypeStr;
    }
}
