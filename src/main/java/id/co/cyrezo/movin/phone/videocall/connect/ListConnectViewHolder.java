/*
 * Shows one ListConnect as a row and turns a tap on it into an outgoing video call. The row shows
 * the contact name, the formatted Movin number and a round avatar. For the avatar, the contact id
 * is looked up by phone number and the contacts provider is checked for a photo. If a photo
 * exists, Picasso loads it cropped to a circle; otherwise a gray TextDrawable shows one initial
 * letter. On a tap, the code checks in turn for a SIP account, an available network, ONLINE
 * feasibility status and a "WiFi" network type. Only when all pass does it store call details in
 * the default SharedPreferences, append a call-log entry there and start VideoCallActivity; a
 * failed check shows a Toast.
 */
package id.co.cyrezo.movin.phone.videocall.connect;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.squareup.picasso.Picasso;

import id.co.cyrezo.libmovinphone.contact.ContactData;
import id.co.cyrezo.libmovinphone.contact.ContactsProvider;
import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.libs.CircleTransform;
import id.co.cyrezo.movin.libs.FormatHelper;
import id.co.cyrezo.movin.manager.ApiManager;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.phone.CheckInternetConnection;
import id.co.cyrezo.movin.phone.VideoCallActivity;
import id.co.cyrezo.movin.phone.service.FeasibilityService;

import org.joda.time.DateTime;

