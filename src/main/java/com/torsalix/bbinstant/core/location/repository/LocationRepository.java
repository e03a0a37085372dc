/*
 * Builds relative URLs for the location endpoints and sends each one, with a bearer token read
 * from AuthStore at call time, through a LocationService that is created once from the Cloud
 * client. The app type from SDKParamStore decides the URL. When it is "HB", both coordinate
 * lookups and both refresh methods ignore their arguments and use the fixed HB query.
 * getLocationDetails adds an app_type parameter when the type is "MEX". Every method returns the
 * service's Single directly.
 */
package com.torsalix.bbinstant.core.location.repository;

import android.text.TextUtils;

import com.torsalix.bbinstant.core.Cloud;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.persistance.AuthStore;
import com.torsalix.bbinstant.core.persistance.SDKParamStore;

import io.reactivex.Single;

import java.util.List;

public class LocationRepository {

    /**
     * Created once in the constructor and shared by every request method below.
     */
    private LocationService service;

    private String TAG = LocationRepository.class.getSimpleName();

    public LocationRepository() {
        service = Cloud.get().bbinstant().create(LocationService.class);
    }

    /**
     * The comparison ignores case, so "hb" also counts as HB. A null app type throws
     * NullPointerException here, before any URL is built.
     */
    private boolean checkIfHBSDK() {
        String appType = SDKParamStore.get().getAppType();

        return appType.equalsIgnoreCase("HB");
    }

    /**
     * With a stored HB location id of "42" this yields
     * "kwik24/v3/location?detail=true&type=HB&limit=1&locationlist=42". A null or empty id drops
     * the locationlist parameter and leaves the limit of one.
     */
    private String hbUrl() {
        String detail = "true";
        String hbLid = SDKParamStore.get().getHbLid();

        StringBuilder sb = new StringBuilder();
        sb.append("kwik24/v3/location");
        sb.append("?");
        sb.append("detail=").append(detail);
        sb.append("&type=HB");
        sb.append("&limit=1");
        sb.append(hbLid != null && !hbLid.isEmpty() ?
                "&locationlist=" + hbLid :
                "");

        return sb.toString();
    }

    /**
     * For location "abc" under app type MEX the URL becomes
     * "kwik24/v3/location/machine/abc/details?app_type=MEX". Any other app type gets no query
     * string. The id is concatenated without URL encoding.
     */
    public Single<Location> getLocationDetails(String locationId) {
        String url = "kwik24/v3/location/machine/" + locationId + "/details";
        String appType = SDKParamStore.get().getAppType();

        if (appType.equalsIgnoreCase("MEX")) {
            url = url + "?app_type=MEX";
        }

        String authHeader = "Bearer " + AuthStore.get().getClientToken();
        return service.getLocationDetails(url, authHeader);
    }

    /**
     * Takes the same query shape as the HB URL but with the caller's type and limit. For limit 5,
     * type "X" and a null lid it yields "kwik24/v3/location?detail=true&type=X&limit=5". A null
     * type is appended as the text "null".
     */
    public Single<List<Location>> getLocationForSDK(int limit, String type, String lid){
        String detail = "true";

        StringBuilder sb = new StringBuilder();
        sb.append("kwik24/v3/location");
        sb.append("?");
        sb.append("detail=").append(detail);
        sb.append("&type="+type);
        sb.append("&limit="+limit);
        sb.append(lid != null && !lid.isEmpty() ?
                "&locationlist=" + lid :
                "");

        String url = sb.toString();

        String authHeader = "Bearer " + AuthStore.get().getClientToken();
        return service.getLocations(url, authHeader);
    }

    /**
     * Requests the location list with no filters and does not check the app type.
     */
    public Single<List<Location>> getLocations() {
        String url = "kwik24/v3/location";
        String authHeader = "Bearer " + AuthStore.get().getClientToken();
        return service.getLocations(url, authHeader);
    }

    /**
     * Coordinates are formatted with Java's double-to-string conversion, so 12.5 becomes "12.5".
     * The radius is fixed at 3000 and no limit is sent.
     */
    public Single<List<Location>> getLocations(double latitude, double longitude) {
        String url;
        if (checkIfHBSDK()) {
            url = hbUrl();
        } else {
            url = "kwik24/v3/location?latitude=" + latitude +
                    "&longitude=" + longitude +
                    "&detail=true" +
                    "&radius=3000";
        }

        String authHeader = "Bearer " + AuthStore.get().getClientToken();

        return service.getLocations(url, authHeader);
    }

    /**
     * Same as the two-argument overload, but it also adds the caller's limit. Under HB the limit
     * is ignored and hbUrl's limit of one applies.
     */
    public Single<List<Location>> getLocations(double latitude, double longitude, int limit) {
        String url;
        if (checkIfHBSDK()) {
            url = hbUrl();
        } else {
            url = "kwik24/v3/location?latitude=" + latitude +
                    "&longitude=" + longitude +
                    "&detail=true" +
                    "&limit=" + limit +
                    "&radius=3000";
        }

        String authHeader = "Bearer " + AuthStore.get().getClientToken();

        return service.getLocations(url, authHeader);
    }

    /**
     * The machine id is used directly as the path segment under the location endpoint. The
     * response is parsed as a list of MachineEntity, not as a Location.
     */
    public Single<List<MachineEntity>> getMachineDetails(String machineId){
        String locationId = machineId;
        String url = "kwik24/v3/location/" + locationId;

        String authHeader = "Bearer " + AuthStore.get().getClientToken();
        return service.getMachineDetails(url, authHeader);
    }

    /**
     * Joins the ids into a comma list, so ids "a" and "b" give "locationlist=a,b". An empty list
     * sends "locationlist=" with no value.
     */
    public Single<List<Location>> refreshLocations(List<Location> locations) {
        String url;

        if (checkIfHBSDK()) {
            url = hbUrl();
        } else {
            String locationIds = "";
            for (Location loc : locations) {
                locationIds += loc.getId() + ",";
            }
            // Strips the trailing comma. The guard matters because on an empty string substring(0,
            // -1) would throw.
            if (!TextUtils.isEmpty(locationIds)) {
                locationIds = locationIds.substring(0, locationIds.length() - 1);
            }
            url = "kwik24/v3/location?locationlist=" + locationIds;
        }

        String authHeader = "Bearer " + AuthStore.get().getClientToken();
        return service.getLocations(url, authHeader);
    }

    /**
     * Builds the same comma-joined id list as the one-argument overload and adds the coordinates.
     * Under HB both the list and the coordinates are ignored.
     */
    public Single<List<Location>> refreshLocations(List<Location> locations,double latitude, double longitude) {
        String url;

        if (checkIfHBSDK()) {
            url = hbUrl();
        } else {
            String locationIds = "";
            for (Location loc : locations) {
                locationIds += loc.getId() + ",";
            }
            if (!TextUtils.isEmpty(locationIds)) {
                locationIds = locationIds.substring(0, locationIds.length() - 1);
            }
            url = "kwik24/v3/location?locationlist=" + locationIds + "&latitude=" + latitude + "&longitude=" + longitude ;
        }

        String authHeader = "Bearer " + AuthStore.get().getClientToken();
        return service.getLocations(url, authHeader);
    }
}
