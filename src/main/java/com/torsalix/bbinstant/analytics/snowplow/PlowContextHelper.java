/*
 * Builds the shared context attached to analytics events. Each call to prepare assembles a fresh
 * AppContext from the user store, the recent locations, the current machine and the active
 * network. The single instance returned by get keeps the machine and location that callers set,
 * and every later prepare uses them until they are replaced. Setting them before tracking is what
 * ties events to the current machine or location.
 */
package com.torsalix.bbinstant.analytics.snowplow;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.core.io.wifi.BasicWifi;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.Machine;
import com.torsalix.bbinstant.core.persistance.LocationStore;
import com.torsalix.bbinstant.core.persistance.UserStore;
import com.torsalix.bbinstant.labs.plower.AppContext;
import com.torsalix.bbinstant.labs.plower.ContextHelper;
import com.torsalix.bbinstant.labs.plower.enums.DevicePlatform;

import java.util.List;

public class PlowContextHelper implements ContextHelper {
    /**
     * Created lazily by get and kept for the life of the process, so machine and location survive
     * between callers.
     */
    private static PlowContextHelper instance;
    private Machine machine;
    private Location location;
    private AppContext context;

    private PlowContextHelper() {

    }

    private void init() {
        context = new AppContext();
        context.setAppVersion(StringUtils.getAppVersion(App.get()));
        context.setDeviceType(DevicePlatform.ANDROID);
        context.setMobileNumber(UserStore.get().getUser() != null ? UserStore.get().getUser().getUser().getPhoneNo() : "");
        context.setUserId(UserStore.get().getUser() != null ? UserStore.get().getUser().getUser().getClientId() : "");
    }


    public static PlowContextHelper get() {
        if (instance == null) instance = new PlowContextHelper();
        return instance;
    }

    private String getAppMode() {
        // Reports "offline" for offline or sudo-online machine types, and "online" otherwise,
        // including when no machine is set.
        return machine != null && machine.type() != null && (machine.type().isOffline() || machine.type().isSudoOnline()) ? "offline" : "online";
    }

    /**
     * Mobile data maps to USER_INTERNET. Wi-Fi maps to LOCAL_INTERNET or MACHINE_INTERNET only
     * when it is the current machine's network, depending on whether that machine is offline.
     * Anything else, including no active network, falls back to USER_INTERNET.
     */
    private AppContext.NetworkType getConnectionState() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) App.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return AppContext.NetworkType.USER_INTERNET;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI && machine != null && BasicWifi.get().isConnected(machine.model().getWifiName())) {
                if (machine.type().isOffline()) {
                    return AppContext.NetworkType.LOCAL_INTERNET;
                }
                return AppContext.NetworkType.MACHINE_INTERNET;

            }
        }
        return AppContext.NetworkType.USER_INTERNET;
    }

    /**
     * A location set through setLocation wins; otherwise the first recent location is used, and an
     * empty string when there is none.
     */
    private String getLocationId() {
        if (location != null) {
            return location.getId();
        } else {
            List<Location> locations = LocationStore.get().getRecentLocations();
            if (locations != null && locations.size() > 0) {
                return locations.get(0).getId();
            }
        }
        return "";
    }


    @Override
    public AppContext prepare() {
        // A new object per call means contexts returned earlier are not changed by later calls.
        context = new AppContext();
        context.setAppVersion(StringUtils.getAppVersion(App.get()));
        context.setDeviceType(DevicePlatform.ANDROID);
        // Phone and client id fall back to empty strings when no user is stored, so events can be
        // prepared before login.
        context.setMobileNumber(UserStore.get().getUser() != null ? UserStore.get().getUser().getUser().getPhoneNo() : "");
        context.setUserId(UserStore.get().getUser() != null ? UserStore.get().getUser().getUser().getClientId() : "");
        context.setLocationId(getLocationId());
        // Epoch milliseconds as a decimal string, taken at the moment prepare runs.
        context.setTimeStamp("" + System.currentTimeMillis());
        context.setMachineId(machine != null ? machine.model().getId() : "");
        context.setAppMode(getAppMode());
        context.setNetworkType(getConnectionState());
        context.setUUID(App.getInstance().getSession());

        return context;
    }


    public void setLocation(Location location) {
        this.location = location;
    }

    public void setMachine(Machine machine) {
        this.machine = machine;
    }
}
