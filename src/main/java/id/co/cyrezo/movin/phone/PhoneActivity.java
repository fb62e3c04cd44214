/*
 * Hosts the phone section. onCreate puts StatusFragment in the header slot, and each
 * bottom-navigation selection swaps a freshly built page into the content slot through showPage;
 * on the contacts tab, the segment's selected label decides between circles and contacts.
 * Fragments, adapters and dialogs call back into the activity, which passes events on as local
 * broadcasts (PhoneServiceBroadcast, VideoCallBroadcast) instead of calling fragments. The contact
 * sync runs in stages: syncContacts sends every number to the server, then storeContacts writes
 * one row per main-loop turn for as long as the syncing flag stays set.
 */
package id.co.cyrezo.movin.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import butterknife.ButterKnife;
import id.co.cyrezo.movin.MovinEngine;
import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.libs.DBHandler;
import id.co.cyrezo.movin.model.CircleModel;
import id.co.cyrezo.movin.model.ContactModel;
import id.co.cyrezo.movin.model.ContactSyncModel;
import id.co.cyrezo.movin.phone.circle.CircleAdapter;
import id.co.cyrezo.movin.phone.circle.CircleFragment;
import id.co.cyrezo.movin.phone.contact.ContactDetailDialog;
import id.co.cyrezo.movin.phone.contact.ContactItem;
import id.co.cyrezo.movin.phone.contact.ContactsAdapter;
import id.co.cyrezo.movin.phone.contact.ContactsFragment;
import id.co.cyrezo.movin.phone.dial.DialFragment;
import id.co.cyrezo.movin.phone.favourite.FavouritesAdapter;
import id.co.cyrezo.movin.phone.favourite.FavouritesFragment;
import id.co.cyrezo.movin.phone.log.CallLog;
import id.co.cyrezo.movin.phone.log.CallLogViewHolder;
import id.co.cyrezo.movin.phone.log.LogsFragment;
import id.co.cyrezo.movin.phone.more.MoreFragment;
import id.co.cyrezo.movin.phone.service.FeasibilityService;
import id.co.cyrezo.movin.phone.status.StatusFragment;
import id.co.cyrezo.movin.phone.videocall.VideocallFragment;
import ru.nikartm.support.ImageBadgeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen: the status header on top, and below it the page picked in the bottom
 * navigation (contacts with its circle/contacts segment, favourites, dialer, call log, more).
 * Hosts every phone fragment, so it takes their callbacks.
 */
