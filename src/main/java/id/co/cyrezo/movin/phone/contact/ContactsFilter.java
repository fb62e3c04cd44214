/*
 * Narrows the adapter's contacts to those whose name contains a search keyword. performFiltering
 * builds a fresh result list from the full list given at construction. publishResults then hands
 * that list to the adapter and redraws it.
 */
package id.co.cyrezo.movin.phone.contact;

import android.widget.Filter;

import id.co.cyrezo.movin.model.ContactModel;

import java.util.ArrayList;
import java.util.List;

public class ContactsFilter extends Filter {

    private ContactsAdapter adapter;
    private List<ContactModel> contactList;
    private List<ContactModel> filteredContactList;

    public ContactsFilter(ContactsAdapter adapter, List<ContactModel> contactList) {
        super();
        this.adapter = adapter;
        this.contactList = contactList;
        this.filteredContactList = new ArrayList<>();
    }

    /**
     * Android's Filter runs this on a worker thread, while publishResults runs on the UI thread.
     */
    @Override
    protected FilterResults performFiltering(CharSequence keyword) {
        // Start a new filtered list
        this.filteredContactList = new ArrayList<>();
        final FilterResults filterResults = new FilterResults();

        // Iterate all contact list
        for (ContactModel contactModel : this.contactList) {
            // Case-insensitive substring match on the trimmed name; the keyword itself is not
            // trimmed, so " an" does not match "Dan". An empty keyword matches every contact.
            if (contactModel.name.toLowerCase().trim().contains(keyword.toString().toLowerCase())) {
                this.filteredContactList.add(contactModel);
            }
        }

        filterResults.values = this.filteredContactList;
        filterResults.count = this.filteredContactList.size();

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // The adapter gets the result list of this filtering, which later filterings leave
        // untouched. The full list stays in contactList.
        @SuppressWarnings("unchecked")
        List<ContactModel> results = (List<ContactModel>) filterResults.values;
        adapter.setContacts(results);
        adapter.notifyDataSetChanged();
    }
}
