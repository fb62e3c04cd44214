/*
 * Keeps the app's session state in static fields, backed by the default SharedPreferences and the
 * LocalInstallation preference store. init must run first: it opens the preferences, takes the
 * cached current user, creates the installation model, calls load and registers a local broadcast
 * receiver for "authorization". After that, callers change the public fields and call save to
 * write them back, destroy to clear them, or reinit to wipe everything except the device token.
 * The isXxx checks read the user and installation to decide how far registration has gone.
 */
package id.co.cyrezo.movin.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.common.collect.ImmutableMap;
import com.strongloop.android.loopback.LocalInstallation;

import id.co.cyrezo.movin.model.AccessTokenModel;
import id.co.cyrezo.movin.model.LocalInstallationModel;
import id.co.cyrezo.movin.model.SubscriberModel;
import id.co.cyrezo.movin.model.UserModel;

import org.json.JSONObject;

/**
 * Class yang mengatur informasi sesi aplikasi
 */
@SuppressWarnings("unused")
public class SessionManager {
    private static final String TAG = SessionManager.class.getSimpleName();

    /**
     * Stays null until init runs, and load, save and destroy all use it, so calling any of them
     * before init throws a NullPointerException.
     */
    private static SharedPreferences preferences;
    private static AccessTokenModel accessToken;
    private static LocalInstallationModel installation;
    private static UserModel user;
    private static SubscriberModel subscriber;
    private static String pairedDMRDeviceId;

    public static boolean statusFeasibilityDynamicLink;
    public static boolean isRequestingAuthentication;
    public static boolean wifiIndihome;
    public static String myIHAuthorizationCode;
    public static String myIHEmail;
    public static String nomorPstn;
    public static String loginKategori;
    public static boolean isIntroIntroduced;
    public static String sess_recent_call;

    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // This may still be null if no user is cached yet; getUser asks the repository again on
        // each later call while the field is null.
        user = ApiManager.getUserRepository().getCachedCurrentUser();
        installation = new LocalInstallationModel(context);
        // load comes after the installation is created because it reads the subscriber id from
        // that installation.
        load();

