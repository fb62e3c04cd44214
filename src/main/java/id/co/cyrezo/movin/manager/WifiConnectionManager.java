/*
 * Finds, configures and logs into two target Wi-Fi networks, PREF_SSID_PEAP (PEAP enterprise) and
 * PREF_SSID (open). The static helpers scanWifiAndConnect, startConnect and startLogin each
 * register one-shot dynamic receivers for the "wifiConnected" or "wifiLoginResult" actions, then
 * send an explicit broadcast to this class or start WifiLoginService. onReceive finds or builds a
 * WifiConfiguration for the requested SSID, fills in open or PEAP settings, adds or updates it,
 * and hands a CON state to WifiStateManager. The shared static state is the WifiManager set by
 * initialize, which must run before any method that reads it, plus the two current receiver
 * references and the loggedIn flag.
 */
package id.co.cyrezo.movin.manager;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import hugo.weaving.DebugLog;

import id.co.cyrezo.movin.internet.WifiBroadcastReceiver;
import id.co.cyrezo.movin.internet.WifiLoginService;
import id.co.cyrezo.movin.internet.WifiStateManager;
import id.co.cyrezo.movin.internet.common.StateMachine;
import id.co.cyrezo.movin.libs.TripleDes;
import id.co.cyrezo.movin.model.LocalInstallationModel;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Iterator;
import java.util.List;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The class is also a manifest-style receiver: onReceive handles the explicit broadcast that
 * startConnect sends to this class, so its instance methods run per broadcast while the helpers
 * are static.
 */
public class WifiConnectionManager extends BroadcastReceiver {
    private static final String TAG = "WifiConnectionManager";

    /**
     * SSIDs are compared both bare and wrapped in double quotes throughout, because WifiInfo and
     * WifiConfiguration report UTF-8 SSIDs with surrounding quotes.
     */
    public static final String PREF_SSID = "disabled@wifi.id";
    public static final String PREF_SSID_PEAP = "seamless@wifi.id";

    /**
     * Null until initialize runs; scanWifiAndConnect, deleteProfile and disconnect dereference it
     * directly, while onReceive and the other helpers fetch their own WifiManager from the
     * context.
     */
    private static WifiManager wifiManager;
    /**
     * Holds at most one pending connect listener and one pending login listener, so a new request
     * always unregisters and replaces the previous one.
     */
    private static BroadcastReceiver curConnectListener;
    private static BroadcastReceiver curLoginReceiver;

    /**
     * Reset to false whenever startLogin launches the login service, and changed otherwise only
     * through isLoggedIn(Boolean).
     */
    private static boolean loggedIn;

    private final static String INT_EAP = "eap";
    /**
     * Binary name of the nested class as Class.getName returns it, with '$' separating it from the
     * outer class, so it can be matched against WifiConfiguration.class.getClasses().
     */
    private static final String INT_ENTERPRISEFIELD_NAME = "android.net.wifi.WifiConfiguration$EnterpriseField";
    private static final String INT_PHASE2 = "phase2";
    private static final String INT_PASSWORD = "password";
    private static final String INT_PRIVATE_KEY = "private_key";
    private static final String INT_IDENTITY = "identity";
    private static final String INT_CLIENT_CERT = "client_cert";
    private static final String INT_CA_CERT = "ca_cert";
    private static final String INT_ANONYMOUS_IDENTITY = "anonymous_identity";

