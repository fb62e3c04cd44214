/*
 * Shows whether the device is subscribed to the Wi-Fi service and lets the user subscribe,
 * unsubscribe or open the connection screen. The status shown comes first from the "seamless"
 * value in the default shared preferences and, when that is null or empty, from the wifi status of
 * the installation held by SessionManager. The subscribe button chooses between registration and
 * an unregistration confirmation from that same status. Registration and unregistration call
 * remote methods on the "wifi" repository, write the outcome into the installation and the
 * preference, then call updateDisplays. The screen also re-renders on each "wifi" local broadcast
 * and after each successful server sync in onResume.
 */
package id.co.cyrezo.movin.internet.seamless;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.collect.ImmutableMap;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.strongloop.android.loopback.Model;
import com.strongloop.android.loopback.ModelRepository;
import com.strongloop.android.loopback.callbacks.VoidCallback;
import com.strongloop.android.remoting.adapters.Adapter;

import hugo.weaving.DebugLog;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.internet.WifiConnectActivity;
import id.co.cyrezo.movin.manager.ApiManager;
import id.co.cyrezo.movin.manager.ConfigManager;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.manager.UIManager;
import id.co.cyrezo.movin.manager.UtilsManager;
import id.co.cyrezo.movin.manager.WifiConnectionManager;
import id.co.cyrezo.movin.model.InstallationModel;
import id.co.cyrezo.movin.model.LocalInstallationModel;
import id.co.cyrezo.movin.phone.CheckInternetConnection;
import id.co.cyrezo.movin.service.SubmissionService;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SeamlessActivity extends AppCompatActivity {

    /**
     * Log tag used by the registration, unregistration and connection log lines.
     */
    private static String TAG = SeamlessActivity.class.getSimpleName();

    @BindView(R.id.toolbar) Toolbar toolbar;


    /**
     * Status text that updateDisplays sets to match the current subscription state.
     */
    @BindView(R.id.seamless_Stat) protected TextView seamlessStat;

    /**
     * Its label and enabled state come from updateDisplays: it reads subscribe when inactive or
     * terminated, unsubscribe when active, and is disabled while pending.
     */
    @BindView(R.id.seamless_subscribe_btn) protected Button subscribeButton;
    /**
     * Visible only in the active state; opens the Wi-Fi connection screen.
     */
    @BindView(R.id.connectseamleass_button) protected Button connectSeamlessButton;


    /**
     * Pending timeout scheduled by ScanAndConnect; it is cancelled when the connection callback
     * fires or before a new one is scheduled.
     */
    private TimerTask timeoutTask;
    private int statusCode;
    /**
     * Static, so every instance shares one editor and preference object; they are assigned in
     * onCreate, which must run before any listener or callback below uses them.
     */
    private static SharedPreferences.Editor editor;
    private static SharedPreferences sharedPrefs;

    /**
     * Re-renders the screen on any local broadcast with the "wifi" action; registered in onCreate
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver broadcastReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            updateDisplays();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seamless);

        // Must precede setSupportActionBar and updateDisplays, since the toolbar, buttons and
        // status text are injected here.
        ButterKnife.bind(this);


        // The "seamless" key holds the last known status as a plain string such as "active" or
        // "pending".
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPrefs.edit();

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set just above, so these calls have a bar to act
        // on.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);




        // Asks for any location permission not yet granted; the boolean result is not used here.
        requestPermissions();

        // Decision order is network check, then the preference, then the installation status, so a
        // non-empty preference wins even when the installation holds a different status.
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckInternetConnection.isNetworkAvailable(SeamlessActivity.this)) {
                    UIManager.showErrorDialog(SeamlessActivity.this, getResources().getString(R.string.err_connection_failure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else if (UtilsManager.isNotNullAndNotEmpty(sharedPrefs.getString("seamless", null))) {

                    // Example: "active" leads to the unregister confirmation, "pending" does
                    // nothing, and "inactive", "terminated" or any other non-empty text starts a
                    // new registration.
                    String wifistatus = sharedPrefs.getString("seamless", null);
                    Log.e("WIFISTATUS", "isi statusnya : " + wifistatus);
                    // equals cannot hit null here because the branch condition already required a
                    // non-empty value.
                    if (wifistatus.equals("active")) {
                        showUnregisterConfirmation();

                    } else if (wifistatus.equals("pending")) {

                    } else if (wifistatus.equals("inactive")) {
                        processRegister();

                    } else if (wifistatus.equals("terminated")) {
                        processRegister();

                    } else {
                        processRegister();
                    }


                } else if (SessionManager.getInstallation().getWifiStatus() == InstallationModel.WifiStatus.active) {
                    // Reached only when the preference is null or empty; the installation's enum
                    // status then picks the same actions as the preference branch.
                    showUnregisterConfirmation();

                } else if (SessionManager.getInstallation().getWifiStatus() == InstallationModel.WifiStatus.pending) {


                } else if (SessionManager.getInstallation().getWifiStatus() == InstallationModel.WifiStatus.inactive) {
                    processRegister();

                } else if (SessionManager.getInstallation().getWifiStatus() == InstallationModel.WifiStatus.terminated) {
                    processRegister();

                } else {
                    // Also reached when the installation has no wifi status at all (null), so a
                    // device with no recorded status registers.
                    processRegister();
                }
            }
        });


        // Connecting needs network access and a CRM id on the installation; processUnRegister
        // clears that id, so after unsubscribing this button shows the waiting dialog instead.
        connectSeamlessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckInternetConnection.isNetworkAvailable(SeamlessActivity.this)) {
                    UIManager.showErrorDialog(SeamlessActivity.this, getResources().getString(R.string.err_connection_failure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else if (SessionManager.getInstallation().getWifiCrmId() == null) {

                    // Shown when no CRM id has been assigned yet; the dialog has no buttons, so it
                    // closes only by cancelling.
                    AlertDialog alertDialog = new AlertDialog.Builder(SeamlessActivity.this).create();
                    alertDialog.setTitle("Sorry");
                    alertDialog.setMessage("Keep Wait until get confirmation");
                    alertDialog.show();
                } else {

                    // With a CRM id present the actual connection is handled by
                    // WifiConnectActivity.
                    Intent intent = new Intent(SeamlessActivity.this, WifiConnectActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The initial render uses only stored state; fresher server state arrives later through
        // onResume.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReciver, new IntentFilter("wifi"));
        updateDisplays();

    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onDestroy() {
        // Matches the registration in onCreate so the receiver no longer calls updateDisplays on
        // this activity's views.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReciver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("info", ".onResume");
        // Refreshes the installation from the server on every resume. Errors are ignored and the
        // screen keeps its last state. A refreshed status is copied into the "seamless"
        // preference, which takes precedence.
        SessionManager.getInstallation().syncWithRemoteInstallation(new VoidCallback() {
            @Override
            public void onSuccess() {
                // name() of the enum gives the lowercase strings updateDisplays compares against,
                // for example WifiStatus.active becomes "active"; a null status leaves the old
                // preference in place.
                if (SessionManager.getInstallation().getWifiStatus() != null)
                    editor.putString("seamless", SessionManager.getInstallation().getWifiStatus().name()).commit();
                updateDisplays();

            }

            @Override
            public void onError(Throwable t) {

            }
        }, this);
    }


    /**
     * Only the accept button unregisters; declining or cancelling leaves the subscription and the
     * display unchanged.
     */
    private void showUnregisterConfirmation() {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.wifi_registration)
                .setMessage(R.string.wifi_unregistration_confirmation)
                .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        processUnRegister();

                    }
                })
                .setNegativeButton(R.string.decline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .create();

        dialog.show();
    }

    /**
     * Registers through a direct form POST to the registernet endpoint with a 30 second timeout,
     * rather than through the LoopBack repository. Unlike processRegister it writes nothing to the
     * "seamless" preference, so updateDisplays keeps showing any non-empty stored preference
     * value.
     */
    @DebugLog
    private void prosessRegisterSeamless() {
        final ProgressDialog progressDialog = UIManager.showProgressDialog(this, getResources().getString(R.string.please_wait));
        ModelRepository<Model> repository = ApiManager.getRestIpAdapter().createRepository("wifi");
        final String username = WifiConnectionManager.generateUsername(SessionManager.getInstallation());
        final String password = WifiConnectionManager.generatePassword(SessionManager.getInstallation());
        final String deviceName = SessionManager.getInstallation().getShortDeviceName();
        final String deviceId = LocalInstallationModel.generateDeviceId(this);
        final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // The generated device id is sent as the MAC address when the Wi-Fi manager returns no
        // connection info.
        String macAddress = deviceId;
        if (null != wifiInfo) {
            macAddress = wifiInfo.getMacAddress();
        }
        AsyncHttpClient client = new AsyncHttpClient();

        // Timeout in milliseconds: 30000 ms is 30 seconds for connecting and reading the response.
        client.setTimeout(30000);
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("deviceName", deviceName);
        params.put("macAddress", macAddress);
        client.post(this, ConfigManager.API_URL_MOVINAS01 + "/wifi/registernet", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject object) {
                super.onSuccess(statusCode, headers, object);
                Log.d(TAG, "Onsuccess " + object);
                progressDialog.dismiss();
                // Only a response carrying both credentials is applied; any other successful
                // response just closes the progress dialog.
                if (object.has("wifiUsername") && object.has("wifiPassword")) {
                    try {
                        SessionManager.getInstallation().setWifiUsername(object.getString("wifiUsername"));
                        SessionManager.getInstallation().setWifiPassword(object.getString("wifiPassword"));
                        SessionManager.save();
                        SessionManager.getInstallation().setWifiStatus(InstallationModel.WifiStatus.valueOf(object.getString("wifiStatus")));
                        Bundle data = new Bundle();
                        data.putString("state", "registered");
                        SubmissionService.sendWifiState(WifiConnectionManager.getCurrentConnectionInfo(SeamlessActivity.this), data, SeamlessActivity.this);

                        updateDisplays();


                        // After a successful registration the user is offered to open a companion
                        // app through openIh.
                        new AlertDialog.Builder(SeamlessActivity.this).setMessage(R.string.first_installation_notify)
                                .setPositiveButton(R.string.open_my_indihome, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        openIh();
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.e(TAG, "onFailure ");
                progressDialog.dismiss();
                // The dialog's button only closes it; the screen keeps its previous state.
                UIManager.handleErrorWithDialog(throwable, SeamlessActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }
        });

    }

    @DebugLog
    private void processRegister() {
        final ProgressDialog progressDialog = UIManager.showProgressDialog(this, getResources().getString(R.string.please_wait));
        ModelRepository<Model> repository = ApiManager.getRestIpAdapter().createRepository("wifi");
        String username = WifiConnectionManager.generateUsername(SessionManager.getInstallation());
        String password = WifiConnectionManager.generatePassword(SessionManager.getInstallation());
        final String deviceName = SessionManager.getInstallation().getShortDeviceName();
        final String deviceId = LocalInstallationModel.generateDeviceId(this);
        final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String macAddress = deviceId;
        if (null != wifiInfo) {
            macAddress = wifiInfo.getMacAddress();
        }
        Log.d(TAG, "Attempt to register with username " + username + " with macAddress " + macAddress);
        // ImmutableMap.of throws NullPointerException on a null value, so all four values must be
        // non-null for the request to be sent.
        repository.invokeStaticMethod("registernet", ImmutableMap.of("username", username,
                "password", password, "deviceName", deviceName, "macAddress", macAddress), new Adapter.JsonObjectCallback() {
            @Override
            @DebugLog
            public void onError(Throwable t) {
                progressDialog.dismiss();
                UIManager.handleErrorWithDialog(t, SeamlessActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }

            @Override
            @DebugLog
            public void onSuccess(JSONObject response) {
                progressDialog.dismiss();
                if (response.has("wifiUsername") && response.has("wifiPassword")) {
                    try {
                        SessionManager.getInstallation().setWifiUsername(response.getString("wifiUsername"));
                        SessionManager.getInstallation().setWifiPassword(response.getString("wifiPassword"));
                        // valueOf needs an exact constant name such as "active"; other text throws
                        // IllegalArgumentException, which the catch below turns into a stack
                        // trace, skipping the save, the preference update, the notification and
                        // the refresh.
                        SessionManager.getInstallation().setWifiStatus(InstallationModel.WifiStatus.valueOf(response.getString("wifiStatus")));
                        // Saved only after username, password and status are all set, so the three
                        // are persisted together.
                        SessionManager.save();
                        // The preference takes the wifiStatus the server returned, as it takes
                        // precedence in updateDisplays.
                        editor.putString("seamless", response.getString("wifiStatus"));
                        editor.commit();
                        Bundle data = new Bundle();
                        data.putString("state", "registered");
                        // Reports the "registered" state together with the current connection info
                        // to SubmissionService.
                        SubmissionService.sendWifiState(WifiConnectionManager.getCurrentConnectionInfo(SeamlessActivity.this), data, SeamlessActivity.this);
                        Log.e("STATUSWIFI", SessionManager.getInstallation().getWifiStatus().toString());
                        updateDisplays();

                    } catch (JSONException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Example: a response of {} ends here, so the status becomes pending and
                    // updateDisplays shows the waiting label with the subscribe button disabled.
                    SessionManager.getInstallation().setWifiStatus(InstallationModel.WifiStatus.pending);
                    SessionManager.save();
                    editor.putString("seamless", "pending");
                    editor.commit();
                    updateDisplays();

                }

            }
        });
    }


    /**
     * Unregisters with the credentials stored by an earlier registration, not freshly generated
     * ones. On success the installation's wifi status itself is left as is; the display changes
     * because the non-empty preference takes precedence in updateDisplays.
     */
    private void processUnRegister() {
        final ProgressDialog progressDialog = UIManager.showProgressDialog(this, getResources().getString(R.string.please_wait));
        ModelRepository<Model> repository = ApiManager.getRestIpAdapter().createRepository("wifi");
        String username = SessionManager.getInstallation().getWifiUsername();
        String password = SessionManager.getInstallation().getWifiPassword();
        final String deviceName = SessionManager.getInstallation().getShortDeviceName();
        final String deviceId = LocalInstallationModel.generateDeviceId(this);
        String macAddress = deviceId;
        final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (null != wifiInfo) {
            macAddress = wifiInfo.getMacAddress();
        }
        // Logs the username and MAC address sent with the unregistration request.
        Log.d(TAG, "Attempt to Unregister" + username + "with Mac Address" + macAddress);
        repository.invokeStaticMethod("unregisternet", ImmutableMap.of("username", username,
                "password", password, "deviceName", deviceName, "macAddress", macAddress), new Adapter.JsonObjectCallback() {
            @Override
            @DebugLog
            public void onError(Throwable t) {
                progressDialog.dismiss();
                UIManager.handleErrorWithDialog(t, SeamlessActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // Refreshes after an error so the buttons reflect whatever state is stored.
                updateDisplays();
            }

            @Override
            @DebugLog
            public void onSuccess(JSONObject response) {
                progressDialog.dismiss();
                // After unregistering, the preference becomes "inactive", so the subscribe
                // button offers a new registration.
                editor.putString("seamless", "inactive");
                editor.commit();
                // Removes the stored Wi-Fi profile and drops the current connection so the device
                // no longer uses the service network.
                WifiConnectionManager.deleteProfile();
                WifiConnectionManager.disconnect();
                // Clearing the CRM id makes the connect button show the waiting dialog until a new
                // id is assigned.
                SessionManager.getInstallation().setWifiCrmId(null);
                SessionManager.save();
                updateDisplays();
            }
        });
    }


    /**
     * Cancels the notification with id 1001, starts a scan-and-connect through
     * WifiConnectionManager and schedules a 30 second timeout that reports a "timeout" state
     * unless the connection callback cancels it first.
     */
    private void ScanAndConnect() {
        Log.d(TAG, "Connecting...");
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1001);
        Toast.makeText(getApplicationContext(), R.string.wifi_connecting, Toast.LENGTH_LONG).show();
        WifiConnectionManager.scanWifiAndConnect(SeamlessActivity.this, new WifiConnectionManager.OnWifiConnectListener() {
            @Override
            public void onConnecting(String ssid) {
                Toast.makeText(getApplicationContext(), getString(R.string.wifi_connecting) + "\n" + ssid, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onConnected(Intent intent) {
                Log.d(TAG, "onReceive connect " + isFinishing() + " - " + intent.toString());
                try {
                    // Cancelling here keeps the timeout from reporting after a connection result
                    // arrived; the catch covers the case where no task exists yet.
                    timeoutTask.cancel();
                } catch (Exception e) {

                }

                // Nothing more is done once the activity is closing.
                if (isFinishing()) {
                    return;
                }
                // A provisioned device only logs its connection and login state; otherwise the
                // screen closes.
                if (WifiConnectionManager.isProvisioned()) {
                    Log.d(TAG, "onReceive isConnected " + WifiConnectionManager.isConnected(SeamlessActivity.this) + " - " + WifiConnectionManager.isLoggedIn(SeamlessActivity.this));
                } else {
                    finish();
                }
            }
        });

        try {
            // Cancels any earlier timeout so at most one is pending from this activity.
            timeoutTask.cancel();
        } catch (Exception e) {
        }

        try {
            timeoutTask = new TimerTask() {
                @Override
                public void run() {
                    Bundle data = new Bundle();
                    data.putString("state", "timeout");
                    SubmissionService.sendWifiState(WifiConnectionManager.getCurrentConnectionInfo(SeamlessActivity.this), data, SeamlessActivity.this);
                    // The task runs on the Timer's background thread, so view work is posted to
                    // the UI thread.
                    SeamlessActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Animation mAnimation = new AlphaAnimation(0, 1);
                            mAnimation.setDuration(2000);
                            mAnimation.setStartOffset(500);
                            mAnimation.setRepeatMode(Animation.REVERSE);
                            mAnimation.setRepeatCount(Animation.INFINITE);
                        }
                    });
                }
            };
            Timer timer = new Timer();
            // Delay in milliseconds: 30 * 1000 is 30 seconds after the scan starts.
            timer.schedule(timeoutTask, 30 * 1000);
        } catch (Exception e) {
            // Any failure while creating or scheduling the timeout is passed to UIManager instead
            // of propagating.
            UIManager.handleError(e);
        }

    }

    /**
     * Up navigation behaves exactly like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Launches a fixed package if installed; a null launch intent counts as not installed. The
     * fallback opens its store page with the market scheme, and if no app handles that, the same
     * page over HTTPS.
     */
    protected void openIh() {
        try {
            Intent i = getPackageManager().getLaunchIntentForPackage("com.telkom.indihome.external");
            if (i == null)
                throw new PackageManager.NameNotFoundException();
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.telkom.indihome.external")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.telkom.indihome.external")));
            }
        }
    }

    /**
     * Renders the status text and both buttons from the preference when it is non-empty, otherwise
     * from the installation status. Inactive and terminated render identically. A preference value
     * outside the four known strings, or a null installation status, leaves the views as they
     * were.
     */
    private void updateDisplays() {

        if (UtilsManager.isNotNullAndNotEmpty(sharedPrefs.getString("seamless", null))) {
            String installstatus = sharedPrefs.getString("seamless", null);
            Log.e("STATUS", sharedPrefs.getString("seamless", null));

            if (installstatus.equals("inactive")) {
                connectSeamlessButton.setVisibility(View.INVISIBLE);

                seamlessStat.setText(R.string.status_name_unsubscribe);
                subscribeButton.setEnabled(true);
                subscribeButton.setVisibility(View.VISIBLE);
                subscribeButton.setText(R.string.button_status_subscribe);


            } else if (installstatus.equals("pending")) {
                // GONE removes the connect button from the layout while pending, whereas INVISIBLE
                // in the other states keeps its space.
                connectSeamlessButton.setVisibility(View.GONE);

                seamlessStat.setText(R.string.requesting_wifi_registration);
                subscribeButton.setEnabled(false);
                subscribeButton.setVisibility(View.VISIBLE);
                subscribeButton.setText(R.string.button_status_subwaiting);


            } else if (installstatus.equals("active")) {
                connectSeamlessButton.setVisibility(View.VISIBLE);
                seamlessStat.setText(R.string.status_name_subscribe);
                subscribeButton.setEnabled(true);
                subscribeButton.setVisibility(View.VISIBLE);
                subscribeButton.setText(R.string.button_status_unsubscribe);
            }  else if (installstatus.equals("terminated")) {
                connectSeamlessButton.setVisibility(View.INVISIBLE);

                seamlessStat.setText(R.string.status_name_unsubscribe);
                subscribeButton.setEnabled(true);
                subscribeButton.setVisibility(View.VISIBLE);
                subscribeButton.setText(R.string.button_status_subscribe);


            }


        }else
        {
            // Fallback used only when the preference is null or empty, which is the case before
            // any registration result or server sync has written it.
            if (SessionManager.getInstallation().getWifiStatus() == InstallationModel.WifiStatus.inactive) {

                connectSeamlessButton.setVisibility(View.INVISIBLE);
                seamlessStat.setText(R.string.status_name_unsubscribe);
                subscribeButton.setEnabled(true);
                subscribeButton.setVisibility(View.VISIBLE);
                subscribeButton.setText(R.string.button_status_subscribe);
            } else if (SessionManager.getInstallation().getWifiStatus() == InstallationModel.WifiStatus.pending) {
                connectSeamlessButton.setVisibility(View.GONE);
                seamlessStat.setText(R.string.requesting_wifi_registration);
                subscribeButton.setEnabled(false);
                subscribeButton.setVisibility(View.VISIBLE);
                subscribeButton.setText(R.string.button_status_subwaiting);

            } else if (SessionManager.getInstallation().getWifiStatus() == InstallationModel.WifiStatus.active) {
                connectSeamlessButton.setVisibility(View.VISIBLE);

                seamlessStat.setText(R.string.status_name_subscribe);

                subscribeButton.setEnabled(true);
                subscribeButton.setVisibility(View.VISIBLE);
                subscribeButton.setText(R.string.button_status_unsubscribe);
            } else if (SessionManager.getInstallation().getWifiStatus() == InstallationModel.WifiStatus.terminated) {
                connectSeamlessButton.setVisibility(View.INVISIBLE);

                seamlessStat.setText(R.string.status_name_unsubscribe);
                subscribeButton.setEnabled(true);
                subscribeButton.setVisibility(View.VISIBLE);
                subscribeButton.setText(R.string.button_status_subscribe);
            }


        }

    }


    /**
     * Returns true when a request dialog was started, false when every listed permission is
     * already granted.
     */
    private boolean requestPermissions() {
        String[] permissions = checkRequiredPermissions();
        if (permissions.length > 0) {
            ActivityCompat.requestPermissions(this, permissions, 44);
            return true;
        }
        return false;
    }

    /**
     * Collects fine and coarse location when not granted; the array is empty when both are already
     * granted.
     */
    private String[] checkRequiredPermissions() {
        ArrayList<String> permissions = new ArrayList<String>();
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        return permissions.toArray(new String[permissions.size()]);
    }

    /**
     * Only the first result is checked: if fine location is denied the error dialog appears, and
     * its button asks again through requestPermissions, which repeats until granted or the screen
     * is left.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the request code passed in requestPermissions, so results of other requests are
        // ignored.
        if (requestCode == 44) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                UIManager.showErrorDialog(SeamlessActivity.this, getResources().getString(R.string.err_require_permissions), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                        requestPermissions();
                    }
                });
            }
        }
    }
}
