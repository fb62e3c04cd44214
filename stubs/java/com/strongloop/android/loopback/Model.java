// Stand-in for the LoopBack Android SDK (com.strongloop.android, not served): a remote object.
// Its fields are mapped from and to JSON by name (Gson).
package com.strongloop.android.loopback;

import com.strongloop.android.remoting.adapters.Adapter;

import java.util.HashMap;
import java.util.Map;

public class Model {
    private Object id;
    private transient ModelRepository<?> repository;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public ModelRepository<?> getRepository() {
        return repository;
    }

    public void setRepository(ModelRepository<?> repository) {
        this.repository = repository;
    }

    /**
     * Calls the instance route "Class.prototype.method"; its ":id" is this object's id.
     */
    public void invokeMethod(String method, Map<String, ? extends Object> parameters, Adapter.Callback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (parameters != null) params.putAll(parameters);
        params.put("id", getId());
        repository.getAdapter().invoke(repository.getContract(), repository.getClassName() + ".prototype." + method,
                "/" + repository.getNameForRestUrl() + "/:id/" + method, params, callback);
    }
}
