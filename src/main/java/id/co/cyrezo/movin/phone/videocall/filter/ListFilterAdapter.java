/*
 * Shows the user's synced contacts as searchable RecyclerView rows, and turns a tap into either an
 * invite share or an outgoing video call. fetchAllFilterData must run first: it loads contacts
 * from DBHandler and looks up each one's device photo through the contacts provider. It then sorts
 * the rows by name and creates the ContactMovinFilter; until then, filter() does nothing. The
 * filter later swaps the displayed list through setFilters. Placing a call saves call state and a
 * comma-joined call log in default SharedPreferences before VideoCallActivity starts.
 */
package id.co.cyrezo.movin.phone.videocall.filter;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.squareup.picasso.Picasso;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.libs.CircleTransform;
import id.co.cyrezo.movin.libs.DBHandler;
import id.co.cyrezo.movin.libs.FormatHelper;
import id.co.cyrezo.movin.manager.ApiManager;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.manager.UtilsManager;
import id.co.cyrezo.movin.model.ContactSyncModel;
import id.co.cyrezo.movin.phone.CheckInternetConnection;
import id.co.cyrezo.movin.phone.VideoCallActivity;
import id.co.cyrezo.movin.phone.service.FeasibilityService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ListFilterAdapter extends RecyclerView.Adapter<ListFilterAdapter.ViewHolder> {
    private static final String TAG = "ListFilterAdapter";
    /**
     * Used as the Context for inflating rows, reading preferences, querying contacts, showing
     * toasts and starting activities.
     */
    private AppCompatActivity activity;
    /**
     * The displayed list. It starts as the caller's list, is appended to and sorted in place by
     * fetchAllFilterData, and is replaced by the filter's result list through setFilters.
     */
    private List<ListFilter> listFilters;
    private boolean isLoaderVisible = false;
    /**
     * Null until fetchAllFilterData runs, which keeps filter() a no-op before any data is loaded.
     */
    private ContactMovinFilter contactMovinFilter;

    public ListFilterAdapter(AppCompatActivity activity, List<ListFilter> _listFilters)
    {
        this.activity = activity;
        this.listFilters = _listFilters;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView avatarImage;
        private final TextView nameText;
        private final TextView filterContact;
        private final TextView movinNumber;


        /**
         * The views are looked up once per holder, so binding a recycled row needs no further
         * findViewById calls.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            avatarImage = (ImageView) itemView.findViewById(R.id.list_filter_img);
            nameText = (TextView) itemView.findViewById(R.id.list_filter_name);
            filterContact = (TextView) itemView.findViewById(R.id.tv_filter);
            movinNumber = (TextView) itemView.findViewById(R.id.list_filter_movin_number);
        }

        /**
         * Fills one row. A blank name falls back to the phone number, and the avatar is either the
         * contact photo or a gray round tile with the first letter. The movin number and the
         * invite label are each shown or hidden.
         */
        public void bindData(ListFilter item){
            String name = "";

            if (UtilsManager.isNotNullAndNotEmpty(item.contactName)){
                name = item.contactName;
            }else {
                name = item.contactNumber;
            }

            Uri photourl = item.contactPhoto;

            if (photourl != null){
                // The letter tile also serves as Picasso's placeholder while the photo loads.
                // substring(0,1) needs a non-empty name, so a row whose name and number are both
                // empty throws StringIndexOutOfBoundsException.
                Picasso.get().load(photourl).placeholder(TextDrawable.builder().buildRound(name.toUpperCase().substring(0,1), Color.GRAY))
                        .transform(new CircleTransform()).into(avatarImage);
            }else {
                String firstLetter = name.toUpperCase().substring(0,1);
                TextDrawable drawable = TextDrawable.builder().buildRound(firstLetter, Color.GRAY);
                avatarImage.setImageDrawable(drawable);
            }

            nameText.setText(name);

            // Menampilkan nomor movin atau tidak
            if (item.movinNumber.equals("null")){
                movinNumber.setText("");
                movinNumber.setVisibility(View.GONE);
            }else {
                movinNumber.setText(FormatHelper.formatPhoneNUmber(item.movinNumber));
                movinNumber.setVisibility(View.VISIBLE);
            }

            // Untuk menampilkan "Share" Undang untuk gabung di MOVIN
            if (UtilsManager.isNotNullAndNotEmpty(item.contactType)){
                if (item.contactType.equals("invite")){
                    filterContact.setVisibility(View.VISIBLE);
                }else {
                    filterContact.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public ListFilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent with attachToRoot false, because RecyclerView
        // attaches the row itself.
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.item_filter_movin, parent, false);
        return new ListFilterAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListFilterAdapter.ViewHolder holder, final int position) {
        // The editor is created on every bind but is committed only inside the click handler, on
        // the call path.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        final SharedPreferences.Editor editor = sp.edit();
        holder.bindData(listFilters.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invite rows open a share chooser with a prefilled invitation message instead of
                // starting a call.
                if ("invite".equals(listFilters.get(position).contactType)){
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                    String message = "Hi, teman kamu mengajak kamu untuk video call melalui aplikasi movin’.\n";
                    String urlInstallMovin = "untuk memiliki aplikasi movin’. Klik disini " + "http://invite.example/pstr";
                    message = message + urlInstallMovin;
                    // Add data to the intent, the receiving app will decide what to do with
                    // it.
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                    activity.startActivity(Intent.createChooser(intent, "Share via"));
                }
                else {
                    // The call path checks, in order, that a SIP account exists, the network is
                    // up, the connection type is WiFi and the feasibility status is ONLINE. Each
                    // failed check shows a toast and stops; a non-WiFi connection shows the same
                    // nosipaccount message as a missing account.
                    if (SessionManager.getInstallation().getSipAccount() != null) {
                        if (CheckInternetConnection.isNetworkAvailable(activity)) {
                            String netType = CheckInternetConnection.getNetworkMobile(activity);
                            if (netType.equals("WiFi")) {
                                // Its return value is ignored; the next line reads a static field
                                // of FeasibilityService.
                                ApiManager.getFeasibilityService();
                                if (FeasibilityService.changeFeasibilityStatus == FeasibilityService.FeasibilityStatus.ONLINE) {
                                    editor.putString("calling_status", "outgoing");
                                    editor.putString("list_connect", String.valueOf(position));//simpen posisi agar bisa di update di UI
                                    editor.putString("movin_number", FormatHelper.formatPhoneNUmber(listFilters.get(position).movinNumber));//simpen movin_number
                                    // commit() writes synchronously, so the calling status, row
                                    // position and movin number are stored before the call screen
                                    // starts.
                                    editor.commit();
                                    // Logs the call with status "2" and type "Vcall" before it
                                    // starts, so the duration is recorded as 0.
                                    insertCallog("2", FormatHelper.formatPhoneNUmber(listFilters.get(position).movinNumber), "Vcall", activity);
                                    Intent intent = new Intent(activity, VideoCallActivity.class);
                                    // The call screen is told this is an outbound call to the
                                    // formatted movin number; video_possible is passed as the
                                    // string "true", not as a boolean.
                                    intent.putExtra("direction", "outbound");
                                    intent.putExtra("dialed_number", FormatHelper.formatPhoneNUmber(listFilters.get(position).movinNumber));
                                    intent.putExtra("video_possible", "true");
                                    activity.startActivity(intent);
                                } else {
                                    Toast.makeText(activity.getApplicationContext(), R.string.nosipaccount, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(activity.getApplicationContext(), R.string.nosipaccount, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(activity.getApplicationContext(), R.string.err_connection_failure, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(activity.getApplicationContext(), R.string.nosipaccount, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        if (listFilters != null){
            return listFilters.size();
        }
        return 0;
    }

    /**
     * Appends one row per database contact matching keyword, sorts by name, then gives the
     * search filter that list. Existing rows are kept, so a second call lists contacts twice.
     */
    public void fetchAllFilterData(String keyword)
    {
        DBHandler dbHandler = new DBHandler(activity);
        List<ContactSyncModel> filter_list = dbHandler.getAllContactFilter(keyword);

        for (ContactSyncModel contact : filter_list) {
            ListFilter filter = new ListFilter();
            filter.contactName = contact.getContactName();
            filter.contactNumber = contact.getContactNumber();
            filter.movinNumber = contact.getMovinNumber();
            // The device contact id is looked up by phone number. An empty id means no match, and
            // then no photo query is made and the row has no photo.
            String ids = fetchContactIdFromPhoneNumber(activity, contact.getContactNumber());
            Uri uri = ids.isEmpty() ? null : getLocalPhotoUri(activity, Long.parseLong(ids));
            filter.contactPhoto = uri;
            filter.contactType = contact.getContactType();

            // The nested item copies the same fields, including the photo URI, although
            // FilterItems drops the photo when written to a parcel.
            FilterItems filterItems = new FilterItems();
            filterItems.setContactName(contact.getContactName());
            filterItems.setContactNumber(contact.getContactNumber());
            filterItems.setMovinNumber(contact.getMovinNumber());
            filterItems.setContactPhoto(uri);
            filterItems.setContactType(contact.getContactType());

            filter.filterItems.add(filterItems);

            listFilters.add(filter);
        }

        // String.compareTo is case-sensitive and compares character codes, so "Zoe" sorts before
        // "adam". Null names count as empty and sort first.
        Collections.sort(listFilters, new Comparator<ListFilter>() {
            @Override
            public int compare(ListFilter first, ListFilter second) {
                String firstName = first.contactName == null ? "" : first.contactName;
                String secondName = second.contactName == null ? "" : second.contactName;
                return firstName.compareTo(secondName);
            }
        });

        // The filter keeps this list as its source, so each search runs over the loaded rows
        // rather than over the previous result.
        contactMovinFilter = new ContactMovinFilter(this, listFilters);
        notifyDataSetChanged();
    }


    // Memfilter daftar kontak berdasarkan teks pencarian
    public void filter(String text)
    {
        // Filtering is asynchronous: the visible rows change only when publishResults calls
        // setFilters and notifyDataSetChanged.
        if (contactMovinFilter != null) {
            contactMovinFilter.filter(text);
        }
    }

    /**
     * Replaces the displayed list without notifying; ContactMovinFilter calls notifyDataSetChanged
     * right after calling this.
     */
    public void setFilters(List<ListFilter> listFilters)
    {
        this.listFilters = listFilters;
    }

    public List<ListFilter> getFilters()
    {
        return this.listFilters;
    }

    /**
     * Queries the contacts PhoneLookup table for the number and returns the _ID of the last
     * matching row as text, or an empty string when nothing matches.
     */
    public String fetchContactIdFromPhoneNumber(Context context, String phoneNumber)
    {
        // The number is URI-encoded so that characters such as + or spaces stay within one path
        // segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor contactLookupCursor = context.getContentResolver()
                .query(uri,new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME,
                        ContactsContract.PhoneLookup._ID}, null, null, null);
        String contactId = "";
        try {
            // Every match is visited and each overwrites contactId, so a number shared by several
            // contacts yields the last id the provider returns.
            if (contactLookupCursor.moveToFirst()){
                do{
                    contactId = contactLookupCursor.getString(contactLookupCursor.
                            getColumnIndex(ContactsContract.PhoneLookup._ID));
                } while (contactLookupCursor.moveToNext());
            } else {
                contactId="";
            }
        } finally {
            if (contactLookupCursor != null) {
                contactLookupCursor.close();
            }
        }
        return contactId;
    }

    /**
     * Returns the photo URI for the contact when it has a photo data row, and null otherwise. For
     * contact id 42, the result is the Contacts URI with id 42 plus the photo directory segment.
     * Any exception during the query is printed and also yields null.
     */
    public Uri getLocalPhotoUri(Context context, long contactId)
    {
        try {
            String contactIdString = String.valueOf(contactId);

            Cursor avatarCursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                    ContactsContract.Data.CONTACT_ID + "=" + contactIdString + " AND " +
                            ContactsContract.Data.MIMETYPE + "='" +
                            ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'", null, null);

            if (avatarCursor != null) {
                // Only the presence of a row matters, so the cursor is closed right after moving
                // to the first row and no columns are read.
                boolean hasPhoto = avatarCursor.moveToFirst();
                avatarCursor.close();
                if (hasPhoto) {
                    Uri avatarUri = Uri.withAppendedPath(ContentUris.withAppendedId(
                            ContactsContract.Contacts.CONTENT_URI, contactId), ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
                    return avatarUri;
                }
                return null;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Appends one call to a log kept as parallel comma-separated strings in default
     * SharedPreferences, under the keys phoneNumber, duration, "0" (status), date and call. The
     * i-th entry of each string describes the same call. For example, logging number A and then B
     * with status 2 leaves phoneNumber "A,B", "0" as "2,2" and duration "0,0".
     */
    private void insertCallog(String status, String phoneNumber, String callType, Context context){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        String existingNumber = sp.getString("phoneNumber",null);
        String existingDurations = sp.getString("duration",null);
        DateTime dt = DateTime.now();
        // Only the local calendar date is stored, with no time of day.
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
        String date = fmt.print(dt);

        // A fresh log is started when either phoneNumber or duration is missing. That overwrites
        // any status, date or call values already stored under the other keys.
        if (existingNumber == null || existingDurations == null){
            editor.putString("phoneNumber",phoneNumber);
            editor.putString("duration","0");
            editor.putString("0",status);
            editor.putString("date",date);
            editor.putString("call",callType);
            editor.commit();
        }else {
            String calledNumber = sp.getString("phoneNumber",null);
            String calledDuration = sp.getString("duration",null);
            String calledStatus = sp.getString("0",null);
            String callDate = sp.getString("date",null);
            String callCallType = sp.getString("call",null);

            if (calledNumber != null){
                calledNumber = calledNumber+","+phoneNumber;
            }
            if (calledDuration != null){
                calledDuration = calledDuration+","+"0";
            }
            if (calledStatus != null){
                calledStatus = calledStatus+","+status;
            }
            if (callDate != null){
                callDate = callDate +","+date;
            }
            if (callCallType != null){
                callCallType = callCallType+","+callType;
            }
            // All five keys are written together and committed once, so the parallel lists grow by
            // one entry each.
            editor.putString("phoneNumber",calledNumber);
            editor.putString("duration",calledDuration);
            editor.putString("0",calledStatus);
            editor.putString("date",callDate);
            editor.putString("call",callCallType);
            editor.commit();
        }
    }
}
