// Stand-in for the LoopBack Android SDK (com.strongloop.android, not served): the remote class of
// a model, with its REST routes (contract) under "/" + nameForRestUrl.
package com.strongloop.android.loopback;

import com.google.gson.Gson;
import com.strongloop.android.remoting.adapters.Adapter;
import com.strongloop.android.remoting.adapters.RestContract;
import com.strongloop.android.remoting.adapters.RestContractItem;

import java.util.Map;

public class ModelRepository<T extends Model> {
    static final Gson gson = new Gson();

    private final String className;
    private final String nameForRestUrl;
    private final Class<T> objectClass;
    private RestAdapter adapter;
    private RestContract contract;

    public ModelRepository(String className, Class<T> objectClass) {
        this(className, null, objectClass);
    }

    public ModelRepository(String className, String nameForRestUrl, Class<T> objectClass) {
        this.className = className;
        this.nameForRestUrl = nameForRestUrl != null ? nameForRestUrl : className + "s";
        this.objectClass = objectClass;
    }

    public String getClassName() {
        return className;
    }

    public String getNameForRestUrl() {
        return nameForRestUrl;
    }

    public RestAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RestAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The routes every model has; subclasses add theirs.
     */
    public RestContract createContract() {
        RestContract contract = new RestContract();
        // Only findById gets a route here. The SDK's contract also maps its other standard calls,
        // such as all and the instance save and remove, while here any call without a route is
        // POSTed to its default path.
        contract.addItem(new RestContractItem("/" + nameForRestUrl + "/:id", "GET"), className + ".findById");
        return contract;
    }

    Class<T> getObjectClass() {
        return objectClass;
    }

    RestContract getContract() {
        if (contract == null) contract = createContract();
        return contract;
    }

    public T createObject(Map<String, ? extends Object> parameters) {
        T object = gson.fromJson(gson.toJsonTree(parameters), objectClass);
        object.setRepository(this);
        return object;
    }

    public void invokeStaticMethod(String method, Map<String, ? extends Object> parameters, Adapter.Callback callback) {
        adapter.invoke(getContract(), className + "." + method, "/" + nameForRestUrl + "/" + method, parameters, callback);
    }
}
