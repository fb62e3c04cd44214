/*
 * Small static helpers: a check that values are all set, a network check and a copy from a map to
 * a Bundle.
 */
package id.co.cyrezo.movin.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class UtilsManager {

    /**
     * True when every value is set: not null, and not empty for text, collections, maps, arrays
     * and JSON, and not false for a Boolean.
     */
    public static boolean isNotNullAndNotEmpty(Object... objects) {
        // An explicit null array counts as not set. A call with no arguments returns true, because
        // the loop never runs.
        if (objects == null) return false;
        for (Object o : objects) {
            if (o == null) return false;
            if (o instanceof CharSequence && ((CharSequence) o).length() == 0) return false;
            if (o instanceof Collection && ((Collection<?>) o).isEmpty()) return false;
            if (o instanceof Map && ((Map<?, ?>) o).isEmpty()) return false;
            // Reflection catches arrays of any element type, primitive arrays included.
            if (o.getClass().isArray() && Array.getLength(o) == 0) return false;
            if (o instanceof JSONArray && ((JSONArray) o).length() == 0) return false;
            if (o instanceof JSONObject && ((JSONObject) o).length() == 0) return false;
            // Numbers such as 0 still count as set; only a Boolean false fails. For example, ("a",
            // "", 1) returns false at "".
            if (o instanceof Boolean && !((Boolean) o)) return false;
        }
        return true;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network may be Wi-Fi or mobile. No service and no active network both give
        // false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static Bundle convertMapToBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        // Every value is stored as a string, null values included.
        for (Map.Entry<String, String> e : map.entrySet()) {
            bundle.putString(e.getKey(), e.getValue());
        }
        return bundle;
    }
}
