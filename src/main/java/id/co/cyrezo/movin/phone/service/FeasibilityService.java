/*
 * Keeps one app-wide line status. newFeasibilityV21 marks it CONNECTING, asks the server using the
 * installation's SIP account, and settles it to ONLINE or OFFLINE from the answer. Every change
 * goes through setStatus, which updates the static field, the stored preference and the local
 * broadcast together. The broadcast carries no status of its own, so receivers read
 * changeFeasibilityStatus or the preference. Overlapping checks are not serialized, so whichever
 * callback runs last decides the final status.
 */
package id.co.cyrezo.movin.phone.service;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.strongloop.android.remoting.adapters.Adapter;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import id.co.cyrezo.movin.manager.ApiManager;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.model.ComRepository;

/**
 * Whether this installation's line can take and make calls, as the server's feasibility check
 * (GET /com/feasibility) tells it. The status is kept for every screen; each change is stored in
 * the "statusfeasibility" preference and sent as "PhoneServiceBroadcast" from=feasibility.
 */
public class FeasibilityService {

    public enum FeasibilityStatus {
        ONLINE,
        OFFLINE,
        CONNECTING
    }

    /**
     * Starts as OFFLINE until a check runs, and only setStatus writes it.
     */
    public static FeasibilityStatus changeFeasibilityStatus = FeasibilityStatus.OFFLINE;

    public static void newFeasibilityV21(final Context context) {
        setStatus(context, FeasibilityStatus.CONNECTING);
        Map<String, String> parameters = new HashMap<>();
        parameters.put("sipAccount", SessionManager.getInstallation().getSipAccount());
        ApiManager.getRestAdapter().createRepository(ComRepository.class).fetchFeasibility(parameters, new Adapter.JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Only the exact, case-sensitive string "Online" counts as online; a missing
                // status (optString gives "") or any other value means OFFLINE.
                setStatus(context, "Online".equals(response.optString("status")) ? FeasibilityStatus.ONLINE : FeasibilityStatus.OFFLINE);
            }

            @Override
            public void onError(Throwable t) {
                setStatus(context, FeasibilityStatus.OFFLINE);
            }
        });
    }

    private static void setStatus(Context context, FeasibilityStatus status) {
        // The field and the preference are written before the broadcast goes out, so a receiver
        // that reads either one sees the new status.
        changeFeasibilityStatus = status;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("statusfeasibility", status == FeasibilityStatus.ONLINE ? "Online" : status == FeasibilityStatus.OFFLINE ? "Offline" : "Connecting").apply();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("PhoneServiceBroadcast").putExtra("from", "feasibility"));
    }
}
