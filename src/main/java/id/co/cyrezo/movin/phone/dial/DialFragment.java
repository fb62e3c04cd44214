/*
 * Dial-pad screen: the user keys a number into a keyboard-less field through the numpad, and the
 * audio or video button checks it, rewrites a leading 0 to +62, appends the call to a
 * comma-separated log in the default SharedPreferences and opens the matching call activity. The
 * button artwork follows the feasibility service status. It is set once in onCreateView, then
 * refreshed by the inner NetworkChangeReceiver subclass and by local "PhoneServiceBroadcast"
 * intents, which the receiver registered in onCreate picks up. onCreateView must run before any
 * call button is pressed, because it sets sharedPrefs and editor, which the call handlers and
 * insertCallog write through.
 */
package id.co.cyrezo.movin.phone.dial;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hugo.weaving.DebugLog;

import id.co.cyrezo.libmovinphone.contact.ContactData;
import id.co.cyrezo.libmovinphone.contact.ContactsProvider;
import id.co.cyrezo.libmovinphone.utils.Util;
import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.ApiManager;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.manager.UIManager;
import id.co.cyrezo.movin.manager.UtilsManager;
import id.co.cyrezo.movin.phone.CheckInternetConnection;
import id.co.cyrezo.movin.phone.VideoCallActivity;
import id.co.cyrezo.movin.phone.AudioCallActivity;
import id.co.cyrezo.movin.phone.service.FeasibilityService;
import id.co.cyrezo.movin.phone.service.NetworkChangeReceiver;
import id.co.cyrezo.movin.shared.AuthorizeActivity;

import java.util.Locale;

import org.joda.time.DateTime;

public class DialFragment extends Fragment {
    /**
     * Editor over the default preferences, created in onCreateView; every write through it here
     * ends with commit, so values are stored synchronously before a call screen starts.
     */
    public SharedPreferences.Editor editor;

    @BindView(R.id.dial_address)
    protected NumpadEdit addressText;

    @BindView(R.id.dial_erase)
    protected NumpadEditErase eraseButton;

    @BindView(R.id.dial_audio_call)
    protected Button callButton;

    @BindView(R.id.dial_video_call)
    protected Button vcallButton;

    @BindView(R.id.dial_numpad)
    protected NumpadLayout numpadLayout;

    private static final String TAG = "DIAL";
    private boolean communicatorIsRunning = false;

    /**
     * Host activity, required to implement the listener in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Static, so every DialFragment instance shares one reference; it is reassigned each time a
     * view is created.
     */
    private static SharedPreferences sharedPrefs;

    /**
     * Receives phone-service callbacks and redraws the call buttons; broadcastReceiver also
     * reaches it for feasibility updates.
     */
    private MyPhoneServiceCommunicator mCommunicator = new MyPhoneServiceCommunicator();

