/*
 * Shows set-top boxes in a RecyclerView, one row per ListSTB entry with its name. The activity
 * supplies both the layout inflater and the backing list. setListSTB refills that list from a
 * single string, and tapping any row opens TvControlRemoteActivity.
 */
package id.co.cyrezo.movin.tv;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.UtilsManager;

import java.util.List;

public class PairSTBAdapter extends RecyclerView.Adapter<PairSTBAdapter.ViewHolder>  {

    private static final String TAG = "ListSTBAdapter";

    private AppCompatActivity activity;
    private List<ListSTB> listSTBS;

    public PairSTBAdapter(AppCompatActivity activity, List<ListSTB> listSTBS) {
        this.activity = activity;
        this.listSTBS = listSTBS;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while passing the
        // parent still lets the row's layout params resolve.
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.list_item_stb, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        viewHolder.bindData(listSTBS.get(i));
        // Every row opens the same screen, and the tapped item is not passed along.
        viewHolder.itemView.setOnClickListener(view -> {
            activity.startActivity(new Intent(activity, TvControlRemoteActivity.class));
        });
    }

    @Override
    public int getItemCount() {
        return listSTBS.size();
    }

    /**
     * Clears the very list given to the constructor, so the caller's list is emptied too, then
     * adds at most one entry. For example "STB-1" gives a one-item list, while a string rejected
     * by UtilsManager.isNotNullAndNotEmpty leaves it empty. The adapter is not notified here.
     */
    public List<ListSTB> setListSTB(String liststb) {
        listSTBS.clear();
        if (UtilsManager.isNotNullAndNotEmpty(liststb)) {
            ListSTB listSTB = new ListSTB(liststb);
            listSTBS.add(listSTB);
        }

        return listSTBS;
    }

    /**
     * Looks up the title view once per inflated row, so rebinding a recycled row only sets text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /* Bind Variable */
        private TextView tvTitleSTB;

        public ViewHolder(@NonNull View v) {
            super(v);

            /* Define View */
            tvTitleSTB = v.findViewById(R.id.list_stb_name);
        }

        public void bindData(ListSTB listSTB) {
            tvTitleSTB.setText(listSTB.getSTBName());
        }
    }


}
