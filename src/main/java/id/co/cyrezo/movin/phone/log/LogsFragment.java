/*
 * Shows the stored call history as a list, or a notice when there is none. onCreate builds the
 * CallLogsAdapter. onCreateView inflates the layout, binds the views with ButterKnife, attaches
 * the adapter, loads the default SharedPreferences into a static field and logs any non-empty
 * stored values. onViewCreated then reads six call-log strings from those preferences, hands them
 * to the adapter and switches between the list and the notice. The reads in onViewCreated depend
 * on the static field set in onCreateView, which the framework runs first.
 */
package id.co.cyrezo.movin.phone.log;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.UtilsManager;

public class LogsFragment extends Fragment  {

    private CallLogViewHolder.OnInteractionListener mListener;
    @BindView(R.id.linear_log) protected LinearLayout linearLog;
    @BindView(R.id.logs_recyclerView) protected RecyclerView recyclerView;
    @BindView(R.id.empty_logs_notification) protected TextView emptyNotif;
    private static SharedPreferences sharedPrefs;
    private static SharedPreferences.Editor editor;
    private CallLogsAdapter logsAdapter;

    public static LogsFragment newInstance() {
        LogsFragment fragment = new LogsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is made before any view exists so onCreateView can attach it at once. It
        // keeps the context from getContext() for binding rows.
        logsAdapter = new CallLogsAdapter(getContext());
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_logs, container, false);
        // This has to come before recyclerView is used below, since ButterKnife fills the
        // annotated view fields from this inflated view.
        ButterKnife.bind(this, view);

        // A plain top-to-bottom list; the newest-first order comes from the adapter adding entries
        // from last to first.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setReverseLayout(false);
        linearLayoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(logsAdapter);

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = sharedPrefs.edit();

        String dataName = sharedPrefs.getString("KEY_NAME_CALL_LOG", null);
        String dataNumber = sharedPrefs.getString("phoneNumber", null);
        String dataDuration = sharedPrefs.getString("duration", null);
        String dataCategory = sharedPrefs.getString("0", null);
        String dataTanggal = sharedPrefs.getString("0", null);


        // Each value is logged at error level only when it is non-null and non-empty; nothing here
        // feeds the list.
        if (UtilsManager.isNotNullAndNotEmpty(dataName)){
            Log.e("DATA", "isi data nama " + dataName);
        }
        if (UtilsManager.isNotNullAndNotEmpty(dataNumber)){
            Log.e("DATA", "isi data number " + dataNumber);
        }
        if (UtilsManager.isNotNullAndNotEmpty(dataDuration)){
            Log.e("DATA", "isi data duration " + dataDuration);
        }
        if (UtilsManager.isNotNullAndNotEmpty(dataCategory)){
            Log.e("DATA", "isi data category " + dataCategory);
        }
        if (UtilsManager.isNotNullAndNotEmpty(dataTanggal)){
            Log.e("DATA", "isi data tanggal " + dataTanggal);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final String namesList = sharedPrefs.getString("KEY_NAME_CALL_LOG", null);
        final String numbersList = sharedPrefs.getString("phoneNumber", null);
        final String durationsList = sharedPrefs.getString("duration", null);
        final String callTypesList = sharedPrefs.getString("0", null);
        final String datesList = sharedPrefs.getString("date", null);
        final String callTypesNumList = sharedPrefs.getString("call", null);

        // When the numbers string is null or empty, the adapter holds no rows and the notice below
        // is shown.
        logsAdapter.fetchLogs(namesList, numbersList, durationsList, callTypesList, datesList, callTypesNumList);

        // With zero rows the list container is hidden and only the notice is visible; with any
        // rows it is the other way round.
        if (logsAdapter.getItemCount() == 0) {
            emptyNotif.setVisibility(View.VISIBLE);
            linearLog.setVisibility(View.GONE);
        } else {
            emptyNotif.setVisibility(View.GONE);
            linearLog.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
