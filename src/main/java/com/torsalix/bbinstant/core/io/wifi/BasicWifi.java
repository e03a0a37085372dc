/*
 * Manages the device's Wi-Fi through one lazily created shared instance: it scans for access
 * points, joins a network by SSID using a saved or newly built configuration, and binds the
 * process's default network to Wi-Fi or cellular through a ConnectivityManager callback. Scans and
 * connections are exposed as RxJava Singles. Broadcast receivers registered on the app context
 * feed their emitters, and each receiver is unregistered through the emitter's cancellable. The id
 * of the last network enabled is kept in requestedNetworkID, so the connection receiver can
 * recognize success and invalidate can later remove that network.
 */
package com.torsalix.bbinstant.core.io.wifi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresPermission;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.core.NetworkUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteOrder;
import java.util.Enumeration;
import java.util.List;

public class BasicWifi {

    /**
     * Created by get() and cleared by invalidate(), so the next get() builds a fresh instance
     * whose requestedNetworkID starts again at -1.
     */
    private static BasicWifi instance;
    /**
     * The single network callback this class has registered; it is static and only changed inside
     * the synchronized replaceTransportCallback, which unregisters the old callback before
     * registering a new one.
     */
    private static ConnectivityManager.NetworkCallback transportCallback;
    private Context context;
    private WifiManager wifiManager;
    /**
     * Id of the network last enabled by establishConnection; -1 means none, which makes the
     * connection receiver ignore every event and makes invalidate leave saved networks alone.
     */
    private int requestedNetworkID = -1;

