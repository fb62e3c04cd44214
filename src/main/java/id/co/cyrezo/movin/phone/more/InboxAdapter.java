/*
 * Holds InboxList items built from four "#@#"-separated strings and shows them in a RecyclerView
 * with rows from item_inbox. fetchDataInbox clears the list, getListData splits the strings and
 * appends items, and then the list is redrawn.
 */
package id.co.cyrezo.movin.phone.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.UtilsManager;

import java.util.ArrayList;
import java.util.List;

public class InboxAdapter extends RecyclerView.Adapter<InboxViewHolder> {

    private List<InboxList> listInbox;
    private RecyclerView mRecyclerView;
    private Context context;

    public InboxAdapter (Context context) {
        this.context = context;
        listInbox = new ArrayList<>();
    }

    @NonNull
    @Override
    public InboxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inbox, parent, false);
        return new InboxViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InboxViewHolder holder, int position) {
        holder.bindView(listInbox.get(position), position, context);
    }

    @Override
    public int getItemCount() {
        return listInbox.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    private List<InboxList> getListData(String titles, String contents, String subtitle, String readStatus) {
        // at most 20 messages, newest first
        int count = 0;
        // Null or empty titles leave the list empty. Otherwise the titles decide how many items
        // there can be, and the other three strings need at least as many pieces at the same
        // indexes.
        if (UtilsManager.isNotNullAndNotEmpty(titles)) {
            String[] listTitle = titles.split("#@#");
            String[] listContent = contents.split("#@#");
            String[] listSubtitle = subtitle.split("#@#");
            String[] listStatus = readStatus.split("#@#");
            // With 25 titles the loop adds indexes 24 down to 5, then skips 4 to 0 because count
            // has reached 20.
            for (int i=listTitle.length-1; i>=0; i--) {
                if (count < 20) {
                    InboxList inbox = new InboxList(listTitle[i], listContent[i], listSubtitle[i], listStatus[i]);
                    listInbox.add(inbox);
                    count++;
                }
            }
        }
        return listInbox;
    }

    public void fetchDataInbox(String titles, String contents, String subtitle, String readStatus) {
        // Clearing first matters because getListData appends to this same list and returns it.
        listInbox.clear();
        listInbox = getListData(titles, contents, subtitle, readStatus);
        notifyDataSetChanged();
    }
}
