/*
 * Narrows the adapter's contact rows to those whose name contains the search text, ignoring case.
 * Android's Filter runs performFiltering on a worker thread and then publishResults on the UI
 * thread. publishResults hands the result list to ListFilterAdapter and redraws it. The same
 * result list object is cleared and refilled on each run.
 */
package id.co.cyrezo.movin.phone.videocall.filter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class ContactMovinFilter extends Filter {
    private ListFilterAdapter listFilterAdapter;
    private List<ListFilter> listFilters;
    private List<ListFilter> filteredListContact;

    public ContactMovinFilter(ListFilterAdapter listFilterAdapter, List<ListFilter> listFilters) {
        this.listFilterAdapter = listFilterAdapter;
        this.listFilters = listFilters;
        this.filteredListContact = new ArrayList<>();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint)
    {
        filteredListContact.clear();
        final FilterResults results = new FilterResults();
        for (final ListFilter filter : listFilters) {
            // Only the row name is trimmed; the search text is lowered but not trimmed, so "ann "
            // with a trailing space does not match "Ann". An empty search matches every row,
            // because every string contains "". Each row needs a non-null contactName.
            if (filter.contactName.toLowerCase().trim().contains(constraint.toString().toLowerCase())) {
                filteredListContact.add(filter);
            }
        }
        results.values = filteredListContact;
        results.count = filteredListContact.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The adapter receives the shared result list built above, not results.values, and reads
        // from that list directly afterwards.
        listFilterAdapter.setFilters(filteredListContact);
        listFilterAdapter.notifyDataSetChanged();
    }
}
