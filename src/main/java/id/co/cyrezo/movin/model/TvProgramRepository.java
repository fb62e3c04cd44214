/*
 * Maps the "TvProgram" LoopBack model to REST routes and adds two custom GET calls to the standard
 * ones. createContract registers each route under a "TvProgram.<name>" key, and fetchSections and
 * findByQuery reach those routes through invokeStaticMethod by that same name. fetchSections hands
 * back the raw JSON array. findByQuery turns each element of its array into a TvProgramModel
 * before answering.
 */
package id.co.cyrezo.movin.model;

import com.strongloop.android.loopback.ModelRepository;
import com.strongloop.android.loopback.callbacks.ListCallback;
import com.strongloop.android.remoting.JsonUtil;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class TvProgramRepository extends ModelRepository<TvProgramModel> {

    public TvProgramRepository() {
        // "TvProgram" forms the method keys and "tvprograms" the URL segment, so the routes become
        // /tvprograms/sections and /tvprograms/findByQuery.
        super("TvProgram", "tvprograms", TvProgramModel.class);
    }

    /**
     * Static routes: the sections (carousels) with their programs, and a search.
     */
    @Override
    public RestContract createContract() {
        // Building on the base contract keeps the standard model routes alongside the two added
        // here.
        RestContract contract = super.createContract();
        contract.addItem(
                new RestContractItem("/" + getNameForRestUrl() + "/sections", "GET"),
                getClassName() + ".fetchSections");
        contract.addItem(
                new RestContractItem("/" + getNameForRestUrl() + "/findByQuery", "GET"),
                getClassName() + ".findByQuery");
        return contract;
    }

    /**
     * Answers [{title, programs: [{..., tvChannel}]}].
     */
    public void fetchSections(final Adapter.JsonArrayCallback callback) {
        // No parameters are sent, and the array reaches the caller unparsed.
        invokeStaticMethod("fetchSections", null, callback);
    }

    public void findByQuery(String query, final ListCallback<TvProgramModel> callback) {
        Map<String, String> parameters = new HashMap<>();
        // The adapter sends this map with the GET request as the single "query" parameter.
        parameters.put("query", query);
        invokeStaticMethod("findByQuery", parameters, new Adapter.JsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray response) {
                List<TvProgramModel> programs = new ArrayList<>();
                try {
                    // A null response gives the caller an empty list rather than an error.
                    for (int i = 0; response != null && i < response.length(); i++) {
                        // JsonUtil.fromJson turns the element into a map, and createObject builds
                        // the model from it.
                        programs.add(createObject(JsonUtil.fromJson(response.getJSONObject(i))));
                    }
                } catch (JSONException e) {
                    // One bad element fails the whole search, and the return keeps onSuccess from
                    // also running with a partial list.
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(programs);
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        });
    }
}