        // The filter matches only the "authorization" action; unInit must unregister the same
        // static receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, new IntentFilter("authorization"));
    }

    public static void unInit(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }

    public static void reinit(Context context) {
        /* Hapus semua informasi sesi kecuali device token */
        String deviceToken = installation.getDeviceToken();

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences installationPreference = context.getSharedPreferences(LocalInstallation.SHARED_PREFERENCES_NAME, 0);
        installationPreference.edit().clear().commit();
        // commit writes synchronously, so the init call below reads the cleared values.
        preferences.edit().clear().commit();

        init(context);

        installation.setDeviceToken(deviceToken);
    }

    /**
     * Ambil informasi sesi dari sistem
     */
    public static void load() {
        // With no subscriber id, the field keeps whatever subscriber it already held.
        if (installation.getSubscriberId() != null)
            subscriber = ApiManager.getSubscriberRepository().createObject(ImmutableMap.of("id", installation.getSubscriberId()));
        isIntroIntroduced = preferences.getBoolean("isIntroIntroduced", false);
        pairedDMRDeviceId = preferences.getString("pairedDMRDeviceId", null);
        myIHAuthorizationCode = preferences.getString("myIHAuthorizationCode", null);
        myIHEmail = preferences.getString("myIHEmail", null);
        loginKategori = preferences.getString("loginKategori", null);
        // statusWifi is stored as a string: a missing key gives "false", and any value other than
        // a case-insensitive "true" gives false.
        wifiIndihome = Boolean.parseBoolean(preferences.getString("statusWifi", String.valueOf(false)));
    }

    /**
     * Simpan informasi sesi ke sistem
     */
    public static void save() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isIntroIntroduced", isIntroIntroduced);

        // Each nullable string removes its key when null, so the next load reads null instead of
        // an old value.
        if (myIHAuthorizationCode != null)
            editor.putString("myIHAuthorizationCode", myIHAuthorizationCode);
        else
            editor.remove("myIHAuthorizationCode");

        if (myIHEmail != null)
            editor.putString("myIHEmail", myIHEmail);
        else
            editor.remove("myIHEmail");

        if (loginKategori != null)
            editor.putString("loginKategori", loginKategori);
        else
            editor.remove("loginKategori");

        if (sess_recent_call != null)
            editor.putString("sessRecentCall", sess_recent_call);
        else
            editor.remove("sessRecentCall");

        if (String.valueOf(statusFeasibilityDynamicLink) != null)
            editor.putBoolean("statusFeasibilityDynamicLink", statusFeasibilityDynamicLink);
        else
            editor.remove("statusFeasibilityDynamicLink");

        // A null id does not remove the stored key, so the old paired id stays until destroy or
        // reinit clears the store.
        if (pairedDMRDeviceId != null) {
            editor.putString("pairedDMRDeviceId", pairedDMRDeviceId);
        }

        // commit blocks until the values are written.
        editor.commit();
    }

    /**
     * Hapus informasi sesi dari sistem
     */
    public static void destroy() {
        // This clears only the default preferences, not the LocalInstallation store that reinit
        // also clears.
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Apakah user sudah terdaftar
     *
     * @return {@code true} jika sudah terdaftar, {@code false} jika tidak
     */
    public static boolean isUserRegistered() {
        if (getUser() == null) return false; // jika tidak mempunyai akun
        return true;
    }

    /**
     * The checks run in order: user, installation, verified device, subscriber id. The first one
     * that fails returns false.
     */
    public static boolean isInstallationRegistered() {
        if (getUser() == null) return false; // jika tidak mempunyai akun
        if (getInstallation() == null) return false; // jika tidak mempunyai installation
        if (!getInstallation().isDeviceVerified()) return false; // jika installation belum terverifikasi
        if (getInstallation().getSubscriberId() == null) return false; // jika belum punya nomor customer id
        return true;
    }

    public static boolean isInstallationAuthorized() {
        if (getUser() == null) return false; // jika tidak mempunyai akun
        if (getInstallation() == null) return false; // jika tidak mempunyai installation
        return getInstallation().isDeviceAuthorized();
    }

    /**
     * Stricter than isInstallationRegistered: it also needs a device id and a wifi CRM id, and an
     * empty CRM id counts as missing.
     */
    public static boolean isInstallationWifiRegistered() {
        if (getUser() == null) return false; // jika tidak mempunyai akun
        if (getInstallation() == null) return false; // jika tidak mempunyai installation
        if (!getInstallation().isDeviceVerified()) return false; // jika installation belum terverifikasi
        if (getInstallation().getDeviceId() == null) return false; // jika belum ada device id
        if (getInstallation().getSubscriberId() == null) return false; // jika belum punya nomor customer id
        if (getInstallation().getWifiCrmId() == null || getInstallation().getWifiCrmId().isEmpty()) return false; // jika belum punya nomor akun wifi
        return true;
    }

    /**
     * Mendapatkan informasi subscriber (data pelanggan) terkini
     *
     * @return info pelanggan
     */
    public static SubscriberModel getSubscriber() {
        return subscriber;
    }

    public static void setSubscriber(SubscriberModel s) {
        subscriber = s;
    }

    /**
     * These are instance methods, but they read and write the static field shared by the whole
     * session.
     */
    public void setWifiIndihome(String s) {
        wifiIndihome = Boolean.parseBoolean(s);
    }

    public String getWifiIndihome() {
        return String.valueOf(wifiIndihome);
    }

    /**
     * This retries the repository cache while the field is null, so a user cached after init is
     * still found.
     */
    public static UserModel getUser() {
        if (user == null)
            user = ApiManager.getUserRepository().getCachedCurrentUser();
        return user;
    }

    public static void setUser(UserModel user) {
        SessionManager.user = user;
    }

    public static AccessTokenModel getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(AccessTokenModel accessToken) {
        SessionManager.accessToken = accessToken;
        // accessToken must not be null. Its id goes through String.valueOf, so a null id is passed
        // to the adapter as "null".
        ApiManager.getRestIpAdapter().setAccessToken(String.valueOf(accessToken.getId()));
    }

    public static boolean isVerified() {
        // This reads the field directly and does not go through getUser, so it never falls back to
        // the repository cache.
        return user != null && user.getId() != null && user.getEmailVerified();
    }

    public static LocalInstallationModel getInstallation() {
        return installation;
    }

    private static BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "Got Session broadcast " + intent);
            String type = intent.getAction();
            String from = intent.getStringExtra("from");
            String body = intent.getStringExtra("message");

            if ("authorization".equals(type)) {
                try {
                    // A null or malformed body throws here. handleError gets no view, so it only
                    // logs.
                    JSONObject msg = new JSONObject(body);
                    if ("authorized".equals(msg.optString("action"))) {
                    } else if ("unauthorized".equals(msg.optString("action"))) {
                    }
                } catch (Exception e) {
                    UIManager.handleError(e);
                }
            }
        }
    };

    public static void setInstallation(LocalInstallationModel installation) {
        SessionManager.installation = installation;
    }

    /**
     * The setter changes memory only; save must be called for the id to survive the next load.
     */
    public static String getPairedDMRDeviceId() { return pairedDMRDeviceId; }

    public static void setPairedDMRDeviceId(String deviceId) { pairedDMRDeviceId = deviceId; }

}
