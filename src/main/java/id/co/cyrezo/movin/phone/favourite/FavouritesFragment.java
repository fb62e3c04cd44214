/*
 * Shows FavouritesAdapter's list of favourite contacts. The view is built once in onCreateView,
 * while onResume refreshes the rows and chooses between the list and the empty notice every time
 * the page resumes.
 */
package id.co.cyrezo.movin.phone.favourite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import id.co.cyrezo.movin.R;

/**
 * The favourites page: the contacts FavouritesManager keeps, or a notice when there are none.
 */
public class FavouritesFragment extends Fragment {
    protected RecyclerView recyclerView;
    protected LinearLayout favouriteLayout;
    protected TextView emptyNotif;
    private FavouritesAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourites, container, false);
        ButterKnife.bind(this, view);
        adapter = new FavouritesAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are refreshed on every resume, not only at creation.
        adapter.notifyDataSetChanged();
        // With 0 items the notice shows and the list layout is gone; with any item it is the other
        // way round.
        boolean empty = adapter.getItemCount() == 0;
        emptyNotif.setVisibility(empty ? View.VISIBLE : View.GONE);
        favouriteLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