public class PhoneActivity extends AppCompatActivity implements StatusFragment.OnFragmentInteractionListener,
        DialFragment.OnFragmentInteractionListener, MoreFragment.OnFragmentInteractionListener,
        ContactsAdapter.OnContactInteractionListener, CircleAdapter.OnCircleInteractionListener,
        FavouritesAdapter.OnFavouritesListener, CallLogViewHolder.OnInteractionListener,
        VideocallFragment.OnFragmentInteractionListener {

    /**
     * Set in onCreate, and cleared in onDestroy only while it still points here, so an older
     * activity torn down late doesn't clear a newer one.
     */
    private static PhoneActivity instance;

    protected Toolbar toolbar;
    protected AppBarLayout appBarLayout;
    protected FrameLayout statusLayout;
    protected BottomNavigationView bottomNavigationView;
    protected TextView titlename;
    protected ImageView barcodeQR;
    protected ImageView syncContactButton;
    protected ImageBadgeView buttonInbox;
    protected RelativeLayout layoutViewSnackbar;
    protected ProgressBar progressCircle;
    protected ProgressBar progressBar;
    protected TextView textTotalDataSync;
    protected TextView textSumSyncNow;
    protected ImageView closeSyncPage;
    protected RelativeLayout layoutTryBeta;
    protected RelativeLayout layoutStateCall;
    protected TextView timerCall;
    protected LinearLayout layoutSegmentControl;
    protected RelativeLayout layoutCircle;
    protected RelativeLayout layoutContact;
    protected TextView tvCircle;
    protected TextView tvContact;
    protected ImageView imgAddContact;

    /** True from the sync button until the contact sync ends or is paused. */
    private boolean syncing;

    /** The running main screen, or null when there is none. */
    public static PhoneActivity instance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        ButterKnife.bind(this);
        instance = this;
        setSupportActionBar(toolbar);

        // commitNow runs the transaction synchronously, so the header is attached before the first
        // page and the receivers are set up.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.phone_status, StatusFragment.newInstance(null, null)).commitNow();
        // The listener also fires for selections made in code, so setSelectedItemId calls below
        // and in onDialNumber go through showPage as well.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            showPage(item.getItemId());
            return true;
        });
        // This selection builds the first page through the listener above.
        bottomNavigationView.setSelectedItemId(R.id.navigation_contacts);
        buttonInbox.setOnClickListener(v -> startActivity(new Intent(this, id.co.cyrezo.movin.phone.more.InboxActivity.class)));
        // Counted once at start, then again on every from=inbox broadcast.
        refreshInboxBadge();
        syncContactButton.setOnClickListener(v -> syncContacts());
        // Closing only hides the bar; syncing stays true, so storeContacts keeps writing rows
        // unseen, unlike onPauseSync.
        closeSyncPage.setOnClickListener(v -> layoutViewSnackbar.setVisibility(View.GONE));
        // Calls wait for the line's feasibility; NetworkChangeReceiver checks it again on each change.
        FeasibilityService.newFeasibilityV21(this);

        // Registered here and removed in onDestroy, so the badge and header keep reacting while
        // another activity covers this one.
        LocalBroadcastManager.getInstance(this).registerReceiver(phoneServiceReceiver, new IntentFilter("PhoneService"));
        // Handles the launching intent, and onNewIntent handles intents delivered to the running
        // activity.
        showExternalNumber(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showExternalNumber(intent);
    }

    /** A number handed on from a tel: link (ExternalCallActivity) opens in the dialer. */
    private void showExternalNumber(Intent intent) {
        // The flag is the text "true", not a boolean extra; a missing extra compares false and
        // nothing is dialed.
        if ("true".equals(intent.getStringExtra("statusPhoneNumberExternal"))) {
            onDialNumber(intent.getStringExtra("phoneNumberExternal"));
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(phoneServiceReceiver);
        if (instance == this) instance = null;
        super.onDestroy();
    }

    /** "PhoneService": from=inbox recounts the unread messages, from=activation refreshes the status header. */
    private final BroadcastReceiver phoneServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String from = intent.getStringExtra("from");
            if ("inbox".equals(from)) {
                refreshInboxBadge();
            } else if ("activation".equals(from)) {
                // The same from=activation is sent again under the action PhoneServiceBroadcast
                // for the header to receive, rather than through a direct call.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("PhoneServiceBroadcast").putExtra("from", "activation"));
            }
        }
    };

    private void refreshInboxBadge() {
        // The stored statuses are joined by "#@#"; for example "read#@#unread#@#unread" counts 2.
        // A missing value splits into a single empty string and counts 0.
        String status = PreferenceManager.getDefaultSharedPreferences(this).getString("itemstatusread", "");
        int unread = 0;
        for (String s : status.split("#@#")) {
            if (s.equals("unread")) unread++;
        }
        buttonInbox.setBadgeValue(unread);
    }

    private void showPage(int itemId) {
        Fragment page;
        // Any tab change brings back the banner that onTryBetaClicked hid.
        layoutTryBeta.setVisibility(View.VISIBLE);
        layoutSegmentControl.setVisibility(itemId == R.id.navigation_contacts ? View.VISIBLE : View.GONE);
        if (itemId == R.id.navigation_contacts) {
            // The segment's state lives only in tvCircle's selected flag, which the two segment
            // handlers set before rebuilding the page.
            page = tvCircle.isSelected() ? CircleFragment.newInstance() : ContactsFragment.newInstance();
        } else if (itemId == R.id.navigation_favourites) {
            page = new FavouritesFragment();
        } else if (itemId == R.id.navigation_dial) {
            page = DialFragment.newInstance();
        } else if (itemId == R.id.navigation_logs) {
            page = LogsFragment.newInstance();
        } else {
            page = MoreFragment.newInstance();
        }
        // A new fragment is built on every switch, so each page loads its data again; commitNow
        // swaps it synchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.phone_content, page).commitNow();
    }

    /**
     * The flags are set before showPage reads them.
     */
    public void onLayoutCircleClick() {
        tvCircle.setSelected(true);
        tvContact.setSelected(false);
        showPage(R.id.navigation_contacts);
    }

    public void onLayoutContactClick() {
        tvCircle.setSelected(false);
        tvContact.setSelected(true);
        showPage(R.id.navigation_contacts);
    }

    public void onContactAdd() {
        // Opens the system's new-contact editor; no result is awaited.
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        startActivity(intent);
    }

    /** The try-beta banner opens the video-contacts page; it hides while that page is up. */
    public void onTryBetaClicked() {
        layoutTryBeta.setVisibility(View.GONE);
        layoutSegmentControl.setVisibility(View.GONE);
        // The bottom navigation is left as it is, so choosing any tab runs showPage and restores
        // the banner and segment.
        getSupportFragmentManager().beginTransaction().replace(R.id.phone_content, VideocallFragment.newInstance()).commitNow();
    }

    public void onPauseSync() {
        // Clearing the flag stops storeContacts at its next step; rows already written stay, and a
        // later sync starts again at row 0, where updateContact prevents duplicates.
        syncing = false;
        layoutViewSnackbar.setVisibility(View.GONE);
    }

    /**
     * The sync button: the device's contacts (read as the contacts tab reads them) go to the server,
     * which answers which of their numbers are Movin users, with each one's Movin number. Each contact
     * is then stored once, "connect" with its Movin number or else "invite", the sync bar showing the
     * progress; the end is told by VideoCallBroadcast from=statusSync message=finish.
     */
    private void syncContacts() {
        // A tap while a sync runs, including while the request is pending, is ignored.
        if (syncing) return;
        ContactsAdapter deviceContacts = new ContactsAdapter(this);
        deviceContacts.fetchAllContactsQuery();
        List<ContactModel> contacts = deviceContacts.getContacts();
        JSONArray numbers = new JSONArray();
        for (ContactModel contact : contacts) {
            // Every number of every contact is sent, so a contact with three numbers adds three
            // entries.
            for (ContactItem item : contact.contactItems) numbers.put(item.phoneNumber);
        }
        JSONObject params = new JSONObject();
        try {
            // With no stored token, org.json's put with a null value leaves the key out instead of
            // storing null.
            params.put("token", PreferenceManager.getDefaultSharedPreferences(this).getString("videoCallToken", null));
            params.put("phone_numbers", numbers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set before the request goes out, so taps during the request are already refused.
        syncing = true;
        progressCircle.setVisibility(View.VISIBLE);
        layoutViewSnackbar.setVisibility(View.VISIBLE);
        // Shows 0 of N at once, where N counts contacts, not numbers.
        showSyncProgress(0, contacts.size());
        MovinEngine.INSTANCE.movin3_api(this, "movin_user_contact_sync", params, result -> {
            // phone number -> Movin number, for the numbers that are Movin users
            JSONObject users = result.optJSONObject("movin_users");
            List<ContactSyncModel> rows = new ArrayList<>();
            for (ContactModel contact : contacts) {
                Uri photo = contact.getLocalPhotoUri(this);
                // Each contact starts as "invite", with the text "null" as its app number, its
                // primary number, and its local photo URI or null.
                ContactSyncModel row = new ContactSyncModel(contact.name, contact.getPrimaryNumber(), "null", photo == null ? null : photo.toString(), "invite");
                for (ContactItem item : contact.contactItems) {
                    // With no movin_users object in the reply, users is null and every row stays
                    // "invite".
                    if (users != null && users.has(item.phoneNumber)) {
                        // When several of a contact's numbers match, the last match's app number
                        // is the one kept.
                        row.setMovinNumber(users.optString(item.phoneNumber));
                        row.setContactType("connect");
                    }
                }
                rows.add(row);
            }
            // Writing starts at row 0 and goes on through posted steps, one row per step.
            storeContacts(rows, 0);
            return null;
        }, error -> {
            // Clearing the flag lets the sync button start again after a failure.
            syncing = false;
            layoutViewSnackbar.setVisibility(View.GONE);
            Toast.makeText(this, R.string.err_connection_failure, Toast.LENGTH_LONG).show();
            return null;
        });
    }

    /** Stores the rows from done on, one a turn of the main loop (a row with that number is updated), until paused. */
    private void storeContacts(List<ContactSyncModel> rows, int done) {
        // Checked at every step, so onPauseSync takes effect between two rows.
        if (!syncing) return;
        showSyncProgress(done, rows.size());
        // This also covers an empty list: with no contacts the first step shows 0 of 0, ends, and
        // broadcasts finish straight away.
        if (done == rows.size()) {
            syncing = false;
            progressCircle.setVisibility(View.GONE);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("VideoCallBroadcast")
                    .putExtra("from", "statusSync").putExtra("message", "finish"));
            return;
        }
        DBHandler db = new DBHandler(this);
        // An update count of 0 means no stored row matched, so the row is inserted instead and
        // repeated syncs never double entries.
        if (db.updateContact(rows.get(done)) == 0) db.addContact(rows.get(done));
        db.close();
        // Posting each step instead of looping hands the main thread back between rows, so the
        // progress bar redraws; 300 contacts take 300 posts.
        new Handler().post(() -> storeContacts(rows, done + 1));
    }

    private void showSyncProgress(int done, int total) {
        // The max is set before the progress because setProgress clamps to the current max.
        progressBar.setMax(total);
        progressBar.setProgress(done);
        textTotalDataSync.setText(getString(R.string.sync_total, total));
        textSumSyncNow.setText(getString(R.string.sync_done, done));
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onDialNumber(String number) {
        // showPage commits synchronously, so the new dialer is in place before the broadcast below
        // carries the number.
        bottomNavigationView.setSelectedItemId(R.id.navigation_dial);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("PhoneServiceBroadcast")
                .putExtra("from", "valuePhoneNumberExternal").putExtra("message", number));
    }

    @Override
    public void onContactClicked(ContactModel contact) {
        // The owner activity is set so that the dialog's number taps reach onDialNumber here
        // through getOwnerActivity.
        ContactDetailDialog dialog = new ContactDetailDialog(this, contact);
        dialog.setOwnerActivity(this);
        dialog.show();
    }

    @Override
    public void onFavouriteClicked(ContactModel contact) {
        // Same dialog as for contacts, so favourites can also star, unstar and dial.
        ContactDetailDialog dialog = new ContactDetailDialog(this, contact);
        dialog.setOwnerActivity(this);
        dialog.show();
    }

    @Override
    public void onCircleClicked(CircleModel circle, String typeOfCall) {
        // Only "video" chooses the video screen; any other value, including null, opens the audio
        // screen.
        Intent intent = new Intent(this, "video".equals(typeOfCall) ? VideoCallActivity.class : AudioCallActivity.class);
        intent.putExtra("direction", "outbound");
        intent.putExtra("dialed_number", circle.getPrimaryNumber());
        intent.putExtra("name_dialer", circle.name);
        // Passed as the text "true" or "false".
        intent.putExtra("video_possible", String.valueOf("video".equals(typeOfCall)));
        // Logged as outgoing ("2") before the call screen opens, so the entry exists whatever the
        // call's outcome.
        insertCallog("2", circle.getPrimaryNumber(), "video".equals(typeOfCall) ? "Vcall" : "Call");
        startActivity(intent);
    }

    @Override
    public void onCallLogClicked(CallLog item) {
    }

    @Override
    public void onCallLogCallClicked(CallLog item) {
    }

    /**
     * Appends one entry to the call log's six comma lists: status (1 in, 2 out, 3 missed), number,
     * the contact's name (or the number), duration 0, today's date and Call/Vcall.
     */
    public void insertCallog(String type, String number, String typeCallLog) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String name = findContactName(number);
        // Joda-Time formats today's date as yyyy-MM-dd.
        String date = org.joda.time.DateTime.now().toString("yyyy-MM-dd");
        // keys[i] and values[i] pair up; note the status list is stored under the key "0". Entry n
        // of each of the six lists describes the same call.
        String[] keys = {"KEY_NAME_CALL_LOG", "phoneNumber", "duration", "0", "date", "call"};
        String[] values = {name, number, "0", type, date, typeCallLog};
        // Appends only when both the number and name lists exist; otherwise all six lists restart
        // with this entry alone.
        boolean append = sharedPrefs.getString("phoneNumber", null) != null && sharedPrefs.getString("KEY_NAME_CALL_LOG", null) != null;
        SharedPreferences.Editor editor = sharedPrefs.edit();
        for (int i = 0; i < keys.length; i++) {
            // For example, a phoneNumber list "111" becomes "111,222" after a call to 222.
            editor.putString(keys[i], append ? sharedPrefs.getString(keys[i], "") + "," + values[i] : values[i]);
        }
        // commit writes synchronously, so a reader right after this call sees the new entry.
        editor.commit();
    }

    /**
     * The contact's name for a number, or the number itself when no contact has it. Commas in the
     * name become spaces, as they separate the call log's entries.
     */
    private String findContactName(String number) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (android.database.Cursor cursor = getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            // Only the first match is used.
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0).replace(",", " ");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return number;
    }
}
