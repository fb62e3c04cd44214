/*
 * Logs in to a local WifiPortal through WifiConnectionManager.startLogin and WifiLoginService,
 * then checks the listener's outcome and the portal's login state. One portal serves the whole
 * class on a free port with a single account, and its URL reaches the app through the movin.portal
 * system property. login() starts the login, builds the service that Robolectric recorded as
 * started, and polls until the listener reports. The portal is expected to see the login under the
 * @isp.movin name even though startLogin is given the @vpn.movin name.
 */
package id.co.cyrezo.movin.internet;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import id.co.cyrezo.movin.manager.WifiConnectionManager;

import movin.portal.WifiPortal;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hotspot portal login: WifiConnectionManager.startLogin through WifiLoginService to the portal
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiLoginTest {
    private static WifiPortal portal;

    @BeforeClass
    public static void startPortal() throws Exception {
        portal = WifiPortal.start(0);
        portal.addAccount("0221234567.7@isp.movin", "s3cret");
        System.setProperty("movin.portal", portal.getUrl());
    }

    @AfterClass
    public static void stopPortal() {
        portal.stop();
        System.clearProperty("movin.portal");
    }

    /** Logs in as the app does and gives "ok" or "refused" as the listener hears it. */
    private static String login(Application app, String password) throws Exception {
        // Every listener call is collected so the test can assert that exactly one arrived; a
        // duplicate result would fail the size check.
        final List<String> results = new ArrayList<>();
        WifiConnectionManager.startLogin(app, "0221234567.7@vpn.movin", password, true, new WifiConnectionManager.OnWifiLoginListener() {
            @Override
            public void onLoginSucceed(Intent successIntent) {
                results.add("ok");
            }

            @Override
            public void onLoginFailed(Intent errIntent) {
                results.add("refused");
            }
        });
        // Under Robolectric, starting a service only records the intent, so the test builds
        // WifiLoginService from that recorded intent and runs onStartCommand itself.
        Robolectric.buildService(WifiLoginService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Up to 250 rounds of 20 ms, idling the looper so results posted to the main thread reach
        // the listener.
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void logsInWithTheRightPassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The wrong password is tried first and must leave no session on the portal, so the later
        // success cannot come from an earlier login.
        assertEquals("refused", login(app, "wrong"));
        assertFalse(portal.isLoggedIn("0221234567.7@isp.movin"));

        assertEquals("ok", login(app, "s3cret"));
        assertTrue(portal.isLoggedIn("0221234567.7@isp.movin"));
    }
}
