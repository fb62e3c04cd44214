/*
 * Static helpers over ConnectivityManager's active network. Both public methods go through
 * activeNetwork, which gives null when the service or an active network is missing, so callers
 * need no null checks.
 */
package id.co.cyrezo.movin.phone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network: whether there is one, and its kind ("WiFi" or "Mobile", "" without one).
 */
public class CheckInternetConnection {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network can be active but not yet connected, so isConnected is checked as well.
        return info != null && info.isConnected();
    }

    public static String getNetworkMobile(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) return "";
        // Any type other than Wi-Fi, for example Ethernet, reports "Mobile", and a network still
        // connecting counts too.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WiFi" : "Mobile";
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
