/*
 * Maps the Android Wi-Fi connection to the two StateMachine states and moves WifiManager toward a
 * requested state. WifiBroadcastReceiver reads the state here, passing the broadcast's network
 * info.
 */
package id.co.cyrezo.movin.internet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import id.co.cyrezo.movin.internet.common.StateMachine;

import java.util.List;

/**
 * Reads and sets the Wi-Fi state. Setting CON with "forceConnect" connects to the saved network
 * named by EXTRA_SSID; setting OFF disconnects.
 */
public class WifiStateManager {
    private static final String TAG = "WifiStateManager";

    public static final String EXTRA_SSID = "ssid";

    /**
     * A null networkInfo is read from the system; wifiInfo, when given, must name a network.
     */
    public static StateMachine.StateEvent getWifiState(Context ctx, NetworkInfo networkInfo, WifiInfo wifiInfo) {
        // Falls back to the system's current Wi-Fi network info, for calls made outside a
        // broadcast.
        if (networkInfo == null) {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        }
        // A network id of -1 means the Wi-Fi info names no network; for example, connected network
        // info with id -1 still gives OFF.
        boolean connected = networkInfo != null && networkInfo.isConnected()
                && (wifiInfo == null || wifiInfo.getNetworkId() != -1);
        return connected ? StateMachine.StateEvent.CON : StateMachine.StateEvent.OFF;
    }

    public static void setWifiState(Context ctx, StateMachine.StateEvent state, Bundle data) {
        WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        // OFF disconnects, whatever data holds.
        if (state == StateMachine.StateEvent.OFF) {
            wifiManager.disconnect();
            return;
        }
        // CON with no data, or without "forceConnect" set to true, leaves Wi-Fi as it is.
        if (data == null || !data.getBoolean("forceConnect", false)) return;

        // A missing SSID matches no saved network, so nothing happens.
        String ssid = data.getString(EXTRA_SSID);
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        // With no list of saved networks there is nothing to connect to.
        if (configs == null) return;
        for (WifiConfiguration config : configs) {
            // The first saved network whose SSID equals the given text exactly is used; if none
            // matches, the method does nothing.
            if (config.SSID != null && config.SSID.equals(ssid)) {
                Log.d(TAG, "Connecting to " + ssid);
                // Passing true makes this the network to join and disables the others; reconnect
                // then starts the attempt.
                wifiManager.enableNetwork(config.networkId, true);
                wifiManager.reconnect();
                return;
            }
        }
    }
}
