/*
 * An IntentService. sendWifiState packs the caller's bundle and the current network into one
 * intent. onHandleIntent then runs on the service's worker thread, turns every extra into a string
 * parameter, and invokes the installation's wifistate remote method.
 */
package id.co.cyrezo.movin.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.util.Log;

import com.strongloop.android.remoting.adapters.Adapter;

import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.manager.UtilsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports this device's Wi-Fi state (the given data, e.g. "state", and the current network) to the
 * server, on the installation (POST /installations/:id/wifistate), off the main thread.
 */
public class SubmissionService extends IntentService {
    private static final String TAG = SubmissionService.class.getSimpleName();

    public SubmissionService() {
        super("SubmissionService");
    }

    public static void sendWifiState(WifiInfo wifiInfo, Bundle data, Context context) {
        Intent intent = new Intent(context, SubmissionService.class);
        // The Wi-Fi keys are put after the bundle, so any ssid, bssid or rssi in the data is
        // overwritten by the live values.
        if (data != null) intent.putExtras(data);
        if (wifiInfo != null) {
            intent.putExtra("ssid", wifiInfo.getSSID());
            intent.putExtra("bssid", wifiInfo.getBSSID());
            // RSSI is sent as text, e.g. -61 becomes "-61", the same string form every parameter
            // gets below.
            intent.putExtra("rssi", String.valueOf(wifiInfo.getRssi()));
        }
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Nothing is sent when there are no extras or before the installation has a server id.
        if (intent == null || intent.getExtras() == null || !UtilsManager.isNotNullAndNotEmpty(SessionManager.getInstallation().getId()))
            return;
        Map<String, Object> params = new HashMap<>();
        // String.valueOf turns a null extra into the text "null" rather than dropping the key.
        for (String key : intent.getExtras().keySet()) params.put(key, String.valueOf(intent.getExtras().get(key)));
        SessionManager.getInstallation().invokeMethod("wifistate", params, new Adapter.Callback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(Throwable t) {
                Log.w(TAG, "Wi-Fi state not sent", t);
            }
        });
    }
}
