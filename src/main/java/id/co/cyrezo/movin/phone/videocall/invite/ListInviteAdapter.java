/*
 * Backs a RecyclerView list of ListInvite rows. The adapter keeps the list passed to its
 * constructor, inflates item_invite_movin rows, and hands each model to
 * ListInviteViewHolder.bindView together with the Context it was built with. Each mutator changes
 * the list first and then sends the matching RecyclerView notify call, so positions the view sees
 * match the list. A paging row is an empty ListInvite appended by addLoading, and removeLoading
 * expects it to still be the last element. The contact helpers query the device contacts provider
 * by phone number for a contact id and for whether that contact has a photo.
 */
package id.co.cyrezo.movin.phone.videocall.invite;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.UtilsManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ListInviteAdapter extends RecyclerView.Adapter<ListInviteViewHolder> {
    /**
     * The caller's list is stored by reference and is not copied; fetchDataInvite may replace the
     * reference.
     */
    private List<ListInvite> listInvites;

    private static final String TAG = "ListInviteAdapter";
    private Context mContext;

    private boolean isLoaderVisible = false;

    public ListInviteAdapter(Context context, List<ListInvite> listInvites) {
        this.mContext = context;
        this.listInvites = listInvites;
    }

    @Override
    public ListInviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_movin, parent, false);
        return new ListInviteViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListInviteViewHolder holder, int position) {
        Log.e(TAG, "position : " + position);
        // The third argument is the index of the last row, e.g. 5 rows gives 4; the adapter's
        // Context is passed so the holder can query contacts.
        holder.bindView(listInvites.get(position), position, getItemCount() - 1, mContext);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return listInvites != null ? listInvites.size() : 0;
    }

    /**
     * Each JSON element is read as a "name#number" string, e.g. "Alpha#0812" gives name "Alpha"
     * and number "0812"; the number is resolved to a contact id and its photo is queried. The
     * method returns the current listInvites field, and a JSON error is logged and ends the loop
     * at that element.
     */
    private List<ListInvite> getListInvites(String data) {
        if (UtilsManager.isNotNullAndNotEmpty(data)) {
            try {
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String dataArray = jsonArray.getString(i);

                    Log.e(TAG, "isi data : " + dataArray);
                    if (UtilsManager.isNotNullAndNotEmpty(dataArray)) {
                        String[] dataContact = dataArray.split("#");
                        String name = dataContact[0];
                        String numberPhone = dataContact[1];
                        String contactId = fetchContactIdFromPhoneNumber(mContext, numberPhone);
                        // An empty id means no contact matched, so parseLong only ever sees an id
                        // from the provider.
                        if (!contactId.isEmpty()) {
                            getLocalPhotoUri(mContext, Long.parseLong(contactId));
                        }
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "error : " + e.getMessage());
            }
        }
        return listInvites;
    }

    /**
     * Uses PhoneLookup, which matches by phone number rather than by exact string, and takes the
     * display name of the first row; returns "" when nothing matches or the cursor is null.
     */
    public String getContactName(String phoneNumber, Context context) {
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] projection = new String[]{PhoneLookup.DISPLAY_NAME};

        String contactName = "";
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(0);
            }
            cursor.close();
        }
        return contactName;
    }

    /**
     * Walks every PhoneLookup row for the number and keeps the _ID of the last one, e.g. rows with
     * ids 12 and 40 give "40"; no match gives "". The cursor is closed before returning.
     */
    public String fetchContactIdFromPhoneNumber(Context context, String number) {
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor c = context.getContentResolver().query(uri, new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup._ID}, null, null, null);
        String id = "";
        if (c.moveToFirst()) {
            do {
                id = c.getString(c.getColumnIndex(PhoneLookup._ID));
            } while (c.moveToNext());
        }
        c.close();
        return id;
    }

    /**
     * Looks for a Data row of this contact with the Photo MIME type, and only if one exists builds
     * the contact's photo directory URI, e.g. id 40 gives Contacts.CONTENT_URI/40/photo. Returns
     * null when there is no such row, the cursor is null, or the query throws.
     */
    public Uri getLocalPhotoUri(Context context, long contactId) {
        try {
            Cursor cursor = context.getContentResolver().query(
                    ContactsContract.Data.CONTENT_URI,
                    null,
                    ContactsContract.Data.CONTACT_ID + "=" + contactId + " AND "
                            + ContactsContract.Data.MIMETYPE + "='"
                            + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'", null, null);

            if (cursor != null) {
                //Ambil foto sesuai parameter
                boolean hasPhoto = cursor.moveToFirst();
                // Closing before the early return releases the cursor on both the photo and
                // no-photo paths.
                cursor.close();
                if(!hasPhoto) return null;
            }else{
                return null;
            }
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        return Uri.withAppendedPath(ContentUris.withAppendedId(
                ContactsContract.Contacts.CONTENT_URI, contactId),
                ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
    }

    /**
     * Empties the current list, takes the result of getListInvites as the new list, and refreshes
     * every row at once because no per-row changes are tracked.
     */
    public void fetchDataInvite(String data) {
        listInvites.clear();
        listInvites = getListInvites(data);
        notifyDataSetChanged();
    }


    /**
     * Notifies an insert at the new last index, e.g. size 3 before the add gives position 3.
     */
    public void tambahData(ListInvite data) {
        Log.d(TAG, "indeks : " + listInvites.size());
        listInvites.add(data);
        notifyItemInserted(listInvites.size() - 1);
    }

    /**
     * The list is cleared and each item is re-added through tambahData, so every item sends its
     * own insert notification in order.
     */
    public void addAll(List<ListInvite> listItems) {
        listInvites.clear();
        for (ListInvite item : listItems) {
            tambahData(item);
        }
    }

    /**
     * indexOf uses ListInvite equality; an absent item gives -1, so nothing is removed and nothing
     * is notified.
     */
    private void remove(ListInvite item) {
        int position = listInvites.indexOf(item);
        if (position > -1) {
            listInvites.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes index 0 one row at a time, each with its own remove notification, until the count
     * reaches zero; an empty or null list exits at once.
     */
    public void clear() {
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    ListInvite getItem(int position) {
        return listInvites.get(position);
    }

    /**
     * The loading row is an empty ListInvite at the last position, drawn by the same holder as
     * real rows.
     */
    public void addLoading() {
        isLoaderVisible = true;
        tambahData(new ListInvite());
        Log.e(TAG, "total data invite : "+listInvites.size());
    }

    /**
     * Removes whatever sits at size-1. On an empty list getItem throws, and after further appends
     * the newest item is removed instead of the loading row.
     */
    public void removeLoading() {
        isLoaderVisible = false;
        int position = listInvites.size() - 1;
        Log.e("POSISI", "posisi remove " + position);
        ListInvite item = getItem(position);

        if (item != null) {
            listInvites.remove(position);
            notifyItemRemoved(position);
        }
    }

}
