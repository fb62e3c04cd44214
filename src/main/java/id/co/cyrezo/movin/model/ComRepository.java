/*
 * Calls static remote methods on the Com model, which work without a model instance or id.
 * createContract maps three GET routes under /com. fetchFeasibility and fetchIndihomeId invoke two
 * of them by name and pass the result or error straight to the caller's callback.
 */
package id.co.cyrezo.movin.model;

import com.strongloop.android.loopback.ModelRepository;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import hugo.weaving.DebugLog;

import java.util.Map;

public class ComRepository extends ModelRepository<ComModel> {

    public ComRepository() {
        super("Com", "com", ComModel.class);
    }

    /**
     * Keeps the default routes and adds /com/ih, /com/feasibility and /com/configuration. The
     * method names have no prototype prefix, so they are static. Each name must match the string
     * given to invokeStaticMethod.
     */
    @Override
    public RestContract createContract() {
        RestContract contract = super.createContract();
        contract.addItem(
                new RestContractItem("/" + getNameForRestUrl() + "/ih", "GET"),
                getClassName() + ".fetchIndihomeId");
        contract.addItem(
                new RestContractItem("/" + getNameForRestUrl() + "/feasibility", "GET"),
                getClassName() + ".fetchFeasibility");
        contract.addItem(
                new RestContractItem("/" + getNameForRestUrl() + "/configuration", "GET"),
                getClassName() + ".fetchConfiguration");
        return contract;
    }

    public void fetchFeasibility(Map<String, String> parameters, final Adapter.JsonObjectCallback callback) {
        invokeStaticMethod("fetchFeasibility", parameters, new Adapter.Callback() {
            @DebugLog
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @DebugLog
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Same pattern as fetchFeasibility, but it targets the /com/ih route registered as
     * fetchIndihomeId.
     */
    public void fetchIndihomeId(Map<String, String> parameters, final Adapter.JsonObjectCallback callback) {
        invokeStaticMethod("fetchIndihomeId", parameters, new Adapter.Callback() {
            @DebugLog
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @DebugLog
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }
        });
    }
}