    /**
     * Registered in onCreate, so it can fire before onCreateView has bound any view; that is why
     * addressText is checked for null before use.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "Got Session broadcast " + intent);
            String action = intent.getAction();
            String from = intent.getStringExtra("from");
            String message = intent.getStringExtra("message");

            // A number sent from outside replaces the field's whole content rather than being
            // added to what was typed.
            if ("valuePhoneNumberExternal".equals(from) && addressText != null) {
                addressText.setText("");
                addressText.getText().insert(addressText.getSelectionStart(), message);
            }

            if(mCommunicator != null){
                // A feasibility notice only triggers a redraw; the status itself is read again
                // from ApiManager's feasibility service.
                if (from != null && from.equals("feasibility")) {
                    mCommunicator.refreshStatus();
                }
            }
        }
    };

    /**
     * Opens AuthorizeActivity for a result; the cast requires the host to be an AppCompatActivity.
     */
    protected View.OnClickListener onAuthorizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AuthorizeActivity.startActivityForResult((AppCompatActivity) getActivity(), false);
        }
    };

    /**
     * Sets an empty argument bundle; onCreate reads it but takes no values from it.
     */
    public static DialFragment newInstance() {
        DialFragment fragment = new DialFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Registered here rather than in onCreateView, so broadcasts are heard while the view is
        // destroyed and recreated; paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(broadcastReceiver, new IntentFilter("PhoneServiceBroadcast"));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dial, container, false);

        // Fills the @BindView fields, which every view access below depends on.
        ButterKnife.bind(this, view);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = sharedPrefs.edit();

        // Input type 0 keeps the soft keyboard from editing the field, so digits arrive only from
        // the numpad and the erase button, both handed the same field on the next lines.
        addressText.setInputType(0);
        eraseButton.setNumpadEdit(addressText);
        numpadLayout.setNumpadEdit(addressText);

        addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the number copies it to the clipboard instead of placing a cursor for
                // typing.
                ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                myClipboard.setText(addressText.getText());
                Toast.makeText(getActivity().getApplicationContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        addressText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed length is tested, so text made only of spaces also hides the erase
                // button; INVISIBLE keeps the button's layout space.
                if (s.toString().trim().length() == 0) {
                    eraseButton.setVisibility(View.INVISIBLE);
                }
                else {
                    eraseButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Looks up the platform search_plate id and paints that view white only if one exists
        // under addressText.
        int searchPlateId = this.addressText.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate = this.addressText.findViewById(searchPlateId);
        if (searchPlate!= null) {
            searchPlate.setBackgroundColor(Color.WHITE);
        }

        String guide = sharedPrefs.getString("guide", null);
        // Initial artwork: the online pair is shown only when a SIP account exists and the
        // feasibility status is ONLINE, and every other case gets the offline pair.
        // refreshStatusInternal later applies the same status rule without the account check.
        if (SessionManager.getInstallation().getSipAccount() != null) {
            if (ApiManager.getFeasibilityService().changeFeasibilityStatus == FeasibilityService.FeasibilityStatus.ONLINE) {
                callButton.setBackgroundResource(R.drawable.button_dial);
                vcallButton.setBackgroundResource(R.drawable.ic_videocam_black_24dp);
            }
            else {
                callButton.setBackgroundResource(R.drawable.button_dial_offline);
                vcallButton.setBackgroundResource(R.drawable.ic_button_video_call_new);
            }
        } else {
            callButton.setBackgroundResource(R.drawable.button_dial_offline);
            vcallButton.setBackgroundResource(R.drawable.ic_button_video_call_new);
        }

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to a host that lacks the listener throws a RuntimeException naming that
        // activity.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver lives exactly as long as the
        // fragment instance.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden each time the screen returns, and pans rather than
        // resizes if a keyboard does appear.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Checks run in order: empty number, prefix rewrite, SIP account, network, then feasibility
     * status. Only when all pass is the call logged and AudioCallActivity started.
     */
    @OnClick(R.id.dial_audio_call)
    protected void onAudioCall(final View v) {
        // The tapped button stays disabled for 5000 ms, so repeat taps in that window cannot start
        // a second call; the Handler posts to the main thread, where click handlers run.
        final View btn = v;
        btn.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btn.setEnabled(true);
            }
        },5000); // 5 detik

        String number = addressText.getText().toString();
        // Rejecting empty input also keeps substring(0,1) below from throwing on an empty string.
        if(Util.isNullOrEmpty(number)) {
            Toast.makeText(getActivity().getApplicationContext(), R.string.no_destination_number, Toast.LENGTH_SHORT).show();
            return;
        }

        // Only a leading 0 is rewritten: "0812" becomes "+62812", while "+62812" or "812" pass
        // unchanged. The rewritten form is the one that is logged and dialed.
        switch (number.substring(0,1)) {
            case "+" :
                break;
            case "0" :
                number = "+62" + number.substring(1);
                break;
            default:
                break;
        }

        if (SessionManager.getInstallation().getSipAccount() != null) {
            // Without a network, an error dialog is shown and no call is attempted.
            if (!CheckInternetConnection.isNetworkAvailable(getContext())) {
                UIManager.showErrorDialog(getContext(), getResources().getString(R.string.err_connection_failure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {
                if (ApiManager.getFeasibilityService().changeFeasibilityStatus == FeasibilityService.FeasibilityStatus.ONLINE) {

                    // Shows the contact's display name when the rewritten number matches a
                    // contact, otherwise the number itself.
                    String name = findContactName(number,getContext());
                    if(name.equals("") || name == null) {
                        name = number;
                    }

                    // The call is logged at the moment it is placed, before AudioCallActivity
                    // starts.
                    insertCallog("2",number,"Call");
                    // Marks the call as outgoing with a zero duration; commit stores these before
                    // the activity launches.
                    editor.putString("calling_status","outgoing");
                    editor.putString("duration_calling_movin","0");
                    editor.commit();


                    Intent myIntent = new Intent(getContext(), AudioCallActivity.class);
                    myIntent.putExtra("direction", "outbound");
                    myIntent.putExtra("dialed_number", number);
                    myIntent.putExtra("name_dialer", name);
                    // video_possible is passed as the string "false", not as a boolean.
                    myIntent.putExtra("video_possible","false");
                    startActivity(myIntent);
                } else {
                    // A feasibility status other than ONLINE shows the same nosipaccount message
                    // as a missing account.
                    Toast.makeText(getActivity().getApplicationContext(), R.string.nosipaccount, Toast.LENGTH_SHORT).show();
                }
            }
        }
        else
            Toast.makeText(getActivity().getApplicationContext(), R.string.nosipaccount, Toast.LENGTH_SHORT).show();
    }

    public void showGuidanceTutor(View v){
        boolean isEnglish = Locale.getDefault().getDisplayLanguage().equals("English");
    }

    /**
     * Same flow as onAudioCall with three differences: an empty number returns with no message,
     * preferences are written before the log entry, and no contact-name extra is passed.
     */
    @OnClick(R.id.dial_video_call)
    protected void onVideoCall(final View v) {
        final View btn = v;
        // Same 5000 ms lockout as the audio button.
        btn.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btn.setEnabled(true);
            }
        },5000); // 5 detik

        String number = addressText.getText().toString();
        if(Util.isNullOrEmpty(number)) return;

        // Same leading-0 rewrite as onAudioCall; a number starting with + or any other character
        // is kept as typed.
        switch (number.substring(0,1)) {
            case "+" :
                break;
            case "0" :
                number = "+62" + number.substring(1);
                break;
            case "" :
                UIManager.showErrorDialog(getContext(), getResources().getString(R.string.no_destination_number), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            default:
                break;
        }
        if (SessionManager.getInstallation().getSipAccount() != null) {

            if (!CheckInternetConnection.isNetworkAvailable(getContext())) {
                UIManager.showErrorDialog(getContext(), getResources().getString(R.string.err_connection_failure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {

                if (ApiManager.getFeasibilityService().changeFeasibilityStatus == FeasibilityService.FeasibilityStatus.ONLINE) {

                    editor.putString("calling_status","outgoing");
                    editor.putString("duration_calling_movin","0");
                    editor.commit();

                    // Logged with action "Vcall" rather than "Call", so entries record which kind
                    // of call was made.
                    insertCallog("2",number,"Vcall");

                    Intent myIntent = new Intent(getContext(), VideoCallActivity.class);
                    myIntent.putExtra("direction", "outbound");
                    myIntent.putExtra("dialed_number", number);
                    // video_possible is the string "true" here, unlike the audio path.
                    myIntent.putExtra("video_possible","true");
                    startActivity(myIntent);
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), R.string.nosipaccount, Toast.LENGTH_SHORT).show();
                }

            }
        }
        else
            Toast.makeText(getActivity().getApplicationContext(), R.string.nosipaccount, Toast.LENGTH_SHORT).show();
    }

    /**
     * Appends one call to a log kept as six parallel comma-separated strings in preferences: name,
     * number, duration, type (under key "0"), date and action. The nth item of each list describes
     * the same call, so all of them are extended together.
     */
    private void insertCallog(String myType,String number,String action){
        String name = findContactName(number,getContext());
        String logNumber = number;
        if(name.equals("") || name == null) {
            name = number;
        }
        // A comma in a contact name would split it into two entries and shift later names out of
        // line with their numbers, so commas become spaces: "Doe, Jane" is stored as "Doe  Jane".
        name = name.replace(",", " ");
        String lastName = sharedPrefs.getString("KEY_NAME_CALL_LOG", null);
        String lastNumber = sharedPrefs.getString("phoneNumber", null);
        String lastDuration = sharedPrefs.getString("duration", null);


        // Only the calendar day is kept, formatted yyyy-MM-dd in the device's default time zone.
        String date = DateTime.now().toString("yyyy-MM-dd");
        // First entry: when no name or number list exists yet, each key starts with a single item
        // and the duration starts at "0".
        if(lastNumber == null || lastName == null) {
            editor.putString("KEY_NAME_CALL_LOG", name);
            editor.putString("phoneNumber", number);
            editor.putString("duration","0");
            editor.putString("0",myType);
            editor.putString("date",date);
            editor.putString("call",action);
            editor.commit();
        }else {
            // Reads every list back and appends this call with a comma; for example phoneNumber
            // "+62811" plus "+62812" becomes "+62811,+62812" and duration "0" becomes "0,0". A
            // list that is still null stays null.
            lastName = sharedPrefs.getString("KEY_NAME_CALL_LOG", null);
            lastNumber = sharedPrefs.getString("phoneNumber", null);
            lastDuration = sharedPrefs.getString("duration", null);
            String lastType = sharedPrefs.getString("0", null);
            String lastDate = sharedPrefs.getString("date", null);
            String lastAction = sharedPrefs.getString("call", null);

            if (lastName != null) {
                lastName = lastName + "," + name;
            }
            if (lastNumber != null) {
                lastNumber = lastNumber + "," + logNumber;
            }
            if (lastDuration != null){
                lastDuration = lastDuration + "," +"0";

            }
            if (lastType != null) {
                lastType = lastType + "," + myType;
            }
            if (lastDate != null) {
                lastDate = lastDate + "," + date;
            }
            if (lastAction != null) {
                lastAction = lastAction + "," + action;
            }
            // All six keys go into one commit, so they are stored together.
            editor.putString("KEY_NAME_CALL_LOG", lastName);
            editor.putString("phoneNumber", lastNumber);
            editor.putString("duration",lastDuration);
            editor.putString("0",lastType);
            editor.putString("date",lastDate);
            editor.putString("call",lastAction);
            editor.commit();
        }

    }

    private String getContactName(String phone_number){
        final String[] contactData = new String[10];
        final Context context = getActivity().getApplicationContext();
        ContactsProvider.getContactDataFromNumber(context, phone_number, new ContactsProvider.ContactListener() {
            @Override
            public void onGetContactData(final ContactData contact) {
                if (contact != null) {

                    getNamaContact(contact.name, contact.photoId);
                }
            }
        });

        Toast.makeText(context, contactData[0], Toast.LENGTH_LONG).show();
        return  contactData[0];
    }

    /**
     * Queries the contacts PhoneLookup filter URI with the URL-encoded number and returns the
     * display name from the first matching row. It returns "" when the cursor is null or has no
     * rows, and callers treat "" as no contact.
     */
    public String findContactName(String phoneNumber, Context context) {
        String contactName = "";
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,Uri.encode(phoneNumber));
        String[] projection = {ContactsContract.PhoneLookup.DISPLAY_NAME};

        Cursor cursor= context.getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(0);
            }
            // Closed on every non-null path, whether or not a row matched.
            cursor.close();
        }
        return contactName;
    }

    private void getNamaContact(String name, String photo){
    }

    /**
     * Phone-service listener: each callback it overrides funnels into refreshStatus, so the
     * buttons track the current feasibility status.
     */
    private class MyPhoneServiceCommunicator extends NetworkChangeReceiver {

        @Override
        public void onBoundToPhoneService() {
            super.onBoundToPhoneService();
            UtilsManager.isNotNullAndNotEmpty(SessionManager.getInstallation(), SessionManager.getInstallation().getSipAccount());

            refreshStatus();
        }

        @Override
        @DebugLog
        public void onPhoneStatusChanged() {
            super.onPhoneStatusChanged();
            refreshStatus();
        }

        @Override
        public void onServiceFinishes() {
            // Redraws before super.onServiceFinishes runs.
            refreshStatus();
            super.onServiceFinishes();
        }

        /**
         * Posts instead of drawing directly, so the redraw runs on the calling thread's Looper
         * after the current callback returns; the calling thread must have a Looper.
         */
        private void refreshStatus() {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    refreshStatusInternal();
                }
            });
        }

        /**
         * Only ONLINE gives the active artwork; CONNECTING, OFFLINE and any other status give the
         * offline pair. callButton and vcallButton must already be bound when this runs.
         */
        private void refreshStatusInternal() {

                if (ApiManager.getFeasibilityService().changeFeasibilityStatus == FeasibilityService.FeasibilityStatus.CONNECTING) {
                    callButton.setBackgroundResource(R.drawable.button_dial_offline);
                    vcallButton.setBackgroundResource(R.drawable.ic_button_video_call_new);
                } else if (ApiManager.getFeasibilityService().changeFeasibilityStatus == FeasibilityService.FeasibilityStatus.OFFLINE) {
                    callButton.setBackgroundResource(R.drawable.button_dial_offline);
                    vcallButton.setBackgroundResource(R.drawable.ic_button_video_call_new);
                }else if (ApiManager.getFeasibilityService().changeFeasibilityStatus == FeasibilityService.FeasibilityStatus.ONLINE) {
                    callButton.setBackgroundResource(R.drawable.button_dial);
                    vcallButton.setBackgroundResource(R.drawable.ic_videocam_black_24dp);
                } else {
                    callButton.setBackgroundResource(R.drawable.button_dial_offline);
                    vcallButton.setBackgroundResource(R.drawable.ic_button_video_call_new);
                }

        }
    }

    /**
     * Contract that the host activity must implement, as checked in onAttach; onDialNumber takes a
     * number string.
     */
    public interface OnFragmentInteractionListener {
        void onDialNumber(String number);
    }

}
