/*
 * Shows one section's TV programs in a vertical RecyclerView with dividers. newInstance stores the
 * title and program list in the argument bundle, onCreate reads them back into fields, and
 * onCreateView binds the list and hands the programs to a TvProgramAdapter; getTitle supplies the
 * tab label. Because onCreate refills the fields from the arguments, a fragment recreated by the
 * system gets the same data back.
 */
package id.co.cyrezo.movin.tv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.model.TvProgramModel;
import id.co.cyrezo.movin.shared.SimpleDividerItemDecoration;

import java.util.ArrayList;

public class TvProgramsFragment extends Fragment {
    private String title;
    private ArrayList<TvProgramModel> programs;

    public TvProgramsFragment() {
    }

    /**
     * The title is also set straight on the new instance, so getTitle has a value even before
     * onCreate has run, such as when a pager asks for page titles right after building its
     * fragments.
     */
    public static TvProgramsFragment newInstance(String title, ArrayList<TvProgramModel> programs) {
        TvProgramsFragment fragment = new TvProgramsFragment();
        Bundle args = new Bundle();
        fragment.title = title;
        args.putString("title", title);
        args.putParcelableArrayList("programs", programs);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the fragment was made through newInstance; one built with the empty constructor
        // has no arguments, and getArguments() then returns null.
        title = getArguments().getString("title");
        programs = getArguments().getParcelableArrayList("programs");
    }

    @BindView(R.id.tv_programs_list)
    protected RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tv_programs, container, false);

        // Must run before recyclerView is used below, since that field is filled only by binding
        // against the inflated view.
        ButterKnife.bind(this, v);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        // The adapter gets the same list read from the arguments in onCreate, so the rows always
        // match the bundle passed to newInstance.
        TvProgramAdapter adapter = new TvProgramAdapter(getActivity(), programs);
        recyclerView.setAdapter(adapter);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public String getTitle() {
        return title;
    }
}
