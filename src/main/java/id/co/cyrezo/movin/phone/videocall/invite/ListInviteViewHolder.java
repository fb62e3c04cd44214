/*
 * Draws one invite row for ListInviteAdapter. bindView first restores the content layout over the
 * loading views, then shows the name and resolves the number to a contact id and a photo. The
 * image is the photo loaded with Picasso and cropped to a circle, or a grey round letter tile. The
 * invite button opens a share chooser. The loading views bound here are hidden on every bind.
 */
package id.co.cyrezo.movin.phone.videocall.invite;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.squareup.picasso.Picasso;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.libs.CircleTransform;

public class ListInviteViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "ListInviteViewHolder";
    @BindView(R.id.list_invite_img)
    protected ImageView imgProfile;

    @BindView(R.id.list_invite_name)
    protected TextView tvContactName;

    @BindView(R.id.tv_invite)
    protected TextView inviteContact;

    @BindView(R.id.tv_load_more)
    protected TextView tvLoadMore;

    @BindView(R.id.layout_profile_invite_movin)
    protected RelativeLayout rlData;

    @BindView(R.id.loading_circle_load_more)
    protected ProgressBar progressBar;

    /**
     * Model from the latest bindView call, read for the name and number shown.
     */
    private ListInvite invite;

    public ListInviteViewHolder (View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    public void bindView(ListInvite model, int position, int limit, final Context context) {
        this.invite = model;
        Log.e("POSITION", "posisi skrg " + position);
        // Holders are recycled, so every bind resets visibility: load-more text and spinner
        // hidden, image, name and invite button shown.
        tvLoadMore.setVisibility(View.GONE);
        imgProfile.setVisibility(View.VISIBLE);
        tvContactName.setVisibility(View.VISIBLE);
        inviteContact.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        tvContactName.setText(invite.getNameContact());
        SharedPreferences defaultPreference = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultPreference.edit();

        String contactId = fetchContactIdFromPhoneNumber(context, invite.getNumberContact());

        Uri photoUri = null;
        // An empty id means no contact matched the number, so the photo query is skipped.
        if (!contactId.equals("") && contactId != null) {
            photoUri = getLocalPhotoUri(context, Long.parseLong(contactId));
        }

        if (photoUri != null) {
            // Picasso loads the photo asynchronously. Until it arrives the grey tile shows the
            // upper-cased first letter of the name, or of the number when the name is null, e.g. a
            // nameless "0812" gives "0".
            Picasso.get().load(photoUri)
                    .placeholder(TextDrawable.builder()
                            .buildRound((invite.getNameContact() != null ? invite.getNameContact() : invite.getNumberContact()).toUpperCase().substring(0, 1), Color.GRAY))
                    .transform(new CircleTransform())
                    .into(imgProfile);

        } else {

            // With no photo the same letter rule applies. With both name and number null, the
            // image keeps whatever the recycled holder last showed.
            if (invite.getNameContact() == null) {
                if (invite.getNumberContact() != null) {
                    String firstLetter = invite.getNumberContact().toUpperCase().substring(0, 1);

                    int color2 = Color.GRAY;
                    TextDrawable drawable = TextDrawable.builder()
                            .buildRound(firstLetter, color2);


                    imgProfile.setImageDrawable(drawable);
                }
            } else {
                String firstLetter = invite.getNameContact().toUpperCase().substring(0, 1);

                int color2 = Color.GRAY;
                TextDrawable drawable = TextDrawable.builder()
                        .buildRound(firstLetter, color2);


                imgProfile.setImageDrawable(drawable);
            }
        }

        // Set again on each bind. It opens a text/plain share chooser with the invitation message,
        // started from the Context the adapter passed in.
        inviteContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                String message = "Hi, teman kamu mengajak kamu untuk video call melalui aplikasi movin\u2019.\n" +
                        "untuk memiliki aplikasi movin\u2019. Klik disini " + "http://link.example/pstr";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                context.startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });


    }

    /**
     * Walks every PhoneLookup row for the number and keeps the last _ID, e.g. ids 12 and 40 give
     * "40"; no match gives "". The cursor is closed before returning.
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
     * Checks the Data table for a Photo MIME row of this contact. If one exists it returns the
     * contact's photo directory URI, e.g. Contacts.CONTENT_URI/40/photo. It returns null when
     * there is none, when the cursor is null, or on any error.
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
}
