// Stand-in for the LoopBack Android SDK (com.strongloop.android, not served): the routes of a
// repository, by method name ("Class.method" for static, "Class.prototype.method" for instance).
package com.strongloop.android.remoting.adapters;

import java.util.HashMap;
import java.util.Map;

public class RestContract {
    private final Map<String, RestContractItem> items = new HashMap<String, RestContractItem>();

    public void addItem(RestContractItem item, String method) {
        items.put(method, item);
    }

    public RestContractItem getItem(String method) {
        return items.get(method);
    }
}
