/*
 * Shows store items in a RecyclerView and opens a detail screen for the tapped item. The adapter
 * keeps the list it is given, and setDataMovinStore parses a JSON array string and appends one
 * StoreDataModel per object to that same list, which getItemCount and binding then read.
 * ViewHolder fills each row, choosing a background and logo by position, and a tap sends the
 * item's fields as extras to DetailMovinStoreActivity.
 */
package id.co.cyrezo.movin.phone.store;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.UtilsManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrendDataAdapter extends RecyclerView.Adapter<TrendDataAdapter.ViewHolder> {

    private final AppCompatActivity activity;
    /**
     * Shared with the caller and with setDataMovinStore, which adds to this same list rather than
     * replacing it.
     */
    private List<StoreDataModel> listStoreDatas;
    public TrendDataAdapter(AppCompatActivity activity, List<StoreDataModel> models) {
        this.activity = activity;
        this.listStoreDatas = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_movin_trend_data, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TrendDataAdapter.ViewHolder viewHolder, final int i) {
        viewHolder.bindData(listStoreDatas.get(i), i);

        // The listener reads the list at tap time using the position captured at bind time, so the
        // extras come from whatever item is at that index when tapped.
        viewHolder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(activity, DetailMovinStoreActivity.class);
            intent.putExtra("id", listStoreDatas.get(i).getIdStore());
            intent.putExtra("name", listStoreDatas.get(i).getNameStore());
            intent.putExtra("price", listStoreDatas.get(i).getPriceStore());
            intent.putExtra("url", listStoreDatas.get(i).getUrlWebsiteStore());
            intent.putExtra("description", listStoreDatas.get(i).getDescriptionStore());
            activity.startActivity(intent);
        });
    }

    /**
     * Appends to the existing list, so calling it twice with the same JSON gives duplicates. If
     * mData fails the check, the list is returned unchanged.
     */
    public List<StoreDataModel> setDataMovinStore(String mData){
        if (UtilsManager.isNotNullAndNotEmpty(mData)) {
            try {
                JSONArray jsonArray = new JSONArray(mData);
                Log.e("DATA", "isi array "+jsonArray.toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonPartnership = jsonArray.getJSONObject(i);

                    // getString throws if any of the five keys is missing. The loop then stops,
                    // but items already added stay in the list.
                    StoreDataModel model = new StoreDataModel(
                            jsonPartnership.getString("id"),
                            jsonPartnership.getString("nama"),
                            jsonPartnership.getString("price"),
                            jsonPartnership.getString("url"),
                            jsonPartnership.getString("description"));
                    listStoreDatas.add(model);
                }
            } catch (Exception e) {
                // Parse errors are only logged, so the caller still gets the list with whatever
                // was added before the failure.
                Log.e("STORE", "error : " + e.getMessage());
            }
        }

        return listStoreDatas;
    }

    @Override
    public int getItemCount() {
        return listStoreDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View viewBackground;
        private ImageView imgLogoStore;
        private TextView nameStore;
        private TextView priceStore;

        public ViewHolder(View view){
            super(view);

            viewBackground = view.findViewById(R.id.view_background);
            imgLogoStore = view.findViewById(R.id.icon_store_data);
            nameStore = view.findViewById(R.id.name_store_data);
            priceStore = view.findViewById(R.id.price_store_data);
        }

        public void bindData(StoreDataModel model, int position) {
            // Only positions 0 to 3 set a background and logo. A row at position 4 or higher keeps
            // what the layout or a previously bound item left in these views.
            if(position == 0){
                viewBackground.setBackgroundResource(R.drawable.movin_store_hooq_rounded);
                imgLogoStore.setImageResource(R.drawable.ic_line_hooq);
            }

            if(position == 1) {
                viewBackground.setBackgroundResource(R.drawable.movin_store_catchplay_rounded);
                imgLogoStore.setImageResource(R.drawable.ic_line_catchplay);
            }

            if(position == 2) {
                viewBackground.setBackgroundResource(R.drawable.movin_store_iflix_rounded);
                imgLogoStore.setImageResource(R.drawable.ic_iflix);
            }

            if(position == 3) {
                viewBackground.setBackgroundResource(R.drawable.movin_store_useetv_rounded);
                imgLogoStore.setImageResource(R.drawable.ic_useetv_go);
            }

            nameStore.setText(model.getNameStore());
            // The price is shown as given, with a prefix, so "15000" is displayed as "Rp 15000".
            priceStore.setText("Rp " + model.getPriceStore());
        }
    }
}
