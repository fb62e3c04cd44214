/*
 * Feeds a RecyclerView with ListConnect rows, each shown by a ListConnectViewHolder inflated from
 * item_connect_movin. The adapter keeps the list it was given and changes that list in place. Each
 * mutator sends the matching notify call so the RecyclerView stays in step with the list. addAll
 * and clear work one item at a time through tambahData and remove. addLoading and removeLoading
 * append and drop a blank entry at the end of the list. Helper methods query the device contacts
 * provider by phone number to get a display name, a contact id or a photo URI.
 */
package id.co.cyrezo.movin.phone.videocall.connect;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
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

public class ListConnectAdapter extends RecyclerView.Adapter<ListConnectViewHolder> {

    private Context mContext;

    private List<ListConnect> listConnects;

    private static final String TAG = "ListConnectAdapter";

    private boolean isLoaderVisible = false;

    public ListConnectAdapter(Context context, List<ListConnect> data) {
        this.mContext = context;
        this.listConnects = data;
    }

    @Override
    public ListConnectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_connect_movin, parent, false);
        return new ListConnectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListConnectViewHolder holder, final int position) {

        // The last index is passed as total. With 5 items the holder receives position 0 to 4 and
        // total 4.
        holder.bindView(listConnects.get(position), position, getItemCount() -1, mContext);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView can ask for a count before any data
        // is set.
        return listConnects != null ? listConnects.size() : 0;
    }

    private List<ListConnect> getListConnects(String updateList) {

        // updateList must be a JSON array of strings. A malformed array is only logged, and the
        // field list is returned as it stands.
        if (UtilsManager.isNotNullAndNotEmpty(updateList)) {
            try {
                JSONArray jsonArray = new JSONArray(updateList);

                for (int i = 0; i < jsonArray.length(); i++) {

                    String isiData = jsonArray.getString(i);

                    Log.e("ListConnectAdapter","isi data : "+isiData);


                    if (UtilsManager.isNotNullAndNotEmpty(isiData)) {

                        // Entries are "name#number#movinNumber"
                        String[] dataList = isiData.split("#");

                        String contactName = dataList[0];

                        // When no contact matches, the id is "" and no photo is looked up.
                        String fetchedId = fetchContactIdFromPhoneNumber(mContext, dataList[1]);
                        Long contactId = fetchedId.isEmpty() ? null : Long.parseLong(fetchedId);
                        Uri uriContactImg = contactId != null ? getLocalPhotoUri(mContext, contactId) : null;

                        String movinNumber = dataList[2];

                    }
                }
            } catch (JSONException s) {
                Log.e(TAG,"error : "+s.getMessage());
            }
        }
        return listConnects;
    }

    /**
     * Looks the number up through the PhoneLookup filter URI and returns the display name of the
     * first matching row. It returns "" when nothing matches or the cursor is null.
     */
    public String getContactName(String phoneNumber, Context context) {
        Uri uri=Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,Uri.encode(phoneNumber));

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

    /**
     * The loop walks every matching row, so the id returned is the _ID of the last row. It returns
     * "" when there is no match.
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
     * A contact has a photo when a Data row of the Photo MIME type exists for its id. In that case
     * the URI of the contact's photo directory is returned. It returns null when there is no such
     * row, no cursor, or any exception. contactId is a long, so only digits end up in the
     * selection.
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

    public void fetchDataConnect(String updateList) {
        listConnects.clear();

        listConnects = getListConnects(updateList);

        // The whole list is redrawn with one full refresh instead of per-item notifications.
        notifyDataSetChanged();
    }

    public void tambahData(ListConnect dataConnect) {
        listConnects.add(dataConnect);
        // The new item sits at the last index. A list that reaches size 3 reports an insertion at
        // position 2.
        notifyItemInserted(listConnects.size() - 1);
    }

    /**
     * Replaces the contents with dataList, sending one remove or insert notification per item.
     */
    public void addAll(List<ListConnect> dataList) {
        clear();
        for (ListConnect listData : dataList) {
            tambahData(listData);
        }
    }

    /**
     * The entry is found with indexOf, so it relies on ListConnect equality and removes the first
     * equal entry only. An entry that is not in the list is ignored.
     */
    private void remove(ListConnect incomingList) {
        int position = listConnects.indexOf(incomingList);
        if (position > -1) {
            listConnects.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Removes item 0 until the list is empty, so every removal is reported at position 0. An
        // empty list is left unchanged.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    ListConnect getItem(int position) {
        return listConnects.get(position);
    }


    /**
     * Appends an empty ListConnect as a placeholder row at the end. The logged total leaves that
     * placeholder out.
     */
    public void addLoading() {
        isLoaderVisible = true;
        tambahData(new ListConnect());
        Log.e(TAG,"total data connect : "+ (listConnects.size() - 1));
    }

    public void removeLoading() {
        isLoaderVisible = false;

        // Assumes the placeholder is the last item. The list must not be empty, because
        // getItem(-1) would throw.
        int position = listConnects.size() - 1;
        ListConnect item = getItem(position);
        if (item != null) {
            listConnects.remove(position);
            notifyItemRemoved(position);
        }
    }
}
