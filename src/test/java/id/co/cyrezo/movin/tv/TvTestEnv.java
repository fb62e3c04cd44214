/*
 * Builds the shared fixture for the TV screen tests under Robolectric. startBackend runs a
 * MovinBackend seeded with TV programs. initApp stores installation 42 and points ConfigManager,
 * ApiManager and SessionManager at that backend. bindService registers TvRemoteService so the
 * screens' bindService calls get its binder, and stbOnline and stbOffline add the box to the DLNA
 * LAN and take it off. The calls go in that order, since initApp needs the backend's URL. All
 * waiting goes through await, which drives the main looper while real time passes.
 */
package id.co.cyrezo.movin.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.strongloop.android.loopback.LocalInstallation;
import com.talletia.iptvclient.android.androidsdk.SDKDLNAMgr;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.DLNAObjectFactory;

import id.co.cyrezo.movin.manager.ApiManager;
import id.co.cyrezo.movin.manager.ConfigManager;
import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.tv.manager.IPTVDLNAMgr;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import movin.backend.MovinBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: the backend stand-in with TV sections, the app's session, the remote service as
 * the TV screens bind it, and a set-top box on the DLNA stand-in's LAN.
 */
final class TvTestEnv {
    /**
     * Passed on as the system property sdk.3DESKey; its 24 characters match the key length of
     * three-key Triple DES.
     */
    static final String DES_KEY = "0123456789ABCDEFGHIJKLMN";
    /** The box whose MAC (colons dropped, other case) occurs in PairUseeTVActivity's pairing id. */
    static final String STB_UDN = "uuid:stb-living-room";
    static final String STB_MAC = "04:95:73:8B:31:C5";

    private TvTestEnv() {
    }

    static MovinBackend startBackend() throws Exception {
        // Seeds four programs over three sections, two of them in News.
        MovinBackend backend = MovinBackend.start(0);
        backend.addTvProgram("News", "Morning News", "P1", "12", "News One");
        backend.addTvProgram("News", "World Report", "P2", "12", "News One");
        backend.addTvProgram("Movies", "Night Movie", "P3", "20", "Cinema");
        backend.addTvProgram("Surprize me!", "Lucky Pick", "P4", "30", "Random");
        return backend;
    }

    /** The app's managers as MovinApplication starts them, pointed at the backend, with installation 42 registered. */
    static Application initApp(MovinBackend backend) {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the installation is stored before the managers below
        // start.
        app.getSharedPreferences(LocalInstallation.SHARED_PREFERENCES_NAME, 0).edit()
                .putString("installation", "{\"id\":\"42\",\"deviceId\":\"device-42\"}").commit();
        // Both properties are set before the init calls, so they are already in place when the
        // managers start.
        System.setProperty("movin.server", backend.getUrl());
        System.setProperty("sdk.3DESKey", DES_KEY);
        ConfigManager.init(app);
        ApiManager.init(app);
        SessionManager.init(app);
        return app;
    }

    /** Creates the remote service and lets the screens' bindService reach it. */
    static TvRemoteService bindService(Application app) {
        // Robolectric builds the service and runs its onCreate.
        TvRemoteService service = Robolectric.setupService(TvRemoteService.class);
        // From here, a bindService for this component receives this binder. onBind is called only
        // once, with a null intent, so every binding shares what it returned.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TvRemoteService.class), service.onBind(null));
        return service;
    }

    /** Starts DLNA as the service does after login and puts the box online. */
    static DLNAObjectFactory.Device stbOnline(Application app) throws InterruptedException {
        IPTVDLNAMgr.getInstance().init(app);
        DLNAObjectFactory.Device stb = DLNAObjectFactory.deviceOnline(new DLNAObjectFactory.Device(STB_UDN, STB_MAC, "Living room", false));
        // Fails with an AssertionError if the SDK lists no renderer within 10 s.
        await(() -> !SDKDLNAMgr.getInstance().getDMRList().isEmpty());
        return stb;
    }

    /** Takes the box off the LAN and lets the SDK's DLNA init time out (it stays up), so no test leaves it half started. */
    static void stbOffline() {
        DLNAObjectFactory.deviceOffline(STB_UDN);
        // Moves the main looper's clock 6 s ahead in one step and runs the tasks that fall due in
        // that span, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds (10 s at most). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, so the 10 s bound holds however far the looper's clock
        // has moved.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each pass moves the looper clock 10 ms, then sleeps 10 ms, so work on other threads
            // gets real time while posted tasks fall due at the same rate. A condition that is
            // already true returns without any idling.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
