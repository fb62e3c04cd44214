/*
 * Runs one captive-portal login per intent on a background thread through WifiIDLoginClient. It
 * reports the outcome to WifiConnectionManager and also as a broadcast.
 */
package id.co.cyrezo.movin.internet;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import id.co.cyrezo.movin.internet.clients.WifiIDLoginClient;
import id.co.cyrezo.movin.internet.clients.WifiLoginClient;
import id.co.cyrezo.movin.manager.WifiConnectionManager;

/**
 * Logs in to the Wi-Fi captive portal with the extras "username" and "password", then broadcasts
 * "wifiLoginResult" with "wifiConnected"; WifiConnectionManager.isLoggedIn records the outcome.
 */
public class WifiLoginService extends IntentService {
    private static final String TAG = "WifiLoginService";

    public WifiLoginService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Stays false unless login returns true, so any exception is reported as a failed login.
        boolean connected = false;
        try {
            WifiLoginClient client = new WifiIDLoginClient(this);
            // Copies the extras, so the default added below does not change the caller's intent.
            Bundle extras = new Bundle(intent.getExtras());
            // Gives the client an empty "body" when the caller sent none.
            if (!extras.containsKey("body")) extras.putString("body", "");
            client.init(extras);
            connected = client.login(extras.getString("username"), extras.getString("password"));
        } catch (Exception e) {
            Log.e(TAG, "Login failed: " + e);
        }
        // Called before the broadcast, so the manager is updated by the time receivers run.
        WifiConnectionManager.isLoggedIn(connected);
        Intent result = new Intent("wifiLoginResult");
        result.putExtra("wifiConnected", connected);
        sendBroadcast(result);
    }
}
