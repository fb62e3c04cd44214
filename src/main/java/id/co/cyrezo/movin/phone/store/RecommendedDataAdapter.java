/*
 * Shows store entries as cards with branding, name and price in a horizontal list, and opens
 * DetailMovinStoreActivity for a tapped card. setDataMovinStore parses a JSON array string and
 * appends one StoreDataModel per element to the list given to the constructor. onBindViewHolder
 * draws a card from that list and sets a click listener that copies the entry's five fields into
 * intent extras. ViewHolder chooses branding by adapter position.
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

public class RecommendedDataAdapter extends RecyclerView.Adapter<RecommendedDataAdapter.ViewHolder> {

    private final AppCompatActivity activity;
    /**
     * This is the caller's list object itself, so setDataMovinStore appends into it and returns
     * it, and the caller and the adapter share one list.
     */
    private List<StoreDataModel> listStoreDatas;

    public RecommendedDataAdapter(AppCompatActivity activity, List<StoreDataModel> listStoreDatas) {
        this.activity = activity;
        this.listStoreDatas = listStoreDatas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_movin_recommended_store, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StoreDataModel data = listStoreDatas.get(position);
        holder.bindData(data, position);

        // The extras use "name" where the JSON used "nama". DetailMovinStoreActivity reads these
        // five extra keys, so the two must change together.
        holder.itemView.setOnClickListener(v -> {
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
     * Input rejected by UtilsManager.isNotNullAndNotEmpty adds nothing and returns the list
     * unchanged. Every element needs all five string keys. Calling the method twice appends the
     * entries a second time.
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
                    // Any exception only ends the loop, so entries added before it are kept. For
                    // example, in a three-element array whose second element lacks "url", only the
                    // first element is added.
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
        private TextView nameStore;
        private TextView priceStore;

        public ViewHolder(View itemView) {
            super(itemView);
            viewBackground = itemView.findViewById(R.id.view_background);
            imgLogoStore = itemView.findViewById(R.id.icon_store_data);
            nameStore = itemView.findViewById(R.id.name_store_data);
            priceStore = itemView.findViewById(R.id.price_store_data);
        }

        /**
         * Branding follows position, not idStore. Positions 0 to 3 get the four fixed background
         * and logo pairs, which match ids "1" to "4" only while the list keeps getDataStore's
         * order; other positions set no branding here. Name and price are set at every position,
         * with the price prefixed by "Rp ".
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
            nameStore.setText(store.getNameStore());
            priceStore.setText("Rp " + store.getPriceStore());
        }
    }
}
