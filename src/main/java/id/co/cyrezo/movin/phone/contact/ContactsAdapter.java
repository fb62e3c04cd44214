/*
 * Reads every phone-number row from the device contacts provider and groups the rows into one
 * ContactModel per contact id. It then sorts the contacts by display name and shows each as a row
 * with avatar, name and primary number. The hosting activity must implement
 * OnContactInteractionListener, since the constructor casts it and row clicks report the tapped
 * contact to it. fetchAllContactsQuery must run before filter does anything, because it creates
 * the ContactsFilter over the list it just built. That filter later swaps the adapter's list for
 * its results through setContacts.
 */
package id.co.cyrezo.movin.phone.contact;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.squareup.picasso.Picasso;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.libs.CircleTransform;
import id.co.cyrezo.movin.model.ContactModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {

    private ContactsFilter filter;
    private OnContactInteractionListener listener;
    private final AppCompatActivity activity;
    private List<ContactModel> contacts;

    public ContactsAdapter(AppCompatActivity activity) {
        super();

        this.activity = activity;
        // Throws ClassCastException if the activity does not implement the listener interface.
        this.listener = (OnContactInteractionListener) this.activity;
        this.contacts = new ArrayList<>();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        View v = layoutInflater.inflate(R.layout.item_phone_contact, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.bindData(this.contacts.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time and looked up in whatever list the adapter
                // holds when the click happens.
                listener.onContactClicked(contacts.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.contacts.size();
    }

    public void fetchAllContactsQuery() {

        // The contact id is read by index 0, so CONTACT_ID must stay first in this array; name and
        // number are found by column name.
        String[] projection = new String[] {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                "name_raw_contact_id"
        };

        ContentResolver contentResolver = this.activity.getContentResolver();
        Uri contactUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // With no selection, each phone number of each contact comes back as its own row, and the
        // result may be null.
        Cursor cursor = contentResolver.query(contactUri, projection, null, null, null);
        // Iterate every contact in the phone
        while(cursor != null && cursor.moveToNext()) {
            long contactId = cursor.getLong(0);
            String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String contactPhoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            ContactModel innerContact = null;

            // Linear scan over the contacts built so far, so grouping costs grow with the square
            // of the row count; the loop keeps going after a match.
            for(ContactModel contactModel : this.contacts) {
                if (contactModel.contactId == contactId) {
                    innerContact = contactModel;
                }
            }

            // Example: contact id 7 with two numbers gives two rows; the first creates the model
            // with its number marked primary, the second appends a non-primary item to it.
            if (innerContact != null) {
                ContactItem contactItem = new ContactItem();
                contactItem.phoneNumber = contactPhoneNumber;
                contactItem.isPrimaryNumber = false;

                innerContact.contactItems.add(contactItem);
            } else if (innerContact == null){
                ContactModel contactModel = new ContactModel();
                contactModel.contactId = contactId;
                contactModel.name = contactName;
                ContactItem contactItem = new ContactItem();
                contactItem.phoneNumber = contactPhoneNumber;
                contactItem.isPrimaryNumber = true;
                contactModel.contactItems.add(contactItem);
                this.contacts.add(contactModel);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // Sort contact display name alphabetically
        Collections.sort(this.contacts, new Comparator<ContactModel>() {
            @Override
            public int compare(ContactModel contact1, ContactModel contact2) {
                // String.compareTo is case-sensitive, so "bob" sorts after "Zed".
                return contact1.name.compareTo(contact2.name);
            }
        });

        // A new filter is made on each fetch so searches run over the list just loaded.
        this.filter = new ContactsFilter(this, this.contacts);
        notifyDataSetChanged();
    }

    public void filter(String keyword) {
        // Does nothing until fetchAllContactsQuery has created the filter.
        if (this.filter != null)
            this.filter.filter(keyword);
    }

    public void setContacts(List<ContactModel> contacts) {
        // Only swaps the reference; the caller must call notifyDataSetChanged, as ContactsFilter
        // does.
        this.contacts = contacts;
    }

    public List<ContactModel> getContacts() {
        return this.contacts;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView avatarImage;
        private final TextView nameText;
        private final TextView numberText;

        public ViewHolder(View itemView) {
            super(itemView);

            this.avatarImage = itemView.findViewById(R.id.item_contact_image);
            this.nameText = itemView.findViewById(R.id.item_contact_name);
            this.numberText = itemView.findViewById(R.id.item_contact_number);
        }

        public void bindData(ContactModel contactModel) {
            String name = contactModel.name;
            // When a photo Uri exists, Picasso loads it cropped to a circle and shows the round
            // grey initial until it arrives.
            Uri photoUri = contactModel.getLocalPhotoUri(this.itemView.getContext());
            if (photoUri != null) {
                Picasso
                        .get()
                        .load(photoUri)
                        .placeholder(TextDrawable.builder().buildRound(contactModel.name.substring(0, 1), Color.GRAY))
                        .transform(new CircleTransform())
                        .into(this.avatarImage);
            } else {
                // Uses the first character of the name; an empty name makes substring throw.
                String initial = name.substring(0, 1);
                TextDrawable textDrawable = TextDrawable.builder().buildRound(initial, Color.GRAY);
                this.avatarImage.setImageDrawable(textDrawable);
            }

            this.nameText.setText(contactModel.name);
            this.numberText.setText(contactModel.getPrimaryNumber());
        }
    }

    public interface OnContactInteractionListener {
        void onContactClicked(ContactModel contact);
    }
}
