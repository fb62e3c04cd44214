/*
 * Runs the seamless Wi-Fi screens against a local backend and a captive portal, both started once
 * for the class on free ports, with their URLs passed in system properties. register takes a
 * device through the registration and login screens. The tests then subscribe and unsubscribe,
 * connect by saving an enterprise Wi-Fi profile, and log in at the portal on the open hotspot.
 * waitFor polls while idling the main looper. Backend data outlives each test, so every test
 * registers its own ANDROID_ID to get a fresh installation.
 */
package id.co.cyrezo.movin.internet.seamless;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.internet.WifiConnectActivity;
import id.co.cyrezo.movin.internet.WifiLoginService;
import id.co.cyrezo.movin.libs.TripleDes;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.manager.WifiConnectionManager;
import id.co.cyrezo.movin.model.InstallationModel;
import id.co.cyrezo.movin.register.LoginActivity;
import id.co.cyrezo.movin.register.RegisterProcessActivity;

import movin.backend.MovinBackend;
import movin.portal.WifiPortal;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Seamless Wi-Fi: a registered device subscribes and unsubscribes against the backend stand-in;
 * on the open hotspot it logs in at the portal stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SeamlessActivityTest {
    /**
     * Static because one backend and one portal serve every test in the class, between BeforeClass
     * and AfterClass.
     */
    private static MovinBackend backend;
    private static WifiPortal portal;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = MovinBackend.start(0);
        // register later uses this subscriber number as the phone number.
        backend.addSubscriber("0221234567", "budi@example.com");
        System.setProperty("movin.server", backend.getUrl());
        portal = WifiPortal.start(0);
        System.setProperty("movin.portal", portal.getUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("movin.server");
        portal.stop();
        System.clearProperty("movin.portal");
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls for up to 250 rounds of 20 ms, idling the main looper each round so UI callbacks
        // run. The final call is asserted, so a timeout fails the test instead of passing
        // silently.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private static Intent next(final Activity activity) throws Exception {
        // Each registration screen finishes once it has started the next one, so the intent it
        // started is the next screen to build.
        waitFor(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Registers the device and signs in as the app does; gives the installation's id. */
    private static String register(Application app, String androidId) throws Exception {
        // A distinct ANDROID_ID per test gives each test its own installation on the shared
        // backend.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        // Location permissions are granted before any activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the device registers and signs in as the app does
        RegisterProcessActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), "", "", "", "noPSTNLogin", "0221234567");
        // The intent the app started is the registration process screen, built next from that
        // intent.
        Intent process = shadowOf(app).getNextStartedActivity();
        Intent login = next(Robolectric.buildActivity(RegisterProcessActivity.class, process).setup().get());
        next(Robolectric.buildActivity(LoginActivity.class, login).setup().get());
        // The installation ID read from the session after login is what the backend records are
        // keyed by.
        return String.valueOf(SessionManager.getInstallation().getId());
    }

    @Test
    public void subscribeAndUnsubscribe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final String installationId = register(app, "device-9");
        // the seamless profile from an earlier subscription
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration profile = new WifiConfiguration();
        // WifiConfiguration keeps the SSID in double quotes. Unsubscribing must remove this
        // profile, which the last assertion checks.
        profile.SSID = "\"seamless@wifi.id\"";
        wifiManager.addNetwork(profile);

        final SeamlessActivity seamless = Robolectric.buildActivity(SeamlessActivity.class).setup().get();
        final TextView status = seamless.findViewById(R.id.seamless_Stat);
        seamless.findViewById(R.id.seamless_subscribe_btn).performClick();
        // Subscribing is checked first on the backend, then on the status text, which may update
        // later.
        waitFor(() -> "active".equals(backend.getInstallation(installationId).optString("wifiStatus")));
        waitFor(() -> seamless.getString(R.string.status_name_subscribe).equals(status.getText().toString()));
        assertEquals(InstallationModel.WifiStatus.active, SessionManager.getInstallation().getWifiStatus());
        // The issued Wi-Fi user name is the phone number, a dot, the installation ID and a fixed
        // domain.
        assertEquals(SessionManager.getInstallation().getWifiUsername(), "0221234567." + installationId + "@vpn.movin");

        // on the next visit the connect button is there, with the Wi-Fi account from the server
        seamless.onResume();
        // Resuming syncs with the backend, and the sync brings back the account's crmId.
        waitFor(() -> SessionManager.getInstallation().getWifiCrmId() != null);

        // With an active subscription the same button unsubscribes and asks for confirmation
        // first; the positive button confirms.
        seamless.findViewById(R.id.seamless_subscribe_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "inactive".equals(backend.getInstallation(installationId).optString("wifiStatus")));
        waitFor(() -> seamless.getString(R.string.status_name_unsubscribe).equals(status.getText().toString()));
        // Unsubscribing also writes "inactive" under the "seamless" preference and enables the
        // button again.
        assertEquals("inactive", PreferenceManager.getDefaultSharedPreferences(app).getString("seamless", null));
        assertTrue(seamless.findViewById(R.id.seamless_subscribe_btn).isEnabled());
        assertTrue(wifiManager.getConfiguredNetworks().isEmpty());
    }

    @Test
    public void connectSavesTheProfileWithTheIssuedAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final String installationId = register(app, "device-10");
        SeamlessActivity seamless = Robolectric.buildActivity(SeamlessActivity.class).setup().get();
        seamless.findViewById(R.id.seamless_subscribe_btn).performClick();
        waitFor(() -> "active".equals(backend.getInstallation(installationId).optString("wifiStatus")));
        // connect waits for the account's confirmation (crmId), which the next sync brings
        seamless.onResume();
        waitFor(() -> SessionManager.getInstallation().getWifiCrmId() != null);

        final WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Scan results carry the SSID without the quotes a WifiConfiguration uses.
        ScanResult network = new ScanResult();
        network.SSID = "seamless@wifi.id";
        shadowOf(wifiManager).setScanResults(Collections.singletonList(network));
        seamless.findViewById(R.id.connectseamleass_button).performClick();
        // The connect screen is built from the intent the seamless screen started, since
        // Robolectric does not launch it by itself.
        Robolectric.buildActivity(WifiConnectActivity.class, shadowOf(seamless).getNextStartedActivity()).setup();
        waitFor(() -> !wifiManager.getConfiguredNetworks().isEmpty());

        // The saved profile must use PEAP with the user name the backend issued as its identity.
        WifiEnterpriseConfig profile = wifiManager.getConfiguredNetworks().get(0).enterpriseConfig;
        assertEquals(WifiEnterpriseConfig.Eap.PEAP, profile.getEapMethod());
        assertEquals(backend.getInstallation(installationId).getString("wifiUsername"), profile.getIdentity());
        // the password registration sent, a 256-bit key
        String sent = new TripleDes("TRIPLE_DES_KEY_PLACEHOLDER").decrypt(backend.getInstallation(installationId).getString("wifiPassword"));
        // The profile holds the same plain password that the backend keeps encrypted.
        assertEquals(sent, profile.getPassword());
        assertEquals(43, sent.length());
    }

    /** Connect on the open hotspot, the portal's login run as the app starts it; gives isLoggedIn. */
    private static boolean connectOnTheOpenHotspot(Application app, SeamlessActivity seamless) throws Exception {
        // Clearing earlier broadcasts and started services means the waits below only see this
        // connect attempt.
        shadowOf(app).clearBroadcastIntents();
        shadowOf(app).clearStartedServices();
        seamless.findViewById(R.id.connectseamleass_button).performClick();
        Robolectric.buildActivity(WifiConnectActivity.class, shadowOf(seamless).getNextStartedActivity()).setup();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        // Robolectric only records a started service, so the test builds WifiLoginService from the
        // recorded intent and runs startCommand itself.
        Robolectric.buildService(WifiLoginService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The login service reports its outcome with a "wifiLoginResult" broadcast; isLoggedIn is
        // read after it.
        waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "wifiLoginResult".equals(i.getAction())));
        return WifiConnectionManager.isLoggedIn(app);
    }

    @Test
    public void connectOnTheOpenHotspotLogsInAtThePortal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final String installationId = register(app, "device-11");
        SeamlessActivity seamless = Robolectric.buildActivity(SeamlessActivity.class).setup().get();
        seamless.findViewById(R.id.seamless_subscribe_btn).performClick();
        waitFor(() -> "active".equals(backend.getInstallation(installationId).optString("wifiStatus")));
        seamless.onResume();
        waitFor(() -> SessionManager.getInstallation().getWifiCrmId() != null);
        // only the open hotspot is seen, and the device is on it
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ScanResult network = new ScanResult();
        // The only network in the scan is the open hotspot, and the connection info and network
        // state below put the device on it and connected.
        network.SSID = "disabled@wifi.id";
        shadowOf(wifiManager).setScanResults(Collections.singletonList(network));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("disabled@wifi.id");
        shadowOf(wifiManager).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));

        // The portal account shares the phone number and installation ID with the issued Wi-Fi
        // user name but has a different domain.
        String user = "0221234567." + installationId + "@isp.movin";
        // The portal is given the installation's decrypted password, so the app's login must
        // succeed.
        portal.addAccount(user, new TripleDes("TRIPLE_DES_KEY_PLACEHOLDER").decrypt(SessionManager.getInstallation().getWifiPassword()));
        assertTrue(connectOnTheOpenHotspot(app, seamless));
        assertTrue(portal.isLoggedIn(user));

        // Replacing the account's password makes the app's login fail, and isLoggedIn must then
        // report false.
        portal.addAccount(user, "changed");
        assertFalse(connectOnTheOpenHotspot(app, seamless));
    }
}
