/*
 * Starts WifiConnectionManager.scanWifiAndConnect in onCreate and reacts to its listener.
 * onConnecting shows the network name under a fixed line of text, and onConnected closes the
 * screen.
 */
package id.co.cyrezo.movin.internet;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.WifiConnectionManager;

/**
 * Connects this device to the seamless Wi-Fi (scan, then join the operator's network) and shows
 * the network being joined; closes once connected.
 */
public class WifiConnectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_connect);
        final TextView status = findViewById(R.id.wifi_connect_status);
        WifiConnectionManager.scanWifiAndConnect(this, new WifiConnectionManager.OnWifiConnectListener() {
            @Override
            public void onConnecting(String ssid) {
                // The text is replaced, not added to, so only the latest network name shows.
                status.setText(getString(R.string.wifi_connecting) + "\n" + ssid);
            }

            @Override
            public void onConnected(Intent result) {
                // The result intent is not read; closing the screen is the only reaction.
                finish();
            }
        });
    }
}