    /**
     * Must run before scanWifiAndConnect, deleteProfile or disconnect, which use the static
     * wifiManager without a null check.
     */
    public static void initialize(Context ctx) {
        wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * A listener may already have unregistered itself in its own onReceive, in which case
     * unregisterReceiver throws IllegalArgumentException; that is swallowed and the reference is
     * cleared either way.
     */
    public static void uninitialize(Context ctx) {
        if (curConnectListener != null) {
            try { ctx.unregisterReceiver(curConnectListener); } catch (Exception ignored) { }
            curConnectListener = null;
        }

        if (curLoginReceiver != null) {
            try { ctx.unregisterReceiver(curLoginReceiver); } catch (Exception ignored) {}
            curLoginReceiver = null;
        }
    }

    /**
     * Switches the manifest receiver WifiBroadcastReceiver on or off at package level;
     * DONT_KILL_APP keeps the running process alive while the component state changes.
     */
    public static void setEnableBroadcastReceiver(Context ctx, boolean isEnabled) {
        Log.v(TAG, "Setting BroadcastReceiver status to: " + isEnabled);

        ComponentName component = new ComponentName(ctx, WifiBroadcastReceiver.class);
        int setting = isEnabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

        PackageManager manager = ctx.getPackageManager();
        manager.setComponentEnabledSetting(component, setting, PackageManager.DONT_KILL_APP);
    }

    /**
     * Returns null instead of throwing when getConnectionInfo raises NullPointerException, so
     * callers must be ready for a null result.
     */
    public static WifiInfo getCurrentConnectionInfo(Context ctx) {
        WifiManager wifiMgr = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo;

        try {
            wifiInfo = wifiMgr.getConnectionInfo();
        } catch (NullPointerException ne) {
            Log.d(TAG,
                    "Exception getting SSID", ne);
            wifiInfo = null;
        }

        return wifiInfo;
    }

    /**
     * The SSID comes back exactly as WifiInfo reports it, so it may be wrapped in double quotes
     * and must be compared both ways.
     */
    public static String getCurrentConnectionInfoSSID(Context ctx) {
        return getCurrentConnectionInfo(ctx).getSSID();
    }

    public interface OnWifiConnectListener {
        void onConnecting(String ssid);
        void onConnected(Intent result);
    }

    /**
     * Reads the scan results with the static wifiManager, so initialize must have run first; the
     * listener is passed on to startConnect only when a target SSID shows up.
     */
    public static void scanWifiAndConnect(final Context ctx, final OnWifiConnectListener listener) {
        // scan for currently available AP
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Two flags instead of an early return so the preference order below holds
                // whatever order the scan results arrive in.
                boolean disabledAvailable = false;
                boolean seamlessAvailable = false;
                for (ScanResult result : wifiManager.getScanResults()) {
                    if (result.SSID.equals(PREF_SSID))
                        disabledAvailable = true;
                    else if (result.SSID.equals(PREF_SSID_PEAP))
                        seamlessAvailable = true;
                }
                // Unregisters itself so only the first scan-results broadcast after startScan is
                // handled; later scans do not trigger another connect.
                context.unregisterReceiver(this);

                // PREF_SSID_PEAP wins when both networks are visible; when neither is found
                // nothing happens and the listener is never called.
                if (seamlessAvailable)
                    startConnect(context, PREF_SSID_PEAP, listener);
                else if (disabledAvailable)
                    startConnect(context, PREF_SSID, listener);
            }
        };
        // Registered before startScan so the results broadcast that startScan triggers cannot be
        // missed.
        ctx.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        wifiManager.startScan();
    }

    /**
     * Enables the manifest receiver, swaps in a new one-shot "wifiConnected" listener, then sends
     * an explicit broadcast that lands in this class's onReceive with forceConnect true and the
     * requested SSID.
     */
    @DebugLog
    public static void startConnect(Context ctx, String ssid, final OnWifiConnectListener listener) {
        // enable wifi broadcast receiver
        setEnableBroadcastReceiver(ctx, true);

        // unregister previous listener if any and still exists
        if (curConnectListener != null) {
            // Unregistering an already self-removed receiver throws, which is ignored here.
            try { ctx.unregisterReceiver(curConnectListener); } catch (Exception ignored) { }
            curConnectListener = null;
        }

        // With a null listener no receiver is registered and no callback fires, but the connect
        // broadcast below is still sent.
        if (listener != null) {
            listener.onConnecting(ssid);

            // register new listener
            curConnectListener = new BroadcastReceiver() {
                @DebugLog
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.d(TAG, "onWifiConnected " + intent.getExtras());

                    // Unregisters before calling the listener so a second "wifiConnected"
                    // broadcast cannot fire the callback twice.
                    context.unregisterReceiver(this); // clean up
                    listener.onConnected(intent);
                }
            };
            // onReceive sends this action when the device is already on PREF_SSID_PEAP.
            ctx.registerReceiver(curConnectListener, new IntentFilter("wifiConnected"));
        }

        // prepare broadcast to request connecting to the specified SSID
        Intent it = new Intent(ctx, WifiConnectionManager.class);
        // forceConnect true overrides the ConfigManager.autoConnect default that onReceive
        // otherwise falls back to.
        it.putExtra("forceConnect", true);
        it.putExtra("ssid", ssid);
        ctx.sendBroadcast(it);
    }

    public interface OnWifiLoginListener {
        void onLoginSucceed(Intent successIntent);
        void onLoginFailed(Intent errIntent);
    }

    /**
     * Replaces any pending login listener, then starts WifiLoginService with the credentials only
     * when Wi-Fi is enabled; the result comes back as a "wifiLoginResult" broadcast.
     */
    @DebugLog
    public static void startLogin(Context ctx, String username, String pass, boolean alreadyConnected, final OnWifiLoginListener listener) {
        // unregister previous listener if any and still exists
        if (curLoginReceiver != null) {
            try {
                ctx.unregisterReceiver(curLoginReceiver);
            } catch (Exception ignored) {
            }
            curLoginReceiver = null;
        }

        if (listener != null) {
            // Listens only for the "wifiLoginResult" action, and the receiver removes itself after
            // the first one.
            IntentFilter filter = new IntentFilter("wifiLoginResult");

            // register new listener
            curLoginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.d(TAG, "onLoginConnected "+ intent.getExtras());
                    context.unregisterReceiver(this); // clean up

                    // Success is decided only by the boolean extra "wifiConnected", defaulting to
                    // false, so a result without that extra counts as a failure.
                    if (intent.getBooleanExtra("wifiConnected", false))
                        listener.onLoginSucceed(intent);
                    else
                        listener.onLoginFailed(intent);
                }
            };
            ctx.registerReceiver(curLoginReceiver, filter);
        }

        // When Wi-Fi is off this only logs; a listener registered above stays waiting and loggedIn
        // keeps its old value.
        if (((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {

            // Cleared before each login attempt so isLoggedIn(Context) reads false until
            // isLoggedIn(Boolean) records a new result.
            loggedIn = false;

            Intent loginService = new Intent(ctx, WifiLoginService.class);
            // The alreadyConnected argument travels under the key "forceConnect".
            loginService.putExtra("forceConnect", alreadyConnected);
            loginService.putExtra("username", username.replaceAll("vpn.movin", "isp.movin"));
            loginService.putExtra("password", pass);

            ctx.startService(loginService);
        } else {
            Log.e(TAG,"Wifi is not enabled");
        }
    }

    /**
     * Asks WifiStateManager for the current state with null extras and treats only StateEvent.CON
     * as connected.
     */
    public static boolean isConnected(Context ctx) {
        return WifiStateManager.getWifiState(ctx, null, null) == StateMachine.StateEvent.CON;
    }

    /**
     * Records the given login status and returns it; a null Boolean throws NullPointerException
     * when unboxed.
     */
    public static boolean isLoggedIn(Boolean LoginStatus) {
        loggedIn = LoginStatus;
        return loggedIn;
    }

    /**
     * Returns the flag last written by startLogin or isLoggedIn(Boolean).
     */
    public static boolean isLoggedIn(Context ctx) {
        return loggedIn;
    }

    /**
     * Both installation flags must be set; either one false gives false.
     */
    public static boolean isProvisioned() {
        return SessionManager.getInstallation().hasCrmId() &&
                SessionManager.getInstallation().hasWifiAccess();
    }

    public static String generateUsername(LocalInstallationModel localInstallation) {
        return localInstallation.getSubscriberId() + "." + localInstallation.getId() + "@vpn.movin";
    }

    /**
     * Derives a 256-bit PBKDF2-HMAC-SHA1 key from the user ID with a fresh 16-byte random salt and
     * 100 iterations, so two calls for the same installation return different strings.
     */
    public static String generatePassword(LocalInstallationModel localInstallation) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            // The key length is in bits: 256 bits is 32 bytes, which Base64 encodes as 44
            // characters including one '=' pad.
            KeySpec spec = new PBEKeySpec(localInstallation.getUserId().toCharArray(), salt, 100, 256);
            SecretKey key = factory.generateSecret(spec);
            // Base64.DEFAULT appends a newline, which trim removes; after dropping the '=' pad the
            // result is 43 characters.
            return Base64.encodeToString(key.getEncoded(), Base64.DEFAULT).replaceAll("=", "").trim();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        // Reached only when PBKDF2 is unavailable or the key spec is rejected; the installation
        // ID's string form is used instead.
        return localInstallation.getId().toString();
    }

    /**
     * Removes the saved PREF_SSID_PEAP profile, if any, through the static wifiManager.
     */
    public static void deleteProfile() {
        WifiConfiguration wifiConfig = null;
        String networkSSID = PREF_SSID_PEAP;
        List<WifiConfiguration> configList = wifiManager.getConfiguredNetworks();
        if (configList != null)
            for( WifiConfiguration i : configList ) {
                // Matches both bare and quoted forms; if several profiles match, the last one in
                // the list is removed.
                if(i.SSID.equals(networkSSID) || i.SSID.equals("\"" + networkSSID + "\"")) {
                    wifiConfig = i;
                }
            }

        if (wifiConfig != null)
            wifiManager.removeNetwork(wifiConfig.networkId);
    }

    public static void disconnect() {
        wifiManager.disconnect();
    }

    /**
     * Handles the explicit connect broadcast: it may short-circuit when already on a target
     * network, otherwise it finds or builds the config, adds or updates it, and sets the CON
     * state.
     */
    @DebugLog
    @Override
    public void onReceive(Context ctx, Intent intent) {
        WifiStateManager.getWifiState(ctx, null, null);
        StateMachine.StateEvent currentState = StateMachine.StateEvent.OFF;

        // Name of the network to configure, as startConnect puts it in the extra.
        String ssid = intent.getStringExtra("ssid");

        // get a handle to the WifiManager
        ConnectivityManager conManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        NetworkInfo mWifi = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Both checks are needed: a Wi-Fi NetworkInfo can report connected while WifiInfo is
        // absent.
        if (mWifi.isConnected() && wifiManager.getConnectionInfo() != null) {
            // Already on PREF_SSID_PEAP: announces "wifiConnected" for a pending startConnect
            // listener and returns without touching any configuration.
            if (PREF_SSID_PEAP.equals(wifiManager.getConnectionInfo().getSSID()) || String.format("\"%s\"", PREF_SSID_PEAP).equals(wifiManager.getConnectionInfo().getSSID())) {
                Log.d(TAG,"already found connected target wifi");
                if (mWifi.isConnected())
                    ctx.sendBroadcast(new Intent("wifiConnected"));
                return;
            }

            // On PREF_SSID the stored credentials are decrypted and a login starts with no
            // listener; unlike the PEAP branch there is no return, so configuration continues
            // below.
            if (PREF_SSID.equals(wifiManager.getConnectionInfo().getSSID()) || String.format("\"%s\"", PREF_SSID).equals(wifiManager.getConnectionInfo().getSSID())) {
                try {
                    String wifiPassword = new TripleDes("TRIPLE_DES_KEY_PLACEHOLDER").decrypt(SessionManager.getInstallation().getWifiPassword());
                    // alreadyConnected is true, and the username goes through the "vpn.movin" to
                    // "isp.movin" rewrite in startLogin.
                    startLogin(ctx, SessionManager.getInstallation().getWifiUsername(), wifiPassword, true, null);
                } catch (Exception e) {
                    // A decryption or login failure is passed to UIManager and does not stop the
                    // configuration steps that follow.
                    UIManager.handleError(e);
                }
            }
        }

        // search for existing network configuration in the device
        WifiConfiguration wifiConfig = null;
        // Reuses the device's saved profile when one matches the bare or quoted SSID, taking the
        // last match.
        List<WifiConfiguration> configList = wifiManager.getConfiguredNetworks();
        if (configList != null)
            for( WifiConfiguration i : configList ) {
                if(i.SSID.equals(ssid) || i.SSID.equals("\"" + ssid + "\"")) {
                    wifiConfig = i;
                }
            }

        // With no saved profile a fresh one is built, with the SSID quoted as WifiConfiguration
        // expects.
        if (wifiConfig == null) {
            wifiConfig = new WifiConfiguration();
            wifiConfig.SSID = String.format("\"%s\"", ssid);
        }

        // Compares against the quoted form, so only an SSID of PREF_SSID_PEAP gets PEAP settings;
        // every other SSID is set up as an open network.
        if (wifiConfig.SSID.equals(String.format("\"%s\"", PREF_SSID_PEAP)))
            setupEapWifiConfiguration(wifiConfig);
        else
            setupOpenWifiConfiguration(wifiConfig);

        // A second lookup: a saved profile counts as existing only when its SSID equals the quoted
        // one and it has an enterpriseConfig or non-empty wepKeys, so a plain open profile is
        // added again rather than updated.
        int existingNetworkId = -1;
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();

        if (configuredNetworks != null) {
            for (WifiConfiguration existConf : configuredNetworks) {
                if (existConf.SSID != null && existConf.SSID.equals(wifiConfig.SSID) &&
                        (existConf.enterpriseConfig != null ||
                                UtilsManager.isNotNullAndNotEmpty(new Object[]{existConf.wepKeys}))) {
                    existingNetworkId = existConf.networkId;
                    break;
                }
            }
        }

        if(existingNetworkId == -1) {
            //it's a brand new Wifi we haven't seen before
            Log.d(TAG,"Adding new network " + wifiConfig);

            // The profile is saved right after addNetwork so it persists beyond this broadcast.
            wifiManager.addNetwork(wifiConfig);
            wifiManager.saveConfiguration();
        }
        else {
            Log.d(TAG,"Updating existing network " + wifiConfig);
            // updateNetwork identifies the profile by wifiConfig's own networkId.
            wifiManager.updateNetwork(wifiConfig);
            wifiManager.saveConfiguration();
        }

        // Without a "forceConnect" extra the global ConfigManager.autoConnect setting decides.
        boolean forceConnect = intent.getBooleanExtra("forceConnect", ConfigManager.autoConnect);
        Log.d(TAG,"Get Extra forceConnect " + forceConnect);

        // Passes the quoted SSID and the connect flag to WifiStateManager along with the CON
        // state.
        Bundle wifiData = new Bundle();
        wifiData.putString(WifiStateManager.EXTRA_SSID, String.format("\"%s\"", ssid));
        wifiData.putBoolean("forceConnect", forceConnect);
        WifiStateManager.setWifiState(ctx, StateMachine.StateEvent.CON, wifiData);
    }

    /**
     * Open network: key management NONE, no credentials.
     */
    private void setupOpenWifiConfiguration(WifiConfiguration wifiConfig) {
        //open network
        wifiConfig.status = WifiConfiguration.Status.ENABLED;
        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
    }

    /**
     * Without wifi access it returns before setting anything, so the caller still adds or updates
     * the profile with no PEAP settings applied.
     */
    private void setupEapWifiConfiguration(WifiConfiguration wifiConfig) {
        if (!SessionManager.getInstallation().hasWifiAccess()) return;

        String wifiSecret = "TRIPLE_DES_KEY_PLACEHOLDER";
        String wifiPassword = "";

        //for PEAP network
        try {
            // If decryption throws, the catch below reports it and the cipher and protocol
            // settings after it are still applied, without credentials.
            wifiPassword = new TripleDes(wifiSecret).decrypt(SessionManager.getInstallation().getWifiPassword());

            // API 18 and later use the public WifiEnterpriseConfig; the credentials are written
            // only when the profile already carries one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Log.i(TAG,"Using enterpriseConfig");
                /* Stuff that requires API 18 */

                WifiEnterpriseConfig wec = wifiConfig.enterpriseConfig;
                if (wec != null) {
                    wec.setIdentity(SessionManager.getInstallation().getWifiUsername());
                    // The same username serves as both identity and anonymous identity.
                    wec.setAnonymousIdentity(SessionManager.getInstallation().getWifiUsername());
                    wec.setPassword(wifiPassword);
                    wec.setEapMethod(WifiEnterpriseConfig.Eap.PEAP);
                }
            }
            else {
                Log.i(TAG,"Unable to use enterpriseConfig public, using hack method");
                // Older releases go through reflection; the returned object is the same config
                // after its fields are written.
                wifiConfig = hackEapConfig(wifiConfig, SessionManager.getInstallation().getWifiUsername(), wifiPassword);
            }
        } catch (Exception e) {
            UIManager.handleError(e);
        }

        // WPA_EAP key management with CCMP ciphers, and both RSN and WPA allowed as protocols.
        wifiConfig.status = WifiConfiguration.Status.ENABLED;
        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
        wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
    }

    /**
     * Keeps null as null, so a log line still shows whether a secret was set without showing its
     * value.
     */
    private static String maskSecret(String secret) {
        return secret == null ? null : "****";
    }

    // Sets PEAP credentials through the hidden WifiConfiguration$EnterpriseField fields (pre API 18)
    WifiConfiguration hackEapConfig(WifiConfiguration wifiConfig,String myuserName,String myPassword)
    {
        // Two layouts are handled: when the nested EnterpriseField class exists, each field holds
        // an object whose setValue stores the string; otherwise the fields are written directly as
        // strings. If a field is missing, the resulting exception lands in the outer catch,
        // leaving the fields set before it in place.
        try
        {
            Class<?> wcClass = null;
            // getClasses lists only public member classes, including inherited ones.
            Class<?>[] classList = WifiConfiguration.class.getClasses();
            for(Class<?> aClass : classList)
            {
                if(aClass.getName().equals(INT_ENTERPRISEFIELD_NAME)) {
                    wcClass = aClass;
                    break;
                }
            }

            // True when no EnterpriseField class is found, which switches every write below to a
            // direct field set.
            boolean invalidAccess = false;
            if(wcClass == null) {
                invalidAccess=true;
            }
            Method setValueMethod = null;

            Field wcPhase2Field = null;
            Field wcEapField = null;
            Field wcCaCertField = null;
            Field wcPasswordField = null;
            Field wcIdentityField = null;
            Field wcAnonymousIdentityField = null;

            // getFields sees only public fields; each needed one is picked out by exact name.
            Field[] wcFields = WifiConfiguration.class.getFields();
            for(Field fld : wcFields)
            {
                String varName = fld.getName();

                if(varName.equals(INT_ANONYMOUS_IDENTITY)) {
                    wcAnonymousIdentityField = fld;
                } else if(varName.equals(INT_CA_CERT)) {
                    wcCaCertField = fld;
                } else if(varName.equals(INT_EAP)) {
                    wcEapField = fld;
                } else if(varName.equals(INT_IDENTITY)) {
                    wcIdentityField = fld;
                } else if(varName.equals(INT_PASSWORD)) {
                    wcPasswordField = fld;
                } else if(varName.equals(INT_PHASE2)) {
                    wcPhase2Field = fld;
                }
            }

            // Keeps the last method named setValue if there are several.
            if(!invalidAccess) {
                Method[] wcmEnterpriseMethodList = wcClass.getMethods();
                for(Method method : wcmEnterpriseMethodList){
                    String methodName = method.getName();
                    String methodNameTrimmed = methodName.trim();
                    if(methodNameTrimmed.equals("setValue")) {
                        setValueMethod = method;
                    }
                }
            }

            //Set the eap method to PEAP
            Object eap =   wcEapField.get(wifiConfig);
            // setValue is invoked on the EnterpriseField object held by the field, not on the
            // WifiConfiguration.
            if(!invalidAccess) {
                setValueMethod.invoke(eap, "PEAP");
            }
            else
            {
                wcEapField.set(wifiConfig, "PEAP");
            }

            //Set the phase2 method
            Object phase2 =   wcPhase2Field.get(wifiConfig);
            if(!invalidAccess) {
                //Set to empty
                setValueMethod.invoke(phase2, "");
            }
            else
            {
                //Set to empty
                wcPhase2Field.set(wifiConfig, "");
            }

            //Set the username
            Object userName = wcAnonymousIdentityField.get(wifiConfig);
            // The username goes into both the anonymous identity and the identity fields.
            if(!invalidAccess) {
                setValueMethod.invoke(userName, myuserName);
            }
            else
            {
                wcAnonymousIdentityField.set(wifiConfig, myuserName);
            }

            //Set the caCert empty
            Object caCert =   wcCaCertField.get(wifiConfig);
            if(!invalidAccess) {
                setValueMethod.invoke(caCert, "");
            }
            else
            {
                wcCaCertField.set(wifiConfig, "");
            }

            //Set the identity as the username
            Object idn = wcIdentityField.get(wifiConfig);
            if(!invalidAccess) {
                setValueMethod.invoke(idn, myuserName);
            }
            else
            {
                wcIdentityField.set(wifiConfig, myuserName);
            }

            //Set the password
            Object passWord = wcPasswordField.get(wifiConfig);
            if(!invalidAccess) {
                setValueMethod.invoke(passWord, myPassword);
            }
            else
            {
                wcPasswordField.set(wifiConfig, myPassword);
            }

            // A separate try so that lacking the adhocSSID or frequency fields does not undo the
            // credentials already written.
            try{

                Field adhocSSIDField =  WifiConfiguration.class.getField("adhocSSID");
                Field frequencyField = WifiConfiguration.class.getField("frequency");

                adhocSSIDField.setBoolean(wifiConfig, false);
                // The frequency field is set to 2462.
                frequencyField.setInt(wifiConfig, 2462);
            }catch(Exception e){
                e.printStackTrace();
                Log.e(TAG,e.getMessage());
            }
        }
        catch(Exception e){
            // Any failure is logged and the config is returned as far as it was modified.
            e.printStackTrace();
            Log.e(TAG,e.getMessage());
        }

        return wifiConfig;
    }

    /**
     * For each saved profile whose SSID equals the quoted PREF_SSID_PEAP, it logs the public
     * security fields and then the enterprise fields read by reflection; passwords and keys pass
     * through maskSecret.
     */
    void readEapConfig(Context ctx) {

        WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);

        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        for (int i = 0; i < configuredNetworks.size(); i++) {

            if (configuredNetworks.get(i).SSID.contentEquals(String.format("\"%s\"", PREF_SSID_PEAP))){
                Iterator<WifiConfiguration> it = configuredNetworks.iterator();
                WifiConfiguration wi = configuredNetworks.get(i);
                try {
                    // This first block only logs; its catch keeps a failure here from skipping the
                    // reflective reads below.
                    Log.d(TAG, "[SSID]" + wi.SSID);
                    Log.d(TAG, "[BSSID]" + wi.BSSID);
                    Log.d(TAG, "[HIDDEN SSID]" + wi.hiddenSSID);
                    Log.d(TAG, "[PASSWORD]" + maskSecret(wi.preSharedKey));
                    Log.d(TAG, "[ALLOWED ALGORITHMS]");
                    Log.d(TAG, "[LEAP]" + wi.allowedAuthAlgorithms.get(WifiConfiguration.AuthAlgorithm.LEAP));
                    Log.d(TAG, "[OPEN]" + wi.allowedAuthAlgorithms.get(WifiConfiguration.AuthAlgorithm.OPEN));
                    Log.d(TAG, "[SHARED]" + wi.allowedAuthAlgorithms.get(WifiConfiguration.AuthAlgorithm.SHARED));
                    Log.d(TAG, "[GROUP CIPHERS]");
                    Log.d(TAG, "[CCMP]" + wi.allowedGroupCiphers.get(WifiConfiguration.GroupCipher.CCMP));
                    Log.d(TAG, "[TKIP]" + wi.allowedGroupCiphers.get(WifiConfiguration.GroupCipher.TKIP));
                    Log.d(TAG, "[WEP104]" + wi.allowedGroupCiphers.get(WifiConfiguration.GroupCipher.WEP104));
                    Log.d(TAG, "[WEP40]" + wi.allowedGroupCiphers.get(WifiConfiguration.GroupCipher.WEP40));
                    Log.d(TAG, "[KEYMGMT]");
                    Log.d(TAG, "[IEEE8021X]" + wi.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X));
                    Log.d(TAG, "[NONE]" + wi.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
                    Log.d(TAG, "[WPA_EAP]" + wi.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP));
                    Log.d(TAG, "[WPA_PSK]" + wi.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
                    Log.d(TAG, "[PairWiseCipher]");
                    Log.d(TAG, "[CCMP]" + wi.allowedPairwiseCiphers.get(WifiConfiguration.PairwiseCipher.CCMP));
                    Log.d(TAG, "[NONE]" + wi.allowedPairwiseCiphers.get(WifiConfiguration.PairwiseCipher.NONE));
                    Log.d(TAG, "[TKIP]" + wi.allowedPairwiseCiphers.get(WifiConfiguration.PairwiseCipher.TKIP));
                    Log.d(TAG, "[Protocols]");
                    Log.d(TAG, "[RSN]" + wi.allowedProtocols.get(WifiConfiguration.Protocol.RSN));
                    Log.d(TAG, "[WPA]" + wi.allowedProtocols.get(WifiConfiguration.Protocol.WPA));
                    Log.d(TAG, "[PRE_SHARED_KEY]" + maskSecret(wi.preSharedKey));
                    Log.d(TAG, "[WEP Key Strings]");
                    String[] wepKeyStrings = wi.wepKeys;
                    // wepKeys holds four key slots, indexed 0 to 3.
                    Log.d(TAG, "[WEP KEY 0]" + maskSecret(wepKeyStrings[0]));
                    Log.d(TAG, "[WEP KEY 1]" + maskSecret(wepKeyStrings[1]));
                    Log.d(TAG, "[WEP KEY 2]" + maskSecret(wepKeyStrings[2]));
                    Log.d(TAG, "[WEP KEY 3]" + maskSecret(wepKeyStrings[3]));
                } catch (Exception e1) {
                    Log.e(TAG, "Could not write to ReadConfigLog.txt" + e1.getMessage());
                }
                // Looks up the same nested class and fields as the writers, plus client_cert and
                // private_key.
                try {
                    Field wcAnonymousIdentityField = null;
                    Field wcCaCertField = null;
                    Field wcClientCertField = null;

                    Field wcEapField = null;
                    Field wcIdentityField = null;
                    Field wcPasswordField = null;
                    Field wcPhase2Field = null;
                    Field wcPrivateKeyField = null;
                    boolean invalidAccess = false;

                    Class<?> wcClass = null;
                    Class<?>[] classList = WifiConfiguration.class.getClasses();
                    for (Class<?> aclass : classList) {
                        if (aclass.getName().equals(INT_ENTERPRISEFIELD_NAME)) {
                            wcClass = aclass;
                            break;
                        }
                    }

                    if (wcClass == null) {
                        invalidAccess = true;
                    }
                    Method getValueMethod = null;
                    Field[] wcFields = WifiConfiguration.class.getFields();
                    for (Field fld : wcFields) {
                        String varName = fld.getName();

                        if (varName.trim().equals(INT_ANONYMOUS_IDENTITY)) {
                            wcAnonymousIdentityField = fld;
                        } else if (varName.trim().equals(INT_CA_CERT)) {
                            wcCaCertField = fld;
                        } else if (varName.trim().equals(INT_CLIENT_CERT)) {
                            wcClientCertField = fld;
                        } else if (varName.trim().equals(INT_EAP)) {
                            wcEapField = fld;
                        } else if (varName.trim().equals(INT_IDENTITY)) {
                            wcIdentityField = fld;
                        } else if (varName.trim().equals(INT_PASSWORD)) {
                            wcPasswordField = fld;
                        } else if (varName.trim().equals(INT_PHASE2)) {
                            wcPhase2Field = fld;
                        } else if (varName.trim().equals(INT_PRIVATE_KEY)) {
                            wcPrivateKeyField = fld;
                        }

                    }

                    if (!invalidAccess) {
                        Method[] wcmEnterpriseMethodList = wcClass.getMethods();

                        for (Method method : wcmEnterpriseMethodList) {
                            String methodName = method.getName();
                            String methodNameTrimmed = methodName.trim();

                            // Takes the first method named "value" as the getter and stops
                            // looking, unlike the writers, which keep the last setValue.
                            if (methodNameTrimmed.equals("value")) {
                                getValueMethod = method;
                                break;
                            }

                        }
                    }

                    // Each field is read through the getter when EnterpriseField exists; in the
                    // direct-string case the value is read but not logged.
                    if (!invalidAccess) {
                        String eap = (String) getValueMethod.invoke(wcEapField.get(wi));
                        Log.d("WifiPreference", "[EAP METHOD]" + eap);
                    } else {
                        String eap = (String) wcEapField.get(wi);
                    }
                    if (!invalidAccess) {
                        String phase2 = (String) getValueMethod.invoke(wcPhase2Field.get(wi));
                        Log.d("WifiPreference", "[EAP PHASE 2 AUTHENTICATION]" + phase2);
                    } else {
                        String phase2 = (String) wcPhase2Field.get(wi);
                    }
                    if (!invalidAccess) {
                        String anoid = (String) getValueMethod.invoke(wcAnonymousIdentityField.get(wi));
                        Log.d("WifiPreference", "[EAP ANONYMOUS IDENTITY]" + anoid);
                    } else {
                        String anoid = (String) wcAnonymousIdentityField.get(wi);
                    }
                    if (!invalidAccess) {
                        String cacert = (String) getValueMethod.invoke(wcCaCertField.get(wi));
                        Log.d("WifiPreference", "[EAP CA CERTIFICATE]" + cacert);
                    } else {
                        String cacert = (String) wcCaCertField.get(wi);
                    }
                    // The private key, identity and password reads also check that their fields
                    // were found.
                    if (!invalidAccess && wcPrivateKeyField != null) {
                        String private_key = (String) getValueMethod.invoke(wcPrivateKeyField.get(wi));
                        Log.d("WifiPreference", "[EAP PRIVATE KEY]" + private_key);
                    } else if (wcPrivateKeyField != null) {
                        String private_key = (String) wcPrivateKeyField.get(wi);
                    }
                    if (!invalidAccess && wcIdentityField != null) {
                        String ident = (String) getValueMethod.invoke(wcIdentityField.get(wi));
                        Log.d("WifiPreference", "[EAP IDENTITY]" + ident);
                    } else {
                        String ident = (String) wcIdentityField.get(wi);
                    }
                    if (!invalidAccess && wcPasswordField != null) {
                        String passwd = (String) getValueMethod.invoke(wcPasswordField.get(wi));
                        Log.d("WifiPreference", "[EAP PASSWORD]" + maskSecret(passwd));
                    } else {
                        String passwd = (String) wcPasswordField.get(wi);
                    }
                    if (!invalidAccess) {
                        String clientcert = (String) getValueMethod.invoke(wcClientCertField.get(wi));
                        Log.d("WifiPreference", "[EAP CLIENT CERT]" + clientcert);
                    } else {
                        String clientcert = (String) wcClientCertField.get(wi);
                    }
                }
                catch (Exception e1) {
                    e1.printStackTrace();
                    Log.e("WifiPreference", "Could not write to ReadConfigLog.txt" + e1.getMessage());
                }
            }
        }
    }

    /**
     * Builds a fresh hidden PEAP profile at priority 40 and writes the credentials by the same
     * reflective scheme as hackEapConfig, but with fixed priority and cipher sets. It then turns
     * Wi-Fi on, adds the profile, saves and enables it.
     */
    void saveEapConfig(Context ctx, String username, String password) {
        WifiConfiguration wc = new WifiConfiguration();
        wc.SSID = String.format("\"%s\"", PREF_SSID_PEAP);
        wc.priority = 40;
        wc.hiddenSSID = true;
        // Each bit set is cleared before setting, so exactly the listed options end up allowed.
        wc.allowedKeyManagement.clear();
        // Both IEEE8021X and WPA_EAP are allowed, along with every listed group and pairwise
        // cipher.
        wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
        wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
        wc.allowedGroupCiphers.clear();
        wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
        wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        wc.allowedPairwiseCiphers.clear();
        wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        wc.allowedProtocols.clear();
        wc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        wc.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        try {
            Field wcAnonymousIdentityField = null;
            Field wcCaCertField = null;
            Field wcEapField = null;
            Field wcIdentityField = null;
            Field wcPasswordField = null;
            Field wcPhase2Field = null;

            boolean invalidAccess = false;

            Class<?> wcClass = null;
            Class<?>[] classList = WifiConfiguration.class.getClasses();
            for (Class<?> aClass : classList) {
                if (aClass.getName().equals(INT_ENTERPRISEFIELD_NAME)) {
                    wcClass = aClass;
                    break;
                }
            }

            if (wcClass == null) {
                invalidAccess = true;
            }
            Method setValueMethod = null;
            Field[] wcFields = WifiConfiguration.class.getFields();
            for (Field fld : wcFields) {
                String varName = fld.getName();

                if (varName.equals(INT_ANONYMOUS_IDENTITY)) {
                    wcAnonymousIdentityField = fld;
                } else if (varName.equals(INT_CA_CERT)) {
                    wcCaCertField = fld;
                } else if (varName.equals(INT_EAP)) {
                    wcEapField = fld;
                } else if (varName.equals(INT_IDENTITY)) {
                    wcIdentityField = fld;
                } else if (varName.equals(INT_PASSWORD)) {
                    wcPasswordField = fld;
                } else if (varName.equals(INT_PHASE2)) {
                    wcPhase2Field = fld;
                }
            }


            if (!invalidAccess) {
                Method[] wcmEnterpriseMethodList = wcClass.getMethods();
                for (Method method : wcmEnterpriseMethodList) {
                    String methodName = method.getName();
                    String methodNameTrimmed = methodName.trim();
                    if (methodNameTrimmed.equals("setValue")) {
                        setValueMethod = method;
                    }
                }
            }

            Object eap = wcEapField.get(wc);

            if (!invalidAccess) {
                setValueMethod.invoke(eap, "PEAP");
            } else {

                wcEapField.set(wc, "PEAP");
            }

            Object phase2 = wcPhase2Field.get(wc);
            if (!invalidAccess) {
                //Set to empty
                setValueMethod.invoke(phase2, "");
            } else {
                //Set to empty
                wcPhase2Field.set(wc, "");
            }

            //Set username
            Object userName = wcAnonymousIdentityField.get(wc);
            if (!invalidAccess) {
                setValueMethod.invoke(userName, username);
            } else {
                wcAnonymousIdentityField.set(wc, username);
            }

            //Set ca cert to empty
            Object caCert = wcCaCertField.get(wc);
            if (!invalidAccess) {
                setValueMethod.invoke(caCert, "");
            } else {
                wcCaCertField.set(wc, "");
            }

            //Set Identity
            Object idn = wcIdentityField.get(wc);
            if (!invalidAccess) {
                setValueMethod.invoke(idn, username);
            } else {
                wcIdentityField.set(wc, username);
            }

            //Set Password
            Object passWord = wcPasswordField.get(wc);
            if (!invalidAccess) {
                setValueMethod.invoke(passWord, password);
            } else {
                wcPasswordField.set(wc, password);
            }

            try {

                Field adhocSSIDField = WifiConfiguration.class.getField("adhocSSID");
                Field frequencyField = WifiConfiguration.class.getField("frequency");

                adhocSSIDField.setBoolean(wc, false);
                frequencyField.setInt(wc, 2462);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // A reflection failure is only printed; the profile is still added below with whatever
            // credentials were written.
            e.printStackTrace();
        }

        WifiManager wfm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on first because profiles are added through the WifiManager.
        wfm.setWifiEnabled(true);

        // addNetwork returns the new network ID, or -1 when the platform rejects the profile.
        int res = wfm.addNetwork(wc);
        Log.d("WifiPreference", "add Network returned " + res);
        // The false argument enables this profile without disabling the others.
        boolean b = wfm.enableNetwork(wc.networkId, false);
        Log.d("WifiPreference", "enableNetwork returned " + b);

        // The configuration is saved between the two enable calls.
        boolean c = wfm.saveConfiguration();
        Log.d("WifiPreference", "Save configuration returned " + c);

        // The true argument disables every other network, so the device tries this profile next.
        boolean d = wfm.enableNetwork(res, true);
        Log.d("WifiPreference", "enableNetwork returned " + d);
    }
}
