/*
 * Shows the signed-in user's avatar, name and phone number beside a connection status, and lets
 * the user ask the server why the phone is not connected. onCreateView fills the views once from
 * SessionManager and the default shared preferences. Later updates arrive as local
 * "PhoneServiceBroadcast" intents: broadcastReceiver reads their "from" extra and either calls the
 * inner MyPhoneServiceCommunicator or reloads the name and avatar itself. The status shown comes
 * from the shared FeasibilityService status. The receiver is registered in onCreate and
 * unregistered in onDestroy, so it outlives any single view created in between.
 */
package id.co.cyrezo.movin.phone.status;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.common.collect.ImmutableMap;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.strongloop.android.remoting.adapters.Adapter;

import hugo.weaving.DebugLog;

import id.co.cyrezo.libmovinphone.utils.PreferencesHelper;
import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.libs.CircleTransform;
import id.co.cyrezo.movin.libs.FormatHelper;
import id.co.cyrezo.movin.manager.ApiManager;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.manager.UIManager;
import id.co.cyrezo.movin.manager.UtilsManager;
import id.co.cyrezo.movin.phone.service.FeasibilityService;
import id.co.cyrezo.movin.phone.service.NetworkChangeReceiver;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link StatusFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StatusFragment extends Fragment {

    /**
     * Log tag for most messages in this class and its inner classes; the broadcast and CRM id logs
     * use their own tags.
     */
    public static String TAG = "StatusFragment";

    /**
     * Inner NetworkChangeReceiver subclass whose callbacks redraw the number and status;
     * broadcastReceiver also calls its refresh methods directly.
     */
    private MyPhoneServiceCommunicator mCommunicator = new MyPhoneServiceCommunicator();

    /**
     * Checked in onDestroy, which unregisters mCommunicator only while this is true, and reset
     * there to false.
     */
    private boolean communicatorIsRunning = false;

    /**
     * The view fields are filled by StatusFragment_ViewBinding during onCreateView and set back to
     * null by its unbind.
     */
    @BindView(R.id.status_user_image)
    protected ImageView userImage;

    @BindView(R.id.status_user_name)
    protected TextView usernameText;

    @BindView(R.id.status_user_number)
    protected TextView numberText;

    @BindView(R.id.status_user_divisi)
    protected TextView userDivisi;

    @BindView(R.id.status_user_extnumber)
    protected TextView numberExt;

    @BindView(R.id.status_image)
    protected ImageView statusImage;

    @BindView(R.id.status_text)
    protected TextView statusText;

    @BindView(R.id.info_button)
    protected ImageButton infoButton;

    @BindView(R.id.wifi_button)
    protected ImageButton wifiButton;

    /**
     * Set in onCreateView and read again by the "changename" branch of broadcastReceiver for the
     * stored installation username.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Host activity, set in onAttach and cleared in onDetach so onButtonPressed does nothing once
     * the fragment is detached.
     */
    private OnFragmentInteractionListener mListener;

    public StatusFragment() {
        // Required empty public constructor
    }

    /**
     * Neither parameter is stored; the fragment always gets an empty arguments bundle.
     */
    public static StatusFragment newInstance(String param1, String param2) {
        StatusFragment fragment = new StatusFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The matching unregisterReceiver call is in onDestroy, so broadcasts are handled for the
        // whole fragment lifetime, not just while the view exists.
        super.onCreate(savedInstanceState);

        // Register for general Session broadcasts.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(broadcastReceiver, new IntentFilter("PhoneServiceBroadcast"));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View self = inflater.inflate(R.layout.fragment_status, container, false);
        // Fills the @BindView fields and wires the status container click to
        // onStatusClickListener; the views are usable only after this call.
        ButterKnife.bind(this, self);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Avatar order: a photo URL is loaded circle-cropped with a placeholder; else the first
        // letter of the stored username, e.g. "andi" gives a grey round "A"; else the first letter
        // of the user's name.
        if (UtilsManager.isNotNullAndNotEmpty(SessionManager.getUser(), SessionManager.getUser().getPhotoUrl())) {
            Picasso.get()
                    .load(Uri.parse(SessionManager.getUser().getPhotoUrl()))
                    .placeholder(R.drawable.ic_con)
                    .transform(new CircleTransform())
                    .into(userImage);
        } else {
            if (UtilsManager.isNotNullAndNotEmpty(sharedPreferences.getString("INSTALLATION_USERNAME", ""))) {
                userImage.setImageDrawable(TextDrawable.builder()
                        .buildRound(sharedPreferences.getString("INSTALLATION_USERNAME", "")
                                .substring(0, 1).toUpperCase(), Color.GRAY));
            } else if (UtilsManager.isNotNullAndNotEmpty(SessionManager.getUser().getName())) {
                // Reached only when there is no photo URL, no stored username and a non-empty
                // user name. The avatar then shows the first letter of the user's name.
                userImage.setImageDrawable(TextDrawable.builder()
                        .buildRound(SessionManager.getUser()
                                .getName()
                                .substring(0, 1)
                                .toUpperCase(), Color.GRAY));
            }
        }
        // Both branches set the same state, so the view always starts with the info button visible
        // and "Offline" until refreshStatus runs.
        if (UtilsManager.isNotNullAndNotEmpty(SessionManager.getInstallation(), SessionManager.getInstallation().getCrmId())) {
            infoButton.setVisibility(View.VISIBLE);
            statusText.setText("Offline");
        } else {
            infoButton.setVisibility(View.VISIBLE);
            statusText.setText("Offline");
        }

        //initialize username
        if (UtilsManager.isNotNullAndNotEmpty(sharedPreferences.getString("INSTALLATION_USERNAME", ""))) {
            usernameText.setText(sharedPreferences.getString("INSTALLATION_USERNAME", ""));
        } else {
            if (UtilsManager.isNotNullAndNotEmpty(SessionManager.getUser(), SessionManager.getUser().getName())) {
                if (SessionManager.getUser().getName() != null) {
                    usernameText.setText(SessionManager.getUser().getName());
                } else {
                    usernameText.setText("...");
                }
            }
        }

        //initialize phone number
        if (SessionManager.getInstallation().getSipAccount() != null) {
            numberText.setText(FormatHelper.formatPhoneNUmber(SessionManager.getInstallation().getSipAccount()));
        } else {
            numberText.setText("...");
        }

        // The info button asks the server for the installation status and its suggested actions.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryInstallationStatus();
            }
        });

        // The Wi-Fi button only shows a progress dialog that closes itself.
        wifiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogcheck();
            }
        });

        return self;
    }

    /**
     * Shows a "check your Wi-Fi" progress dialog that the user can dismiss by tapping outside, and
     * that a Handler on the calling thread cancels after 6000 ms (6 seconds).
     */
    private void dialogcheck() {
        final ProgressDialog progressDialog = UIManager.showProgressDialog(getActivity(),
                getResources().getString(R.string.please_wait),
                getResources().getString(R.string.check_your_wifi));
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
        Runnable progressRunnable = new Runnable() {

            @Override
            public void run() {
                progressDialog.cancel();
            }
        };
        Handler pdCanceller = new Handler();
        pdCanceller.postDelayed(progressRunnable, 6000);
    }

    /**
     * Tapping the status area queries the server only when the installation has no SIP account
     * yet; the debouncing click binding lives in StatusFragment_ViewBinding.
     */
    @OnClick(R.id.status_status_container)
    protected void onStatusClickListener(View view) {
        if (!UtilsManager.isNotNullAndNotEmpty(SessionManager.getInstallation().getSipAccount())) {
            queryInstallationStatus();
        }
    }

    /**
     * Shows a progress dialog and reports "lastSipPhoneStatus" as ERROR through invokeStatus.
     * Success turns the response's message and actions into an AlertDialog; an error closes the
     * progress dialog and shows the error.
     */
    private void queryInstallationStatus() {
        final ProgressDialog progressDialog = UIManager.showProgressDialog(getActivity(),
                getResources().getString(R.string.please_wait),
                getResources().getString(R.string.connecting_to_server));

        SessionManager.getInstallation()
                .invokeStatus(ImmutableMap.of("lastSipPhoneStatus", "ERROR"), new Adapter.JsonObjectCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Log.d(TAG, "Got response " + response);
                        progressDialog.dismiss();

                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            int responseCode = response.optInt("code", -1);
                            String responseMessage = response.optString("message");

                            builder.setMessage(responseMessage);

                            // Each action needs "type", "url" and "label"; getString throws
                            // JSONException if one is missing, and the catch below shows that as
                            // an error dialog instead of the action dialog.
                            final JSONArray actions = response.optJSONArray("action");
                            if (actions != null && actions.length() > 0) {
                                for (int i = 0; i < actions.length(); i++) {
                                    JSONObject action = actions.getJSONObject(i);
                                    final String type = action.getString("type");
                                    final String url = action.getString("url");
                                    final String label = action.getString("label");
                                    // A network-refresh label becomes the positive button and
                                    // moves the view to the connecting state before starting a
                                    // feasibility check. Other labels map by position: index 0 is
                                    // positive, index 1 negative, later ones are dropped. Since
                                    // the builder keeps only the last positive button, actions
                                    // [url, api, "Refresh Network"] end with the refresh as
                                    // positive and the api as negative.
                                    if (label.equals("Refresh Network") || label.equals("Verifikasi Jaringan")) {
                                        builder.setPositiveButton(label, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (UtilsManager.isNotNullAndNotEmpty(type, url)) {
                                                    statusImage.setVisibility(View.GONE);
                                                    infoButton.setVisibility(View.GONE);
                                                    wifiButton.setVisibility(View.VISIBLE);
                                                    statusText.setText(R.string.notification_simlar_status_connecting);
                                                    FeasibilityService.newFeasibilityV21(getContext());
                                                }
                                            }
                                        });
                                    } else {
                                        if (i == 0) {
                                            builder.setPositiveButton(label, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (UtilsManager.isNotNullAndNotEmpty(type, url)) {
                                                        handleAction(type, url);
                                                    }
                                                }
                                            });
                                        } else if (i == 1) {
                                            builder.setNegativeButton(label, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (UtilsManager.isNotNullAndNotEmpty(type, url)) {
                                                        handleAction(type, url);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            } else {
                                // Without actions the dialog gets a single OK button that just
                                // closes it.
                                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();
                            // The animation style is set on the created dialog's window before
                            // show so it applies to the opening animation.
                            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                            dialog.show();
                        } catch (JSONException e) {
                            UIManager.handleErrorWithDialog(e, getActivity());
                        }
                    }

                    // The type is compared ignoring case: "url" opens the link with ACTION_VIEW,
                    // "api" sends a GET to the url, and any other type also opens the link.
                    private void handleAction(final String type, final String url) {
                        Log.e(TAG, "GOT isi uri " + Uri.parse(url));
                        if (type.equalsIgnoreCase("url") && UtilsManager.isNotNullAndNotEmpty(url)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } else if (type.equalsIgnoreCase("api")) {
                            final ProgressDialog dialog = UIManager.showProgressDialog(getActivity(),
                                    getResources().getString(R.string.please_wait),
                                    getResources().getString(R.string.connecting_to_server));
                            AsyncHttpClient client = new AsyncHttpClient();
                            // Timeout of 30000 ms, i.e. 30 seconds, for the api request.
                            client.setTimeout(30000);
                            RequestParams paraApi = new RequestParams();

                            // The session access token id is sent as the "access_token" query
                            // parameter of the GET request.
                            paraApi.add("access_token", SessionManager.getAccessToken().getId().toString());
                            Log.e(TAG, "isi installation ID " + SessionManager.getAccessToken().getInstallationId().toString());

                            client.get(url, paraApi, new JsonHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                    dialog.dismiss();
                                    try {
                                        Log.e(TAG, "GOT Handle Response" + response);
                                        // Only a body with both "code" and "message" produces a
                                        // dialog: code 200 shows a success dialog, any other code
                                        // an error dialog; otherwise the progress dialog just
                                        // closes.
                                        if (response != null && response.has("code") && response.has("message")) {
                                            final int code = response.getInt("code");
                                            final String message = response.getString("message");
                                            if (code == 200) {
                                                UIManager.showSuccessDialog(getActivity(), message,
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                            } else {
                                                UIManager.showErrorDialog(getActivity(), message,
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Network or HTTP failure closes the progress dialog and shows the
                                // throwable as an error dialog.
                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                    dialog.dismiss();
                                    UIManager.handleErrorWithDialog(throwable, getActivity());
                                }
                            });
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        progressDialog.dismiss();
                        UIManager.handleErrorWithDialog(t, getActivity());
                    }
                });
    }

    /**
     * Passes the uri to the host activity only while it is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; otherwise attaching
        // fails with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart called and communicator registered");
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; without it the receiver would still hold this
        // fragment after it is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        if (communicatorIsRunning) {
            mCommunicator.unregister();
            communicatorIsRunning = false;
        }
        super.onDestroy();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Receives the local "PhoneServiceBroadcast" messages and updates the status,
     * the phone number or the user name and picture depending on their sender.
     */
    final private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            Log.i(TAG, "Got Session broadcast " + i);
            // The action is always "PhoneServiceBroadcast" because of the filter; the "from" extra
            // picks the work: "feasibility" refreshes the status, "activation" the number,
            // "changename" the name and avatar.
            String topic = i.getAction();
            String from = i.getStringExtra("from");
            Log.e("BROADCAST", "isi topic : " + topic + " from : " + from + " message : " + i.getStringExtra("message"));
            if (mCommunicator != null && from != null && from.equals("feasibility")) {
                mCommunicator.refreshStatus();
            }

            if (mCommunicator != null && from != null && from.equals("activation")) {
                mCommunicator.refreshCRMID();
            }

            // The literal comes first in equals, so a broadcast without a "from" extra skips this
            // branch instead of throwing.
            if ("changename".equals(from)) {
                if (UtilsManager.isNotNullAndNotEmpty(sharedPreferences.getString("INSTALLATION_USERNAME", ""))) {
                    usernameText.setText(sharedPreferences.getString("INSTALLATION_USERNAME", ""));
                } else {
                    if (UtilsManager.isNotNullAndNotEmpty(SessionManager.getUser(), SessionManager.getUser().getName())) {
                        if (SessionManager.getUser().getName() != null) {
                            usernameText.setText(SessionManager.getUser().getName());
                        } else {
                            usernameText.setText("...");
                        }
                    }

                }

                // Same avatar order as in onCreateView: photo URL, then the stored username's
                // first letter, then the user's name's first letter.
                if (UtilsManager.isNotNullAndNotEmpty(SessionManager.getUser(), SessionManager.getUser().getPhotoUrl())) {
                    Picasso.get()
                            .load(Uri.parse(SessionManager.getUser().getPhotoUrl()))
                            .placeholder(R.drawable.ic_con)
                            .transform(new CircleTransform())
                            .into(userImage);
                } else {
                    if (UtilsManager.isNotNullAndNotEmpty(sharedPreferences.getString("INSTALLATION_USERNAME", ""))) {
                        userImage.setImageDrawable(TextDrawable.builder()
                                .buildRound(sharedPreferences.getString("INSTALLATION_USERNAME", "")
                                        .substring(0, 1).toUpperCase(), Color.GRAY));
                    } else {
                        userImage.setImageDrawable(TextDrawable.builder()
                                .buildRound(SessionManager.getUser()
                                        .getName()
                                        .substring(0, 1)
                                        .toUpperCase(), Color.GRAY));
                    }
                }
            }
        }
    };

    /**
     * Callbacks from the NetworkChangeReceiver base class; each one ends by posting refreshStatus
     * so the status follows the phone service.
     */
    private class MyPhoneServiceCommunicator extends NetworkChangeReceiver {

        @Override
        public void onBoundToPhoneService() {
            super.onBoundToPhoneService();
            // Shows the raw SIP account, unformatted, or hides the number when the installation
            // has none.
            if (UtilsManager.isNotNullAndNotEmpty(SessionManager.getInstallation(), SessionManager.getInstallation().getSipAccount())){
                numberText.setVisibility(View.VISIBLE);
                numberText.setText(SessionManager.getInstallation().getSipAccount());
            } else {
                numberText.setVisibility(View.GONE);
            }
            refreshStatus();
        }

        @DebugLog
        @Override
        public void onPhoneStatusChanged() {
            super.onPhoneStatusChanged();
            refreshStatus();
        }

        @Override
        public void onServiceFinishes() {
            // Posts the refresh before the base class finishes its own handling.
            refreshStatus();
            super.onServiceFinishes();
        }

        /**
         * Posts to a Handler on the calling thread and then writes the formatted SIP account, or
         * "..." when there is none.
         */
        private void refreshCRMID(){
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Log.e("CRMID","isi crmid : "+ FormatHelper.formatPhoneNUmber(SessionManager.getInstallation().getSipAccount()));
                    if (SessionManager.getInstallation().getSipAccount() != null) {
                        numberText.setText(FormatHelper.formatPhoneNUmber(SessionManager.getInstallation().getSipAccount()));
                    } else {
                        numberText.setText("...");
                    }
                }
            });
        }

        /**
         * new Handler() uses the calling thread's Looper, so the caller must run on a thread that
         * has one.
         */
        private void refreshStatus() {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // run the update through the calling thread's handler
                    refreshStatusInternal();
                }
            });
        }

        /**
         * Overwrites the number with the stored phone id; an uninitialised PreferencesHelper
         * leaves it empty.
         */
        private void refreshStatusInternal() {
            try {
                numberText.setText(PreferencesHelper.getMyPhoneId());
            } catch (PreferencesHelper.NotInitedException e) {
                numberText.setText("");
            }

            // CONNECTING hides the status image and info button and shows the Wi-Fi button with
            // the connecting text.
            if (ApiManager.getFeasibilityService().changeFeasibilityStatus == FeasibilityService.FeasibilityStatus.CONNECTING) {
                statusImage.setVisibility(View.GONE);
                infoButton.setVisibility(View.GONE);
                wifiButton.setVisibility(View.VISIBLE);
                statusText.setText(R.string.notification_simlar_status_connecting);
            // Only ONLINE shows the status image. OFFLINE and any other status show the info
            // button and the offline text.
            } else if (ApiManager.getFeasibilityService().changeFeasibilityStatus == FeasibilityService.FeasibilityStatus.OFFLINE) {
                statusImage.setVisibility(View.GONE);
                infoButton.setVisibility(View.VISIBLE);
                wifiButton.setVisibility(View.GONE);
                statusText.setText(R.string.phone_status_offline);
            } else if (ApiManager.getFeasibilityService().changeFeasibilityStatus == FeasibilityService.FeasibilityStatus.ONLINE) {
                statusImage.setVisibility(View.VISIBLE);
                infoButton.setVisibility(View.GONE);
                wifiButton.setVisibility(View.GONE);
                statusText.setText(R.string.notification_simlar_status_online);
            } else {
                statusImage.setVisibility(View.GONE);
                infoButton.setVisibility(View.VISIBLE);
                wifiButton.setVisibility(View.GONE);
                statusText.setText(R.string.phone_status_offline);
            }
        }
    }
}
