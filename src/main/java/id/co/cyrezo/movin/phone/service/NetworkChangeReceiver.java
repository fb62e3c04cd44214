/*
 * Reacts to connectivity broadcasts by calling FeasibilityService.newFeasibilityV21, but only when
 * the installation's formatted SIP account is non-empty. With an active network the call waits 300
 * ms; with none it runs at once. A second, inner receiver listens on the local
 * "PhoneServiceBroadcast" action and maps each broadcast type to an empty callback hook.
 * Registration stores the context that unregister later needs, and unregister runs by itself when
 * the service reports it is finishing.
 */
package id.co.cyrezo.movin.phone.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import id.co.cyrezo.libmovinphone.utils.Lg;
import id.co.cyrezo.movin.libs.FormatHelper;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.manager.UtilsManager;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private Context mContext = null;
    /**
     * True from the moment the delayed feasibility run is posted until that run starts.
     */
    private boolean inProcess =false;
    private Class<? extends AppCompatActivity> mActivity = null;
    private static SharedPreferences sharedPrefs;
    private static SharedPreferences.Editor editor;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // A fresh editor is taken on every broadcast and overwrites the static field shared by all
        // instances.
        editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // Connection is judged only by whether an active network exists, not by its connected
        // state.
        final boolean isConnected = activeNetwork != null;
        if (isConnected) {
            // With an empty or null formatted SIP account, nothing happens for this broadcast.
            if (UtilsManager.isNotNullAndNotEmpty(FormatHelper.formatPhoneNUmber(SessionManager.getInstallation().getSipAccount()))){
                // The no-argument Handler binds to the looper of the thread running onReceive, so
                // the runnable runs on that thread after 300 ms.
                Handler handler = new Handler();
                inProcess = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inProcess = false;
                        // Every branch ends in the same feasibility call; the only difference is
                        // that a null or empty loginKategori is first set to "notMyIhLogin".
                        if (UtilsManager.isNotNullAndNotEmpty(SessionManager.loginKategori)) {
                            if (SessionManager.loginKategori.equals("myIhLogin")) {
                                FeasibilityService.newFeasibilityV21(context);
                            } else {
                                Log.e("Feasbility", "masuk sini ko");
                                FeasibilityService.newFeasibilityV21(context);
                            }
                        } else {
                            SessionManager.loginKategori = "notMyIhLogin";
                            FeasibilityService.newFeasibilityV21(context);
                        }
                    }
                },300);
            }

        } else {
            // Without a network the feasibility call runs immediately, with no delay.
            if (UtilsManager.isNotNullAndNotEmpty(FormatHelper.formatPhoneNUmber(SessionManager.getInstallation().getSipAccount()))){
                FeasibilityService.newFeasibilityV21(context);
            }

        }
    }

    /**
     * Registers mReceiver for local "PhoneServiceBroadcast" intents and keeps the context, which
     * unregister needs later.
     */
    private void startServiceAndRegister(Context context, Class<? extends AppCompatActivity> activity, boolean isPickupSwitchEnabled, String callUuid)
    {
        mContext = context;
        mActivity = activity;
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver,
                new IntentFilter("PhoneServiceBroadcast"));
    }

    /**
     * Unregister from the local broadcast receiver.
     */
    public void unregister()
    {
        // Clearing mContext below turns a second call, or a call made before registering, into a
        // logged no-op.
        if (mContext == null)
        {
            Lg.i("unregister skipped: no context");
            return;
        }

        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);

        mContext = null;
    }

    /**
     * Empty hooks that the inner receiver calls for each broadcast type; they do nothing unless
     * overridden.
     */
    public void onBoundToPhoneService() { }

    /**
     * Callback when phone status changes.
     */
    public void onPhoneStatusChanged() { }

    /**
     * Callback when call state changes.
     */
    public void onPhoneCallStateChanged() { }

    /**
     * Callback when call connection details change.
     */
    public void onCallConnectionDetailsChanged() { }

    /**
     * Callback that indicates {@link PhoneService} is going to finish itself.
     */
    public void onServiceFinishes() { }

    /**
     * One receiver instance per object, so register and unregister always act on the same
     * receiver.
     */
    private final BroadcastReceiver mReceiver = new PhoneServiceReceiver();

    private final class PhoneServiceReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent == null)
            {
                Lg.e("Error in onReceive: no intent");

                return;
            }

            // The extra uses the same key as the action name; if it is missing, the broadcast is
            // logged and ignored.
            PhoneServiceBroadcast broadcast = (PhoneServiceBroadcast)intent.getSerializableExtra("PhoneServiceBroadcast");
            if (broadcast == null)
            {
                Lg.e("Error in onReceive: no PhoneServiceBroadcast");

                return;
            }

            switch (broadcast.getType())
            {
                case SIMLAR_STATUS:
                    onPhoneStatusChanged();
                    break;
                case SIMLAR_CALL_STATE:
                    onPhoneCallStateChanged();
                    break;
                case CALL_CONNECTION_DETAILS:
                    onCallConnectionDetailsChanged();
                    break;
                case SERVICE_FINISHES:
                    // The hook runs first, then the receiver detaches so that no further
                    // broadcasts arrive.
                    onServiceFinishes();
                    unregister();
                    break;
                // Unrecognised types are logged and dropped without calling any hook.
                default:
                    Lg.e("Error in onReceive: unknown type");
                    return;
            }
        }
    }
}
