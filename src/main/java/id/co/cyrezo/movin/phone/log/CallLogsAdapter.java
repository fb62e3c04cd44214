/*
 * Turns six comma-separated strings into CallLog rows shown in a RecyclerView. fetchLogs clears
 * the held list, then getCallLogs splits each string and appends one CallLog per index before the
 * list is redrawn. Each row is inflated from item_log and given the listener stored at that
 * moment, so setListener has to run before rows are created for them to receive it.
 */
package id.co.cyrezo.movin.phone.log;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.UtilsManager;

import java.util.ArrayList;
import java.util.List;

public class CallLogsAdapter extends RecyclerView.Adapter<CallLogViewHolder> {

    private List<CallLog> logs;
    private RecyclerView mRecyclerView;
    private CallLogViewHolder.OnInteractionListener mListener;
    private Context context;

    public CallLogsAdapter(Context context) {
        this.context = context;
        logs = new ArrayList<>();
    }

    @Override
    public CallLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_log, parent, false);
        return new CallLogViewHolder(item, mListener);
    }

    @Override
    public void onBindViewHolder(CallLogViewHolder holder, int position) {
        holder.bindView(logs.get(position), position, context);
    }

    @Override
    public int getItemCount() {
        return logs != null ? logs.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    public CallLogViewHolder.OnInteractionListener getListener() {
        return mListener;
    }

    public void setListener(CallLogViewHolder.OnInteractionListener onInteractionListener) {
        this.mListener = onInteractionListener;
    }

    /**
     * The numbers string decides how many rows are built, and the other five strings are read at
     * the same indexes, so each needs at least that many pieces. Numbers is split without a limit,
     * which drops trailing empty pieces; the others keep them. Rows are appended to the logs field
     * itself, and that same list is returned.
     */
    private List<CallLog> getCallLogs(String namesList, String numbersList, String durationsList, String callTypesList, String datesList, String callTypesNumList) {
        if (UtilsManager.isNotNullAndNotEmpty(numbersList)) {
            String[] names = namesList.split(",", -1);
            String[] numbers = numbersList.split(",");
            String[] durations = durationsList.split(",", -1);
            String[] callTypes = callTypesList.split(",", -1);
            String[] dates = datesList.split(",", -1);
            String[] callTypesNums = callTypesNumList.split(",", -1);
            // Going from the last index to the first puts the last stored entry on top: numbers
            // "a,b,c" give rows c, b, a.
            for (int i=numbers.length-1; i>=0; i--) {
                // Spaces and hyphens are removed from the number, so "0812-34 56" becomes
                // "08123456". A duration that is not an integer makes parseInt throw
                // NumberFormatException.
                CallLog callLog = new CallLog(names[i], numbers[i].replace(" ", "").replace("-", ""), Integer.parseInt(durations[i]), callTypes[i], dates[i], callTypesNums[i]);
                logs.add(callLog);
            }
        }
        return logs;
    }


    public void fetchLogs(String namesList, String numbersList, String durationsList, String callTypesList, String datesList, String callTypesNumList) {
        // Clearing first stops a second fetch from stacking onto old rows, because getCallLogs
        // adds to this same list.
        logs.clear();
        logs = getCallLogs(namesList, numbersList, durationsList, callTypesList, datesList, callTypesNumList);
        notifyDataSetChanged();
    }
}
