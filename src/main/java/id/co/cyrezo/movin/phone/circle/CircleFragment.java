/*
 * Builds the circle page. onCreateView connects a CircleAdapter to the list, sends every search
 * change and submit to adapter.filter, and starts two loads: the stored circles and the
 * installations. The static shown field points at the page on screen, so updateStatusData called
 * on any instance updates the visible notice. A full data change reported by the adapter rechecks
 * the notice with hasData false, which then depends on the item count alone.
 */
package id.co.cyrezo.movin.phone.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import id.co.cyrezo.movin.R;

/**
 * The circle page: the subscriber's extensions from the server and its other activated
 * installations, with a search. An empty notice shows while there is none.
 */
public class CircleFragment extends Fragment {
    private static CircleFragment shown;
    private CircleAdapter adapter;
    private TextView emptyNotif;

    public static CircleFragment newInstance() {
        return new CircleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.circle_recyclerview);
        emptyNotif = view.findViewById(R.id.empty_circle);
        // The host must be an AppCompatActivity, or this cast throws.
        adapter = new CircleAdapter((AppCompatActivity) getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Only onChanged is overridden, so range notifications such as item inserts don't recheck
        // the notice.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateStatusData(false);
            }
        });
        ((SearchView) view.findViewById(R.id.circle_searchview)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.filter(newText);
                return true;
            }
        });
        // Set before the loads start, so their results find this page.
        shown = this;
        adapter.fetchAllCirclesQuery(getContext());
        adapter.fetchInstallations();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleared only while it still points here, so an older page torn down late leaves a newer
        // page in place.
        if (shown == this) shown = null;
        super.onDestroyView();
    }

    /**
     * Shows the empty notice (on the page shown) while neither this fetch added circles nor the
     * list holds any.
     */
    public void updateStatusData(boolean hasData) {
        // With no page shown, the call falls back to this instance.
        CircleFragment target = shown != null ? shown : this;
        // emptyNotif is null until the view exists. With hasData false and 0 items the notice
        // shows; hasData true hides it even while the list is still empty.
        if (target.emptyNotif != null) target.emptyNotif.setVisibility(hasData || target.adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }
}
