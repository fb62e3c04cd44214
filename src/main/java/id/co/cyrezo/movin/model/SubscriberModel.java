/*
 * LoopBack model of a subscriber. getInstallations calls the route that SubscriberRepository adds
 * and turns the JSON array reply into InstallationModel objects.
 */
package id.co.cyrezo.movin.model;

import com.strongloop.android.loopback.Model;
import com.strongloop.android.loopback.callbacks.ListCallback;
import com.strongloop.android.remoting.JsonUtil;
import com.strongloop.android.remoting.adapters.Adapter;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A subscriber (customer account); its id is the customer number. Installations of the app
 * belong to one.
 */
public class SubscriberModel extends Model {

    public void getInstallations(final ListCallback<InstallationModel> callback) {
        // An instance method, so the request carries this subscriber's id in the path.
        invokeMethod("getInstallations", null, new Adapter.JsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray response) {
                // Made from the same adapter as this model, so the installations it builds talk to
                // the same server.
                InstallationRepository repository = getRepository().getAdapter().createRepository(InstallationRepository.class);
                List<InstallationModel> installations = new ArrayList<>();
                try {
                    for (int i = 0; i < response.length(); i++) {
                        // Each element becomes a map and then a model; an empty array gives an
                        // empty list.
                        installations.add(repository.createObject(JsonUtil.fromJson(response.getJSONObject(i))));
                    }
                } catch (JSONException e) {
                    // Any bad element ends the call with an error, and no partial list is
                    // delivered.
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(installations);
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        });
    }
}
