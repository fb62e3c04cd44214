/*
 * init fills the static server addresses and the app version once, from a base URL and a portal
 * URL. Other classes read the fields afterwards, so init must run before them.
 */
package id.co.cyrezo.movin.manager;

import android.content.Context;
import android.content.pm.PackageManager;

import id.co.cyrezo.movin.R;

/**
 * Settings of the app. Every server address comes from one setting, the server's base URL: the
 * string resource server_url, or the system property "movin.server" when it is set. The Wi-Fi
 * hotspot's login portal is the other: wifi_portal_url, or the system property "movin.portal".
 */
public class ConfigManager {
    public static final String APP_CODE = "MOVIN";
    public static String APP_VERSION;

    /** LoopBack REST API */
    public static String API_URL;
    /** JSON API of the calls (MovinEngine.movin3_api) */
    public static String API_PLUGGY;
    /** Wi-Fi registration API */
    public static String API_URL_MOVINAS01;
    /** Wi-Fi hotspot portal login (WISPr form) and logout */
    public static String WIFI_LOGIN_URL;
    public static String WIFI_LOGOUT_URL;

    /** Whether Wi-Fi connects when a connect request does not say */
    public static boolean autoConnect = false;

    public static void init(Context context) {
        // When both are set, the system property wins over the resource.
        String server = System.getProperty("movin.server", context.getString(R.string.server_url));
        // Only one trailing slash is dropped, so the paths added below do not begin with a double
        // slash.
        if (server.endsWith("/")) server = server.substring(0, server.length() - 1);
        API_URL = server + "/api";
        API_PLUGGY = server + "/pluggy";
        API_URL_MOVINAS01 = server + "/movinas01";
        String portal = System.getProperty("movin.portal", context.getString(R.string.wifi_portal_url));
        // The login and logout paths carry fixed query parameters.
        WIFI_LOGIN_URL = portal + "/authnew/login/check_login_ipass.php?ipc=10.103.76.56&gw_id=WAG-D2-CKA";
        WIFI_LOGOUT_URL = portal + "/authapt/logout/logout.php?ipc=10.107.211.130";
        try {
            // Reads versionName from the installed package; an unknown package leaves an empty
            // version rather than null.
            APP_VERSION = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            APP_VERSION = "";
        }
    }
}
