/*
 * Turns a Wi-Fi network change into the app's own "wifiConnected" broadcast.
 */
package id.co.cyrezo.movin.internet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import id.co.cyrezo.movin.internet.common.StateMachine;

/**
 * Enabled by WifiConnectionManager while it connects: tells "wifiConnected" once Wi-Fi is up.
 */
public class WifiBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without network info in its extras is ignored.
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        // wifiInfo is passed as null, so only networkInfo.isConnected decides; nothing is sent
        // when Wi-Fi goes down.
        if (networkInfo != null && WifiStateManager.getWifiState(context, networkInfo, null) == StateMachine.StateEvent.CON) {
            context.sendBroadcast(new Intent("wifiConnected"));
        }
    }
}
