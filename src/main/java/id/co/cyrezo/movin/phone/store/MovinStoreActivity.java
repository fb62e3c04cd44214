/*
 * Shows a store screen with three horizontal lists: trending, recommended and all stores, each fed
 * the same entries. onCreate binds the views and gives each list an empty adapter and its own
 * horizontal LinearLayoutManager. It then calls getDataStore, which builds the entries as a JSON
 * array in code and passes the same serialized string to every adapter. Each adapter parses the
 * string into its own StoreDataModel list.
 */
package id.co.cyrezo.movin.phone.store;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.co.cyrezo.movin.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovinStoreActivity extends AppCompatActivity {

    @BindView(R.id.rv_trend_store) protected RecyclerView rvTrendStore;
    @BindView(R.id.rv_recommended_store) protected RecyclerView rvRecommendedStore;
    @BindView(R.id.rv_store_data) protected RecyclerView rvStoreData;

    private TrendDataAdapter trendDataAdapter;
    private RecommendedDataAdapter recommendedDataAdapter;
    private StoreDataAdapter storeDataAdapter;

    /**
     * Holds the array last built by getDataStore; only that method uses it.
     */
    private JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movin_store);
        ButterKnife.bind(this);

        // The adapters start with empty lists, and setDataMovinStore later appends into these same
        // list objects.
        trendDataAdapter = new TrendDataAdapter(this, new ArrayList<StoreDataModel>());
        recommendedDataAdapter = new RecommendedDataAdapter(this, new ArrayList<StoreDataModel>());
        storeDataAdapter = new StoreDataAdapter(this, new ArrayList<StoreDataModel>());

        // A LayoutManager can be attached to only one RecyclerView, so each list gets its own
        // instance instead of sharing this one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvTrendStore.setLayoutManager(linearLayoutManager);
        rvTrendStore.setAdapter(trendDataAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvRecommendedStore.setLayoutManager(linearLayoutManager2);
        rvRecommendedStore.setAdapter(recommendedDataAdapter);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvStoreData.setLayoutManager(linearLayoutManager3);
        rvStoreData.setAdapter(storeDataAdapter);

        rvTrendStore.addOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Must run after all three adapters exist, because getDataStore calls setDataMovinStore on
        // each.
        getDataStore();
    }

    /**
     * Builds four entries with the keys "id", "nama", "price", "url" and "description", which are
     * exactly the keys the adapters read with getString, so a key renamed here alone makes an
     * adapter stop parsing at that entry. The ids run "1" to "4" in order, so position p holds id
     * p+1. This keeps the adapters' branding by position in step with the detail screen's branding
     * by id.
     */
    private void getDataStore(){
        try {
            jsonArray = new JSONArray();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", "1");
            jsonObject.put("nama", "HOOQ - video on demand streaming");
            jsonObject.put("price", "10.000/month");
            jsonObject.put("url", "https://hooq.tv/id");
            // Every entry shares the same placeholder description resource.
            jsonObject.put("description", getResources().getString(R.string.lorem_ipsum));
            jsonArray.put(jsonObject);

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("id", "2");
            jsonObject1.put("nama", "Catchplay - discover and watch");
            jsonObject1.put("price", "10.000/month");
            jsonObject1.put("url", "https://www.catchplay.com/id/home");
            jsonObject1.put("description", getResources().getString(R.string.lorem_ipsum));
            jsonArray.put(jsonObject1);

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("id", "3");
            jsonObject2.put("nama", "iflix - Stream Movies");
            jsonObject2.put("price", "10.000/month");
            jsonObject2.put("url", "https://www.iflix.com");
            jsonObject2.put("description", getResources().getString(R.string.lorem_ipsum));
            jsonArray.put(jsonObject2);

            JSONObject jsonObject3 = new JSONObject();
            jsonObject3.put("id", "4");
            jsonObject3.put("nama", "USee TV - TV Streaming Indonesia");
            jsonObject3.put("price", "10.000/month");
            jsonObject3.put("url", "https://www.useetv.com");
            jsonObject3.put("description", getResources().getString(R.string.lorem_ipsum));
            jsonArray.put(jsonObject3);

            // Each adapter parses its own copy of the string, so the three lists hold separate
            // StoreDataModel objects with equal values.
            trendDataAdapter.setDataMovinStore(jsonArray.toString());
            recommendedDataAdapter.setDataMovinStore(jsonArray.toString());
            storeDataAdapter.setDataMovinStore(jsonArray.toString());
        }catch(JSONException e){
            Log.e("STORE", "json error : " + e.getMessage());
        }
    }
}
