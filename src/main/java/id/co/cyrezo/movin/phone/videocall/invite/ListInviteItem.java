/*
 * Describes one invitable contact for FastAdapter. It holds a name, number and optional photo URI,
 * tells FastAdapter which layout to inflate and which type id to use, and creates the ViewHolder.
 * On each bind the ViewHolder looks up the contact id from the number and then checks for a photo
 * in the contacts provider. It shows that photo with Picasso, cropped to a circle, or else a grey
 * round letter tile, and wires the invite button to a share chooser. unbindView blanks the views
 * so a recycled holder starts empty.
 */
package id.co.cyrezo.movin.phone.videocall.invite;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.squareup.picasso.Picasso;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.libs.CircleTransform;

import java.util.List;

public class ListInviteItem extends AbstractItem<ListInviteItem, ListInviteItem.ViewHolder> {
    private String nameContact;

    private String numberContact;

    /**
     * Set through setPhotoContact; bindView does not read it and resolves the photo again from the
     * number.
     */
    private Uri photoContact;

    public String getNameContact() {
        return nameContact;
    }

    public void setNameContact(String nameContact) {
        this.nameContact = nameContact;
    }

    public String getNumberContact() {
        return numberContact;
    }

    public void setNumberContact(String numberContact) {
        this.numberContact = numberContact;
    }

    public Uri getPhotoContact() {
        return photoContact;
    }

    public void setPhotoContact(Uri photoContact) {
        this.photoContact = photoContact;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_list_fast_invite;
    }

    @Override
    public int getType() {
        // A view id resource serves as the item type key, so items that return the same value
        // share view holders in FastAdapter.
        return R.id.list_invite_movin;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<ListInviteItem> {
        @BindView(R.id.list_invite_img)
        protected ImageView imgProfile;

        @BindView(R.id.list_invite_name)
        protected TextView tvContactName;

        @BindView(R.id.tv_invite)
        protected TextView inviteContact;

        @BindView(R.id.layout_profile_invite_movin)
        protected RelativeLayout rlData;

        protected View view;

        /**
         * Holds the invite button text as inflated from the layout, because unbindView blanks that
         * text and bindView must restore it.
         */
        private CharSequence inviteLabel;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // ButterKnife.bind must run first so that inviteContact is set when its label is read.
            inviteLabel = inviteContact.getText();
            this.view = view;
        }

        @Override
        public void bindView(final ListInviteItem item, List<Object> payloads) {
            final Context context = itemView.getContext();
            inviteContact.setText(inviteLabel);

            // Any exception during binding, such as a failing provider query, is logged and leaves
            // the row partly bound rather than crashing the list.
            try {
                tvContactName.setText(item.getNameContact());

                String contactId = fetchContactIdFromPhoneNumber(context, item.getNumberContact());

                Uri photoUri = null;
                // An empty id means no contact matched the number, so no photo query runs.
                if (!contactId.equals("") && contactId != null) {
                    photoUri = getLocalPhotoUri(context, Long.parseLong(contactId));
                }

                if (photoUri != null) {
                    // Picasso loads the photo asynchronously. Until it arrives, a grey round tile
                    // shows the first letter of the name in upper case, and CircleTransform crops
                    // the loaded image.
                    Picasso.get().load(photoUri)
                            .placeholder(TextDrawable.builder()
                                    .buildRound(item.getNameContact().toUpperCase().substring(0, 1), Color.GRAY))
                            .transform(new CircleTransform())
                            .into(imgProfile);

                } else {

                    // Without a photo, the tile letter comes from the name, or from the number
                    // when the name is null, e.g. "alpha" gives "A" and a nameless "0812" gives
                    // "0". With both null the image stays as unbindView left it, empty.
                    if (item.getNameContact() == null) {
                        if (item.getNumberContact() != null) {
                            String firstLetter = item.getNumberContact().toUpperCase().substring(0, 1);

                            int color2 = Color.GRAY;
                            TextDrawable drawable = TextDrawable.builder()
                                    .buildRound(firstLetter, color2);


                            imgProfile.setImageDrawable(drawable);
                        }
                    } else {
                        String firstLetter = item.getNameContact().toUpperCase().substring(0, 1);

                        int color2 = android.graphics.Color.GRAY;
                        TextDrawable drawable = TextDrawable.builder()
                                .buildRound(firstLetter, color2);


                        imgProfile.setImageDrawable(drawable);
                    }
                }

                // The listener is replaced on every bind so a recycled holder does not keep an
                // older handler. It opens a text/plain share chooser with the invitation message,
                // started from the row's Context.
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
            } catch (Exception e) {
                Log.e("LISTITEM", "error : " + e.getMessage());
            }
        }

        @Override
        public void unbindView(ListInviteItem item) {
            // Blanking the text and image here means a recycled holder shows nothing stale before
            // the next bindView fills it.
            tvContactName.setText(null);
            imgProfile.setImageDrawable(null);
            inviteContact.setText(null);
        }

        /**
         * Same walk as the adapter's lookup: the _ID of the last matching row wins, and "" means
         * no match.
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
         * Returns the contact's photo directory URI only when a Photo data row exists; returns
         * null when there is none, when the cursor is null, or on any query error.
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
}
