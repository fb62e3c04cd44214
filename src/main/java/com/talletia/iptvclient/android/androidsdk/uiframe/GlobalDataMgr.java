/*
 * A process-wide map from key to object, reached through a singleton made on first use.
 * getInstance locks the class while creating it, and getData locks the instance.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import java.util.HashMap;
import java.util.Map;

/**
 * Data shared across the application under a key, e.g. "userLogin" and "terminalType".
 */
public class GlobalDataMgr {

    private static GlobalDataMgr mInstance = null;

    private Map<String, Object> mmapData = new HashMap<String, Object>();

    public static synchronized GlobalDataMgr getInstance() {
        if (mInstance == null) {
            mInstance = new GlobalDataMgr();
        }
        return mInstance;
    }

    public synchronized Object getData(String strKey) {
        // Returns null for a key that was never stored. The value comes back as Object, so the
        // caller must cast it.
        return mmapData.get(strKey);
    }
}
