/*
 * Loads TV programs from the server and shows them in a list that filters as the user types in the
 * search box. onCreate binds the views, sets up the layout manager and the query listener, and
 * then starts fetchDataTV. On success, the callback flattens each section's programs into
 * tvPrograms and attaches each program's nested channel. setDataListChannel then builds the
 * adapter and switches between the list and the empty placeholder. The adapter exists only after a
 * successful fetch, so text typed earlier, or after a failed fetch, filters nothing.
 */
package id.co.cyrezo.movin.tv;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.strongloop.android.remoting.JsonUtil;
import com.strongloop.android.remoting.adapters.Adapter;
import com.wang.avi.AVLoadingIndicatorView;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.ApiManager;
import id.co.cyrezo.movin.model.TvChannelModel;
import id.co.cyrezo.movin.model.TvChannelRepository;
import id.co.cyrezo.movin.model.TvProgramModel;
import id.co.cyrezo.movin.model.TvProgramRepository;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvSearchChannelActivity extends BaseTVActivity {

    @BindView(R.id.rv_list_channel) protected RecyclerView rvListChannel;
    @BindView(R.id.layout_channel_no_data) protected RelativeLayout layoutChannelEmpty;
    @BindView(R.id.channel_list_loading) AVLoadingIndicatorView avLoadingIndicatorView;
    @BindView(R.id.channel_searchview) protected SearchView searchView;

    /**
     * Filled only by the fetch callback and passed to the adapter in setDataListChannel; entries
     * are appended and never cleared here.
     */
    private ArrayList<TvProgramModel> tvPrograms = new ArrayList<>();
    private TvProgramAdapter tvProgramAdapter;
    private LinearLayoutManager layoutManagerChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_search_channel);
        ButterKnife.bind(this);

        layoutManagerChannel = new LinearLayoutManager(this);
        // Normal top-to-bottom order: the first program is drawn at the top, and the list is not
        // anchored to its end.
        layoutManagerChannel.setReverseLayout(false);
        layoutManagerChannel.setStackFromEnd(false);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the SearchView's default handling;
                // filtering is driven entirely by text changes.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // the adapter only exists once the data has been loaded
                if (tvProgramAdapter != null) {
                    tvProgramAdapter.filter(newText);
                }
                return true;
            }
        });

        int id = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        searchView.findViewById(id);

        fetchDataTV();
    }

    @OnClick(R.id.iv_back_search_channel) void goBackChannel(){
        finish();
    }

    //fetch data tv (program + channel)
    private  void fetchDataTV(){
        // Both repositories come from the same rest adapter; the channel repository is used only
        // to turn each program's nested channel JSON into a model.
        final TvProgramRepository tvProgramRepository = ApiManager.getRestAdapter().createRepository(TvProgramRepository.class);
        final TvChannelRepository tvChannelRepository = ApiManager.getRestAdapter().createRepository(TvChannelRepository.class);
        // The response is an array of sections, each with a title and a programs array; programs
        // from every kept section end up in one flat list.
        tvProgramRepository.fetchSections(new Adapter.JsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray response) {
                avLoadingIndicatorView.setVisibility(View.GONE);

                for (int i = 0; i < response.length(); i++){
                    // Parsing errors are caught per section, so one malformed section is skipped
                    // and later sections still load, though programs it added before the failure
                    // stay in the list.
                    try {
                        JSONObject sectionArray = response.getJSONObject(i);
                        JSONArray programArray = sectionArray.getJSONArray("programs");
                        Log.e("Program", "isi program " + programArray);
                        // The title match ignores case, so a section titled "SURPRIZE ME!" is
                        // dropped as well.
                        if (! sectionArray.getString("title").equalsIgnoreCase("Surprize me!")) {
                            for (int j = 0; j < programArray.length(); j++) {
                                TvProgramModel programObj = tvProgramRepository.createObject(JsonUtil.fromJson(programArray.getJSONObject(j)));

                                // The channel is optional, and a program without a tvChannel key
                                // is still added.
                                if (programArray.getJSONObject(j).has("tvChannel")) {
                                    // The inner try means a bad channel object loses only the
                                    // channel, not the program.
                                    try {
                                        TvChannelModel tvChannelsObj = tvChannelRepository.createObject(JsonUtil.fromJson(programArray.getJSONObject(j).getJSONObject("tvChannel")));
                                        programObj.setTvChannel(tvChannelsObj);
                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                tvPrograms.add(programObj);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // These visibility settings are decided again by setDataListChannel from the final
                // item count.
                layoutChannelEmpty.setVisibility(View.GONE);
                rvListChannel.setVisibility(View.VISIBLE);
                setDataListChannel();
            }

            @Override
            public void onError(Throwable t) {

                // On failure no adapter is created, so the placeholder stays visible and search
                // input has no effect.
                avLoadingIndicatorView.setVisibility(View.GONE);
                layoutChannelEmpty.setVisibility(View.VISIBLE);
                rvListChannel.setVisibility(View.GONE);
                Log.e("TVs", "isi error " +t.getMessage());
            }
        });
    }

    /**
     * Attaches the layout manager and a fresh adapter over tvPrograms. If every section was
     * skipped or failed, the count is 0 and the placeholder replaces the list.
     */
    public void setDataListChannel(){
        Log.e("JML", "isi array "    +tvPrograms.size());
        rvListChannel.setLayoutManager(layoutManagerChannel);
        tvProgramAdapter = new TvProgramAdapter(this,tvPrograms);
        rvListChannel.setAdapter(tvProgramAdapter);
        if (tvProgramAdapter.getItemCount()<=0){
            layoutChannelEmpty.setVisibility(View.VISIBLE);
            rvListChannel.setVisibility(View.GONE);
        }else {
            layoutChannelEmpty.setVisibility(View.GONE);
            rvListChannel.setVisibility(View.VISIBLE);
        }
    }
}
