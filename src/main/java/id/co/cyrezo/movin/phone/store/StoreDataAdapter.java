/*
 * Lists store entries as branded tiles that show only background and logo, and opens
 * DetailMovinStoreActivity for a tapped tile. setDataMovinStore turns a JSON array string into
 * StoreDataModel objects appended to the caller's list. onBindViewHolder draws a tile from that
 * list and sets a listener that sends the entry's five fields as extras. Name, price, URL and
 * description travel only in the intent and are not drawn on the tile.
 */
package id.co.cyrezo.movin.phone.store;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.UtilsManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreDataAdapter extends RecyclerView.Adapter<StoreDataAdapter.ViewHolder> {

    private final AppCompatActivity activity;
    /**
     * Shared with the caller: the constructor keeps the passed list, and setDataMovinStore appends
     * into it and returns it.
     */
    private List<StoreDataModel> listStoreDatas;

    public StoreDataAdapter(AppCompatActivity activity, List<StoreDataModel> listStoreDatas) {
        this.activity = activity;
        this.listStoreDatas = listStoreDatas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_movin_store_data, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StoreDataModel data = listStoreDatas.get(position);
        holder.bindData(data, position);
        // The keys "id", "name", "price", "url" and "description" are the ones
        // DetailMovinStoreActivity.onCreate reads, so the two must change together.
        holder.itemView.setOnClickListener(view -> {
            Intent in = new Intent(activity, DetailMovinStoreActivity.class);
            in.putExtra("id", listStoreDatas.get(position).getIdStore());
            in.putExtra("name", listStoreDatas.get(position).getNameStore());
            in.putExtra("price", listStoreDatas.get(position).getPriceStore());
            in.putExtra("url", listStoreDatas.get(position).getUrlWebsiteStore());
            in.putExtra("description", listStoreDatas.get(position).getDescriptionStore());
            activity.startActivity(in);
        });
    }

    @Override
    public int getItemCount() {
        return listStoreDatas.size();
    }

    /**
     * Input rejected by UtilsManager.isNotNullAndNotEmpty leaves the list unchanged. Otherwise
     * each element needs string values for "id", "nama", "price", "url" and "description". A
     * failing element stops the loop but keeps the entries already added, and a repeated call
     * appends duplicates.
     */
    public List<StoreDataModel> setDataMovinStore(String data){
        if (UtilsManager.isNotNullAndNotEmpty(data)) {
            try {
                JSONArray jsonArray = new JSONArray(data);
                Log.e("DATA", "isi array " + jsonArray.toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    StoreDataModel storeDataModel = new StoreDataModel(
                            json.getString("id"),
                            json.getString("nama"),
                            json.getString("price"),
                            json.getString("url"),
                            json.getString("description")
                    );
                    listStoreDatas.add(storeDataModel);
                }
            } catch (Exception e) {
                Log.e("STORE", "error : " + e.getMessage());
            }
        }
        return listStoreDatas;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View viewBackground;
        private ImageView imgLogoStore;

        public ViewHolder(View itemView) {
            super(itemView);
            viewBackground = itemView.findViewById(R.id.view_background);
            imgLogoStore = itemView.findViewById(R.id.icon_store_data);
        }

        /**
         * Only positions 0 to 3 set a background and logo, in the same order as the ids "1" to "4"
         * built by MovinStoreActivity. The store argument is not read, so the tile's look depends
         * on position alone.
         */
        public void bindData(StoreDataModel store, int position) {
            if (position == 0){
                viewBackground.setBackgroundResource(R.drawable.movin_store_hooq_rounded);
                imgLogoStore.setImageResource(R.drawable.ic_line_hooq);
            }
            if (position == 1){
                viewBackground.setBackgroundResource(R.drawable.movin_store_catchplay_rounded);
                imgLogoStore.setImageResource(R.drawable.ic_line_catchplay);
            }
            if (position == 2){
                viewBackground.setBackgroundResource(R.drawable.movin_store_iflix_rounded);
                imgLogoStore.setImageResource(R.drawable.ic_iflix);
            }
            if (position == 3){
                viewBackground.setBackgroundResource(R.drawable.movin_store_useetv_rounded);
                imgLogoStore.setImageResource(R.drawable.ic_useetv_go);
            }
        }
    }
}