public class ListConnectViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "ListConnectViewHolder";

    /**
     * Holds the entry from the latest bind. The click listener reads its contact number through
     * this field, so after a rebind a tap uses the new entry.
     */
    private ListConnect connect;

    @BindView(R.id.list_connect_img)
    protected ImageView imgProfile;

    @BindView(R.id.list_connect_name)
    protected TextView tvContactName;

    @BindView(R.id.list_connect_movin_number)
    protected TextView tvConnectMovinNumber;

    @BindView(R.id.layout_profile_connect_movin)
    protected LinearLayout layoutData;

    @BindView(R.id.tv_load_more_connect)
    protected TextView tvLoadMore;

    @BindView(R.id.loading_circle_load_more_connect)
    protected ProgressBar progressBar;

    public ListConnectViewHolder(View itemView) {
        super(itemView);

        // Fills the @BindView fields from itemView. This must happen before bindView touches any
        // of them.
        ButterKnife.bind(this,itemView);
    }

    public void bindView(final ListConnect connectMovin, final int position, int total, final Context context) {

        this.connect = connectMovin;

        // Holders are reused, so the visibility of each view is reset on every bind. The load-more
        // text and the progress bar stay hidden for data rows.
        layoutData.setVisibility(View.VISIBLE);
        tvLoadMore.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        tvContactName.setText(this.connect.getContactName());
        tvConnectMovinNumber.setText(FormatHelper.formatPhoneNUmber(this.connect.getMovinNumber()));



        // The editor is created once per bind and captured by the click listener, which commits
        // through it.
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        // Runs a contacts query on every bind. A number that matches no contact gives "", read as id 0 (no photo).
        String contactId = fetchContactIdFromPhoneNumber(context, this.connect.getContactNumber());
        Long contactNumberId = contactId.isEmpty() ? 0L : Long.parseLong(contactId);
        Uri uriContactImg = getLocalPhotoUri(context, contactNumberId);

        // The placeholder initial is the first letter of the contact name, or blank when there is
        // no name.
        if (uriContactImg != null){
            String placeholderName = this.connect.getContactName();
            Picasso.get().load(uriContactImg).placeholder(TextDrawable.builder()
                    .buildRound(placeholderName == null || placeholderName.isEmpty() ? "" : placeholderName.toUpperCase().substring(0,1), Color.GRAY))
                    .transform(new CircleTransform()).into(imgProfile);
        } else {

            // Without a photo, the avatar falls back to the first letter of the name, upper-cased
            // ("budi" gives "B"). If there is no name, the first character of the phone number is
            // used. If both are null, imgProfile keeps whatever image an earlier bind left in it.
            if (this.connect.getContactName() == null){

                if (this.connect.getContactNumber() != null){

                    String initial = this.connect.getContactNumber().toUpperCase().substring(0, 1);
                    TextDrawable txtDrawable = TextDrawable.builder().buildRound(initial, Color.GRAY);
                    imgProfile.setImageDrawable(txtDrawable);

                }


            } else {

                String initial = this.connect.getContactName().toUpperCase().substring(0, 1);
                TextDrawable txtDrawable = TextDrawable.builder().buildRound(initial, Color.GRAY);
                imgProfile.setImageDrawable(txtDrawable);

            }



        }

        // Each bind replaces the previous listener. The new listener captures this bind's position
        // and context.
        layoutData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e(TAG,"position : "+position);

                // The checks run from the outermost condition inward. A missing SIP account, a
                // status other than ONLINE and a network other than "WiFi" all show the same
                // nosipaccount message. Only the network check shows err_connection_failure.
                if (SessionManager.getInstallation().getSipAccount() != null) {

                    if (CheckInternetConnection.isNetworkAvailable(context)) {

                        ApiManager.getFeasibilityService();

                        if (FeasibilityService.changeFeasibilityStatus == FeasibilityService.FeasibilityStatus.ONLINE) {

                            // The call goes ahead only when getNetworkMobile returns exactly
                            // "WiFi".
                            if (CheckInternetConnection.getNetworkMobile(context).equals("WiFi")) {

                                // Stores the call's details: the row position as a string, the
                                // Movin number as shown on screen (already formatted), and the raw
                                // contact number as gsm_number. commit writes synchronously, so
                                // these values are saved before the activity is started.
                                editor.putString("calling_status", "outgoing");
                                editor.putString("list_connect", String.valueOf(position));
                                editor.putString("movin_number", tvConnectMovinNumber.getText().toString());
                                editor.putString("gsm_number", connect.getContactNumber());
                                editor.commit();

                                // Logs the call with status "2" and type "Vcall" under the number
                                // as it appears on screen.
                                insertCallog("2", tvConnectMovinNumber.getText().toString(),"Vcall", context);

                                Intent videoCallIntent = new Intent(context, VideoCallActivity.class);
                                // Every extra is passed as a String, including video_possible,
                                // which is the text "true".
                                videoCallIntent.putExtra("direction", "outbound");
                                videoCallIntent.putExtra("dialed_number", tvConnectMovinNumber.getText().toString());
                                videoCallIntent.putExtra("video_possible", "true");
                                context.startActivity(videoCallIntent);

                            } else {
                                Toast.makeText(context.getApplicationContext(), R.string.nosipaccount, Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(context.getApplicationContext(), R.string.nosipaccount, Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(context, R.string.err_connection_failure, Toast.LENGTH_LONG).show();
                    }

                } else {

                    Toast.makeText(context.getApplicationContext(), R.string.nosipaccount, Toast.LENGTH_LONG).show();
                }


            }
        });
    }


    /**
     * Asks ContactsProvider for the contact data of a number. The name it delivers is only logged
     * and is not stored anywhere.
     */
    private void getPhoneContactName(Context context,final String phoneNumber) {

        ContactsProvider.getContactDataFromNumber(context.getApplicationContext(), phoneNumber, new ContactsProvider.ContactListener() {
            @Override
            public void onGetContactData(ContactData contactData) {
                Log.e(TAG,"nama contact nya : "+contactData.name);
            }
        });

    }

    /**
     * Works like the adapter's version: it returns the _ID of the last matching row, or "" when
     * the number matches no contact.
     */
    public String fetchContactIdFromPhoneNumber(Context context, String contactNumber) {
        String id = "";
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(contactNumber));
        Cursor c = context.getContentResolver().query(uri,new String[]{ContactsContract.Data.DISPLAY_NAME,ContactsContract.Data._ID},null,null, null);

        if (c.moveToFirst()){
            do {
                id = c.getString(c.getColumnIndex(ContactsContract.Data._ID));
            } while(c.moveToNext());
        }
        c.close();
        return id;
    }

    /**
     * Returns the contact's photo directory URI only when a Photo data row exists for that id. It
     * returns null otherwise, and also on any exception. Id 0, used for numbers with no contact,
     * goes through the same query.
     */
    public Uri getLocalPhotoUri(Context context,long contactId) {
        Uri photoUri = null;
        try {
            ContentResolver mContentResolver = context.getContentResolver();
            Cursor cur = mContentResolver.query( ContactsContract.Data.CONTENT_URI,
                    null,
                    ContactsContract.Data.CONTACT_ID + "=" + contactId + " AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'", null, null);
            if (cur == null) {
                return null;
            }
            boolean hasPhoto = cur.moveToFirst();
            cur.close();
            if (hasPhoto) {
                return Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId), ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return photoUri;
    }



    // The call log is kept as comma-separated lists in the default preferences.
    private void insertCallog(String status, String contactNumberPhone,String typeCall, Context context) {

        // The log consists of six parallel lists. They are stored under the keys
        // KEY_NAME_CALL_LOG, phoneNumber, duration, "0" (status), date and call. Each call appends
        // one element to every list, so position i in each list describes the same call.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Falls back to the number itself when no contact name is found. For example, 0811 with no
        // contact is logged under the name "0811".
        String contactName = findContactName(contactNumberPhone, context);
        if (contactName == null || contactName.equals("")){
            contactName = contactNumberPhone;
        }


        String prefsName     = sharedPreferences.getString("KEY_NAME_CALL_LOG", null);
        String prefsPhoneNumber  = sharedPreferences.getString("phoneNumber", null);
        String prefsDuration = sharedPreferences.getString("duration",null);

        // The date has the form yyyy-MM-dd and uses the current time in the default time zone.
        String currentDate = DateTime.now().toString("yyyy-MM-dd");

        // If either the name list or the number list is missing, the log starts over: all six keys
        // are written with a single element and duration "0".
        if (prefsPhoneNumber == null || prefsName == null){

            editor.putString("KEY_NAME_CALL_LOG", contactName);
            editor.putString("phoneNumber", contactNumberPhone);
            editor.putString("duration","0");
            editor.putString("0", status);
            editor.putString("date",currentDate);
            editor.putString("call",typeCall);
            editor.commit();

        } else {
            String name        = sharedPreferences.getString("KEY_NAME_CALL_LOG", null);
            String phoneNumber = sharedPreferences.getString("phoneNumber", null);
            String duration    = sharedPreferences.getString("duration",null);
            String statusList  = sharedPreferences.getString("0", null);
            String date        = sharedPreferences.getString("date",null);
            String callType    = sharedPreferences.getString("call",null);

            // Each existing list gains one element after a comma. For example, a name list "Ann"
            // becomes "Ann,Bob" on the next call. A list that is missing is not created here.
            if (name != null){
                name = name+","+contactName;
            }
            if (phoneNumber != null){
                phoneNumber = phoneNumber+","+contactNumberPhone;
            }
            if (duration != null){
                // Every new entry gets a duration of "0".
                duration = duration+",0";
            }
            if (statusList != null){
                statusList = statusList+","+status;
            }
            if (date != null){
                date = date+","+currentDate;
            }

            if (callType != null){
                callType = callType+","+typeCall;
            }

            editor.putString("KEY_NAME_CALL_LOG", name);
            editor.putString("phoneNumber", phoneNumber);
            editor.putString("duration",duration);
            editor.putString("0", statusList);
            editor.putString("date",date);
            editor.putString("call",callType);
            editor.commit();
        }
    }

    /**
     * Matches getContactName in the adapter: it returns the display name of the first matching
     * row, or "" when there is no match or no cursor.
     */
    public String findContactName(String contactNumber,Context context){
        Uri uri=Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,Uri.encode(contactNumber));

        String[] projection = new String[]{ContactsContract.Data.DISPLAY_NAME};

        String contactName="";
        Cursor cursor=context.getContentResolver().query(uri,projection,null,null,null);

        if (cursor != null) {
            if(cursor.moveToFirst()) {
                contactName=cursor.getString(0);
            }
            cursor.close();
        }

        return contactName;
    }

}
