/*
 * Drives StartSpeedTestActivity under Robolectric against a MovinBackend that is shared by the
 * whole class. The class setup publishes the backend's URL through the "movin.server" system
 * property before any activity is built, and the class teardown clears it again. Tests poll with
 * waitFor, which idles the main looper between sleeps so results posted from background work get
 * delivered. The first test signs in, stores an installation, fakes a Wi-Fi connection, and checks
 * the measured results and the subscriber's device list. The second test points the API at a
 * stopped server to force a failure.
 */
package id.co.cyrezo.movin.phone.speedtest;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.strongloop.android.loopback.AccessToken;
import com.strongloop.android.loopback.LocalInstallation;
import com.strongloop.android.loopback.UserRepository;

import id.co.cyrezo.movin.R;
import id.co.cyrezo.movin.manager.ApiManager;
import id.co.cyrezo.movin.manager.ConfigManager;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.model.UserModel;

import movin.backend.MovinBackend;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The speed test screen against the backend stand-in (the test server).
 */
@RunWith(RobolectricTestRunner.class)
public class StartSpeedTestActivityTest {
    private static MovinBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = MovinBackend.start(0);
        // The first test expects "Loopback Net" and "Jakarta" as the ISP name and location, and
        // both come from this entry.
        backend.addNetwork("127.", "Loopback Net", "Jakarta");
        // This must be set before any activity or manager reads the server address, which is why
        // it happens at class setup.
        System.setProperty("movin.server", backend.getUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("movin.server");
    }

    /** ButterKnife's click debouncing is static: a click's re-enable left unrun must not leak into other tests. */
    @After
    public void enableClicks() throws Exception {
        // The static "enabled" flag is forced back to true through reflection, because no public
        // way to reset it is used here.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about 5 seconds in all. Each pass idles the main
     * looper so posted callbacks run. The final assert fails the test if the condition never
     * became true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static double number(TextView text) {
        // Takes the first decimal number in the text and accepts either a dot or a comma, so "12,5
        // Mbps" gives 12.5. A bare "12" has no fractional part and fails the assert, with the text
        // as the message.
        Matcher m = Pattern.compile("(\\d+)[.,](\\d+)").matcher(text.getText());
        assertTrue(text.getText().toString(), m.find());
        return Double.parseDouble(m.group(1) + "." + m.group(2));
    }

    private static StartSpeedTestActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs the activity through create, start and resume, so its views are bound when
        // this returns.
        return Robolectric.buildActivity(StartSpeedTestActivity.class, new Intent(app, StartSpeedTestActivity.class)).setup().get();
    }

    @Test
    public void startMeasuresAgainstTheServerAndListsTheSubscribersDevices() throws Exception {
        // a signed-in installation of subscriber 0221234567, on a Wi-Fi network with two other devices
        Application app = RuntimeEnvironment.getApplication();
        // The nanoTime suffix gives each run a fresh email, so a user added earlier to the shared
        // backend cannot clash with this one.
        String email = "speed" + System.nanoTime() + "@example.com";
        String installationId = backend.addInstallation(backend.addUser(email, "secret", "Budi"), "device-1");
        backend.activate(installationId, "0221234567", "6281234");
        backend.addDevice("0221234567", "STB", "192.168.1.20");
        backend.addDevice("0221234567", "Laptop", "192.168.1.21");
        // A one-element array lets the anonymous callback set a flag that the lambda in waitFor
        // then reads.
        final boolean[] loggedIn = {false};
        ApiManager.getUserRepository().loginUser(email, "secret", new UserRepository.LoginCallback<UserModel>() {
            @Override
            public void onSuccess(AccessToken token, UserModel currentUser) {
                loggedIn[0] = true;
            }

            @Override
            public void onError(Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitFor(() -> loggedIn[0]);
        // The installation JSON is written into LocalInstallation's preferences before
        // SessionManager.init, so the session picks up this installation id and subscriber.
        // Calling init first would miss it.
        app.getSharedPreferences(LocalInstallation.SHARED_PREFERENCES_NAME, 0).edit()
                .putString("installation", "{\"id\":\"" + installationId + "\",\"subscriberId\":\"0221234567\"}").commit();
        SessionManager.init(app);
        // The fake Wi-Fi SSID and IP address are what the activity shows as ssidName and ispIP,
        // checked below.
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("IndiHome-123");
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("192.168.1.10"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);

        final StartSpeedTestActivity activity = start();
        activity.btnStart.performClick();
        // This is checked right after the click, before any waiting, so the running layout must
        // appear synchronously.
        assertEquals(View.VISIBLE, activity.layoutDataRunning.getVisibility());
        final ListDeviceClient devices = (ListDeviceClient) activity.rvDeviceConnect.getAdapter();
        // Waits for both the finish section and the two devices added to the backend, since either
        // one may arrive first.
        waitFor(() -> activity.layoutSectionFinish.getVisibility() == View.VISIBLE && devices.getItemCount() == 2);

        assertEquals("IndiHome-123", activity.ssidName.getText().toString());
        assertEquals("192.168.1.10", activity.ispIP.getText().toString());
        assertEquals("Loopback Net", activity.ispName.getText().toString());
        assertEquals("Jakarta", activity.ispLocation.getText().toString());
        assertEquals(View.GONE, activity.layoutDataRunning.getVisibility());
        assertTrue(number(activity.txtPing) > 0);
        assertTrue(number(activity.txtDownload) > 0);
        assertTrue(number(activity.txtUpload) > 0);
        // Measuring and laying out the RecyclerView makes it create child views. Without this step
        // getChildAt returns nothing to inspect.
        activity.rvDeviceConnect.measure(0, 0);
        activity.rvDeviceConnect.layout(0, 0, 360, 640);
        assertEquals("STB", ((TextView) activity.rvDeviceConnect.getChildAt(0).findViewById(R.id.list_device_name)).getText().toString());
        assertEquals("192.168.1.21", ((TextView) activity.rvDeviceConnect.getChildAt(1).findViewById(R.id.tv_ip_address)).getText().toString());

        // test again: back to the start section
        activity.findViewById(R.id.btn_start_more).performClick();
        assertEquals(View.VISIBLE, activity.layoutSectionStart.getVisibility());
        assertEquals(View.GONE, activity.layoutSectionFinish.getVisibility());
    }

    @Test
    public void aFailedTransferShowsAnErrorNotResults() throws Exception {
        // A backend is started and immediately stopped, which yields a URL where nothing is
        // listening.
        MovinBackend gone = MovinBackend.start(0);
        gone.stop();
        // Setting the static API address makes every request from the activity fail to connect.
        ConfigManager.API_URL = gone.getUrl() + "/api";
        final StartSpeedTestActivity activity = start();
        activity.btnStart.performClick();
        // Any dialog counts as the error signal here.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        assertEquals(View.VISIBLE, activity.layoutSectionStart.getVisibility());
        assertEquals(View.GONE, activity.layoutDataRunning.getVisibility());
        assertEquals(View.GONE, activity.layoutSectionFinish.getVisibility());
        // An empty download text shows that no result was written after the failure.
        assertEquals("", activity.txtDownload.getText().toString());
    }
}
