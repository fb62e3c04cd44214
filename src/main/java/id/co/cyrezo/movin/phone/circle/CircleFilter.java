/*
 * Narrows a list of circles to those whose name contains the search text, ignoring case, then
 * gives the result to the adapter. Through the standard Filter flow, performFiltering builds a new
 * list on a worker thread, and publishResults then hands that list to the adapter on the UI thread
 * and asks it to redraw.
 */
package id.co.cyrezo.movin.phone.circle;

import android.widget.Filter;

import id.co.cyrezo.movin.model.CircleModel;

import java.util.ArrayList;
import java.util.List;

public class CircleFilter extends Filter {

    private CircleAdapter adapter;
    /**
     * The full list given at construction. Each filtering run scans this list, so a new query
     * never starts from an earlier result.
     */
    private List<CircleModel> circleList;
    private List<CircleModel> filteredCircleList;

    public CircleFilter(CircleAdapter adapter,
                           List<CircleModel> circleList) {
        this.adapter = adapter;
        this.circleList = circleList;
        this.filteredCircleList = new ArrayList<>();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        final List<CircleModel> filteredCircleList = new ArrayList<>();
        final FilterResults results = new FilterResults();
        for (final CircleModel model : circleList) {
            // The name is lowercased and trimmed, while the query is only lowercased. So "ani"
            // matches "Rani", and an empty query matches every entry.
            if (model.name.toLowerCase().trim()
                    .contains(constraint.toString().toLowerCase()))
                filteredCircleList.add(model);
        }
        results.values = filteredCircleList;
        results.count = filteredCircleList.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint,
                                  FilterResults results) {
        // The adapter is handed the list built by this filtering run; the next run builds its own.
        filteredCircleList = (List<CircleModel>) results.values;
        adapter.setCircles(filteredCircleList);
        adapter.notifyDataSetChanged();
    }

}
