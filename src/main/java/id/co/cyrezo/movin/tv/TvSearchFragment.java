/*
 * Shows search results for a query string in a vertical list. newInstance stores the query in the
 * arguments, and onCreate reads it back. onCreateView inflates and binds the layout, and
 * onViewCreated attaches a SearchAdapter and asks it to fetch by query. A progress bar shows
 * during the fetch, followed by the empty text or error handling. The title is the query itself.
 */
package id.co.cyrezo.movin.tv;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.strongloop.android.loopback.callbacks.VoidCallback;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.UIManager;

public class TvSearchFragment extends Fragment {

    private static final String TAG = "TvSearchFragment";
    @BindView(R.id.tv_programs_progress) protected ProgressBar progressBar;
    @BindView(R.id.tv_programs_empty) protected TextView emptyText;
    @BindView(R.id.tv_programs_list) protected RecyclerView recyclerView;

    private String query;
    private SearchAdapter adapter;
    private String title;

    public static TvSearchFragment newInstance(String query) {
        TvSearchFragment fragment = new TvSearchFragment();
        // Setting the title directly makes getTitle usable before onCreate; onCreate then sets it
        // again from the arguments.
        fragment.title = query;
        Bundle args = new Bundle();
        args.putString("query", query);
        args.putString("title", query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been made through newInstance, since arguments are read
        // without a null check.
        query = getArguments().getString("query");
        title = getArguments().getString("title");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tv_programs, container, false);
        ButterKnife.bind(this, root);
        return root;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);

        adapter = new SearchAdapter(getActivity());
        this.recyclerView.setAdapter(adapter);

        // Empty text stays hidden while loading, so it never shows alongside the spinner.
        emptyText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        adapter.fetchByQuery(query, new VoidCallback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
                // The empty message appears only after a successful fetch with zero items; on
                // error, it stays hidden and handleError is given the list view instead.
                if (adapter.getItemCount() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable t) {
                progressBar.setVisibility(View.GONE);
                UIManager.handleError(t, recyclerView);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public String getTitle() {
        return title;
    }
}