    private BasicWifi(Context context) {
        // The application context is kept instead of the caller's, so the long-lived singleton
        // does not hold an activity.
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager)this.context.getSystemService(Context.WIFI_SERVICE);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
    }

    /**
     * Lets isInRange hand the check to Single.map, whose mapper is allowed to throw.
     */
    private Boolean isBssidInRange(String bssid, List<ScanResult> results) throws Exception {
        return inRange(results, bssid);
    }

    private static void unregisterStateReceiver(BroadcastReceiver receiver) throws Exception {
        Context context = App.getInstance().getContext();
        context.unregisterReceiver(receiver);
    }

    /**
     * Emits one list of scan results, either from the SCAN_RESULTS_AVAILABLE_ACTION broadcast or,
     * when startScan is refused, from the last cached results. The receiver is registered before
     * startScan so the broadcast cannot arrive first, and the cancellable unregisters it when the
     * Single succeeds or is disposed.
     */
    private void scanForResults(SingleEmitter<List<ScanResult>> emitter) throws Exception {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    List<ScanResult> scanResults = wifiManager.getScanResults();
                    // Any later broadcast, arriving after the first success or after disposal, is
                    // dropped by this check.
                    if (!emitter.isDisposed())
                        emitter.onSuccess(scanResults);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        App.getInstance().getContext().registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        emitter.setCancellable(() -> unregisterScanReceiver(receiver));

        // A refused scan sends no broadcast, so the cached results are emitted at once instead of
        // waiting forever.
        if (!wifiManager.startScan()) {
            try {
                List<ScanResult> scanResults = wifiManager.getScanResults();
                if (!emitter.isDisposed())
                    emitter.onSuccess(scanResults);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If the device is already on this SSID, it rebinds the process to Wi-Fi, reassociates,
     * reconnects and succeeds after two seconds without any receiver. Otherwise success comes only
     * from a NETWORK_STATE_CHANGED_ACTION broadcast for requestedNetworkID. No timeout is applied
     * here, so the subscriber has to dispose if no such broadcast arrives.
     */
    private void connectToNetwork(String ssid, String pass, String securityString, SingleEmitter<Boolean> emitter) throws Exception {
        if (isConnected(ssid)) {
            changeTransporter();
            wifiManager.reassociate();
            wifiManager.reconnect();
            // The sleep blocks the subscribing thread, so success is reported two seconds after
            // the rebind request.
            Thread.sleep(2000);
            emitter.onSuccess(true);
            return;
        }

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // ASSOCIATED is accepted as well as COMPLETED, so success can be reported before
                // the supplicant finishes authenticating.
                if (wifiInfo != null && (wifiInfo.getSupplicantState() == SupplicantState.ASSOCIATED || wifiInfo.getSupplicantState() == SupplicantState.COMPLETED)) {
                    // requestedNetworkID is only set by establishConnection, which runs after this
                    // receiver is registered; events before that, or for another network id, are
                    // ignored.
                    if (requestedNetworkID != -1) {
                        if (wifiInfo.getNetworkId() == requestedNetworkID) {
                            if (!emitter.isDisposed()) {
                                changeTransporter();
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                emitter.onSuccess(true);
                            }
                        }
                    }
                }
            }
        };

        // The receiver is registered before establishConnection so the state change it triggers is
        // not missed.
        // The cancellable is set at once, so the receiver is unregistered on every path.
        App.getInstance().getContext().registerReceiver(receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        emitter.setCancellable(() -> unregisterStateReceiver(receiver));

        // A failure is reported as a bare Exception; disposal then runs the cancellable, which
        // unregisters the receiver.
        if (!establishConnection(ssid, pass, securityString)) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Exception());
            }
        }
    }

    /**
     * Synchronized on the class so two concurrent callers cannot both register and leave one
     * callback untracked and never unregistered.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static synchronized void replaceTransportCallback(ConnectivityManager connectivityManager, NetworkRequest request, ConnectivityManager.NetworkCallback callback) {
        if (transportCallback != null) {
            connectivityManager.unregisterNetworkCallback(transportCallback);
            transportCallback = null;
        }
        connectivityManager.registerNetworkCallback(request, callback);
        transportCallback = callback;
    }

    private static void unregisterScanReceiver(BroadcastReceiver receiver) throws Exception {
        Context context = App.getInstance().getContext();
        context.unregisterReceiver(receiver);
    }

    /**
     * Asks for any network with Wi-Fi transport and, once one is available, makes it the process
     * default network. Below Lollipop this does nothing, and any exception is printed and
     * swallowed.
     */
    private void changeTransporter() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                replaceTransportCallback(connectivityManager,
                        builder.build(),
                        new ConnectivityManager.NetworkCallback() {
                            @Override
                            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                            public void onAvailable(Network network) {
                                ConnectivityManager.setProcessDefaultNetwork(network);
                            }
                        }
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the Wi-Fi link only when NetworkUtils reports no internet; otherwise the connection is
     * kept.
     */
    private void disconnectIfNoNetwork() {
        if (!NetworkUtils.isInternetAvailable()) {
            disconnect();
        }
    }

    /**
     * Not synchronized, so the lazy creation assumes it is first reached from a single thread.
     */
    public static BasicWifi get() {
        if (instance == null) {
            instance = new BasicWifi(App.get().getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns "" rather than null when there is no connection info or no BSSID.
     */
    private String getConnectedBBSID() {
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        String bssid = "";

        if (connectionInfo != null) {
            bssid = connectionInfo.getBSSID();
        }

        if (bssid == null) {
            return "";
        }

        return bssid;
    }

    /**
     * The name comes from the saved configuration whose id matches the current network, so it
     * keeps the quotes stored there and is "" when the current network is not saved.
     */
    private String getConnectedWifiName() {
        String wifiName = getSSIDFrom(wifiManager.getConnectionInfo());

        if (wifiName == null) {
            return "";
        }

        return wifiName;
    }

    /**
     * Compares against saved SSIDs with every double quote removed, so "MyNet" stored as
     * "\"MyNet\"" matches; the first match wins, and null is returned when nothing matches or the
     * list is null.
     */
    private WifiConfiguration getFromSavedConfs(String ssid) {
        List<WifiConfiguration> legit = wifiManager.getConfiguredNetworks();
        if (legit != null) {
            for (WifiConfiguration config : legit) {
                if (ssid.equals(config.SSID.replaceAll("\"", ""))) {
                    return config;
                }
            }
        }
        return null;
    }

    private String getIP() {
        try {
            int ipAddress = wifiManager.getDhcpInfo().ipAddress;
            if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
                ipAddress = Integer.reverseBytes(ipAddress);
            }
            byte[] ipByteArray = BigInteger.valueOf(ipAddress).toByteArray();
            return Inet4Address.getByAddress(ipByteArray).getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "OPEN" is matched ignoring case, "WEP" only in exact case, and "WPA/WPA2 PSK" ignoring case
     * after trimming. Any other string gets only a pre-shared key. Keys and the SSID are wrapped
     * in quotes, as WifiConfiguration expects for plain text values.
     */
    private WifiConfiguration getNetworkConf(String ssid, String pass, String securityString) {
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        wifiConfiguration.SSID = "\"" + ssid + "\"";

        if (securityString.equalsIgnoreCase("OPEN")) {
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (securityString.equals("WEP")) {
            wifiConfiguration.wepKeys[0] = "\"" + pass + "\"";
            wifiConfiguration.wepTxKeyIndex = 0;
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        } else if ("WPA/WPA2 PSK".equalsIgnoreCase(securityString.trim())) {
            wifiConfiguration.preSharedKey = "\"" + pass + "\"";
            wifiConfiguration.status = WifiConfiguration.Status.ENABLED;
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        } else {
            wifiConfiguration.preSharedKey = "\"" + pass + "\"";
        }

        return wifiConfiguration;
    }

    /**
     * Looks up the SSID through saved configurations by network id rather than through WifiInfo,
     * returning null when either the info or the list is missing.
     */
    private String getSSIDFrom(WifiInfo connectionInfo) {
        if (connectionInfo == null) {
            return null;
        }

        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null) {
            return null;
        }

        for (WifiConfiguration config : configuredNetworks) {
            if (config.networkId == connectionInfo.getNetworkId()) {
                return config.SSID;
            }
        }

        return null;
    }

    /**
     * BSSIDs compare ignoring case; an empty list gives false.
     */
    private boolean inRange(List<ScanResult> results, String scanBSSID) {
        for (ScanResult result : results) {
            if (result.BSSID.equalsIgnoreCase(scanBSSID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mirrors changeTransporter but binds the process to cellular; it has no catch of its own, so
     * exceptions reach invalidate's handler.
     */
    private void resetTransporter() {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            replaceTransportCallback(connectivityManager,
                    builder.build(),
                    new ConnectivityManager.NetworkCallback() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                        public void onAvailable(Network network) {
                            ConnectivityManager.setProcessDefaultNetwork(network);
                        }
                    }
            );
        }
    }

    private String routerIp() {
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        int router = dhcpInfo.gateway;
        return String.format("%d.%d.%d.%d", router & 0xff, router >> 8 & 0xff, router >> 16 & 0xff, router >> 24 & 0xff);
    }


    /* package */ boolean hasPermission(Context context, String permission) {
        // Checks the permission for the calling process or this app itself.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Runs the internet check and possible disconnect on the computation scheduler, off the
     * caller's thread; the result is not returned and errors are only printed.
     */
    public void biasedDisconnect() {
        Completable.fromAction(() -> disconnectIfNoNetwork())
                .subscribeOn(Schedulers.computation())
                .subscribe(() -> {}, Throwable::printStackTrace);
    }

    /**
     * Nothing happens until subscription, and connectToNetwork then runs on the subscribing
     * thread, including its blocking sleeps and the supplicant polling in establishConnection.
     */
    public Single<Boolean> connect(String ssid, String pass, String securityString) {
        return Single.create(emitter -> connectToNetwork(ssid, pass, securityString, emitter));
    }

    public void disconnect() {
        wifiManager.disconnect();
    }

    /**
     * Blocks until Wi-Fi is enabled and the supplicant answers. A saved configuration for the SSID
     * is preferred, and then pass and securityString are ignored. It returns false when Wi-Fi
     * cannot be enabled, the wait is interrupted, addNetwork returns -1 or enableNetwork fails.
     * Passing true to enableNetwork disables the other networks.
     */
    public boolean establishConnection(String ssid, String pass, String securityString) {
        boolean connected = false;

        if (!wifiManager.isWifiEnabled()) {
            if (!wifiManager.setWifiEnabled(true)) {
                return false;
            }
        }
        // Polls every 100 ms until the supplicant responds or the thread is interrupted, since
        // enabling Wi-Fi above is asynchronous.
        while (!wifiManager.pingSupplicant()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }

        WifiConfiguration conf = getFromSavedConfs(ssid);
        if (conf != null) {
            requestedNetworkID = conf.networkId;
            connected = wifiManager.enableNetwork(requestedNetworkID, true);
        } else {
            WifiConfiguration wifiConf = getNetworkConf(ssid, pass, securityString);
            int netId = wifiManager.addNetwork(wifiConf);
            if (netId != -1) {
                requestedNetworkID = netId;
                connected = wifiManager.enableNetwork(requestedNetworkID, true);
            }
        }

        return connected;
    }

    /**
     * Used as the log message when listing interfaces or reading an address fails.
     */
    private static final String SOCKET_EXCEPTION = "Socket Exception";
    @SuppressLint("HardwareIds")
    @RequiresPermission(Manifest.permission.ACCESS_WIFI_STATE)
    public final String getWifiMAC() {
        boolean permission = hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE);
        // Returned unchanged when the permission is missing or, on M and later, when no wlan0
        // interface with an address is found.
        String wifiMacAddress = "02:00:00:00:00:00";

        if (permission) {
            // Before M the address comes from the connection info; from M on, the interfaces are
            // listed and only the one named wlan0 is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                wifiMacAddress = wm.getConnectionInfo().getMacAddress();
                if (wifiMacAddress != null)
                    wifiMacAddress = wifiMacAddress.replace(":", "-");
            } else {
                Enumeration<NetworkInterface> interfaces = null;
                try {
                    interfaces = NetworkInterface.getNetworkInterfaces();
                } catch (SocketException e) {
                    Log.e("DeviceInfo", SOCKET_EXCEPTION, e);
                }
                while (interfaces != null && interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();
                    byte[] hardwareAddress = new byte[0];
                    try {
                        hardwareAddress = networkInterface.getHardwareAddress();
                    } catch (SocketException e) {
                        Log.e("DeviceInfo", SOCKET_EXCEPTION, e);
                    }
                    // Interfaces without a hardware address, or whose read failed and left it
                    // null, are skipped.
                    if (hardwareAddress == null || hardwareAddress.length == 0) {
                        continue;
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte b : hardwareAddress) {
                        // Each byte becomes two uppercase hex digits and a colon, so 0A 1B gives
                        // "0A:1B:" before the trailing colon is removed.
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    String mac = buf.toString();
                    if ("wlan0".equals(networkInterface.getName())) {
                        wifiMacAddress = mac;
                    }
                    // Colons become dashes in both branches, so callers always get the form
                    // "AA-BB-CC-DD-EE-FF".
                    if (wifiMacAddress != null)
                        wifiMacAddress = wifiMacAddress.replace(":", "-");
                }
            }
        }
        return wifiMacAddress;
    }

    /**
     * Removes the recorded network, which may be a network that was already saved before, since
     * establishConnection also records saved ids. It then persists the change and switches the
     * process binding to cellular. The singleton is cleared even when those steps throw.
     */
    public void invalidate() {
        try {
            if (requestedNetworkID != -1) {
                wifiManager.disableNetwork(requestedNetworkID);
                wifiManager.removeNetwork(requestedNetworkID);
                wifiManager.saveConfiguration();
                resetTransporter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance = null;
    }

    /**
     * Finds the first saved configuration whose unquoted SSID matches and compares its id with the
     * current network id. MIN_VALUE stands for no match, so an unsaved SSID or a null ssid gives
     * false.
     */
    public boolean isConnected(String ssid) {
        boolean connected = false;

        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo != null && ssid != null) {
            int targetNetlId = Integer.MIN_VALUE;
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            if (configuredNetworks != null) {
                for (WifiConfiguration config : configuredNetworks) {
                    if (!TextUtils.isEmpty(config.SSID) && ssid.equals(config.SSID.replaceAll("\"", ""))) {
                        targetNetlId = config.networkId;
                        break;
                    }
                }
            }

            if (wifiManager.getConnectionInfo().getNetworkId() == targetNetlId) {
                connected = true;
            }
        }

        return connected;
    }

    /**
     * Every subscription triggers a new scan, then checks the BSSID against its results.
     */
    public Single<Boolean> isInRange(String bssid) {
        return scan().map(scanResults -> isBssidInRange(bssid, scanResults));
    }

    /**
     * The current name has its quotes stripped before comparison; when it is unknown it is "",
     * which only an empty ssid matches.
     */
    public boolean isInSSID(String ssid) {
        return getConnectedWifiName().replaceAll("\"", "").equals(ssid);
    }

    /**
     * Each subscription registers its own receiver and starts its own scan.
     */
    public Single<List<ScanResult>> scan() {
        return Single.create(this::scanForResults);
    }

    /**
     * Gives callers direct access to the WifiManager shared with this class, so changes made
     * through it bypass requestedNetworkID.
     */
    public WifiManager wifiManager() {
        return wifiManager;
    }
}
