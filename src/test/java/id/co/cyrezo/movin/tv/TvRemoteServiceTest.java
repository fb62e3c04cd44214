package id.co.cyrezo.movin.tv;

import static id.co.cyrezo.movin.tv.TvTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talletia.iptvclient.android.androidsdk.SDKDLNAMgr;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.DLNAObjectFactory;
import com.talletia.iptvclient.android.androidsdk.operation.dlna.bean.DLNAEvent;

import id.co.cyrezo.movin.manager.SessionManager;
import id.co.cyrezo.movin.tv.manager.IPTVDLNAMgr;

import iptvserver.PortalServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import movin.backend.MovinBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The SDK login of the TV remote and the renderers it then tracks, with the portal and DLNA
 * stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class TvRemoteServiceTest {
    private MovinBackend backend;
    private PortalServer portal;
    private Application app;
    private TvRemoteService service;

    @Before
    public void setUp() throws Exception {
        backend = TvTestEnv.startBackend();
        app = TvTestEnv.initApp(backend);
        portal = new PortalServer(0, TvTestEnv.DES_KEY);
        // Built from the portal's actual port, since port 0 picks a random one.
        System.setProperty("sdk.HomePage", "http://127.0.0.1:" + portal.getPort() + "/");
        portal.addUser("movin-42", "1");
        // Clears any renderer pairing left on the static SDK manager by an earlier test.
        SDKDLNAMgr.getInstance().setPairDMR(null);
        service = TvTestEnv.bindService(app);
    }

    @After
    public void tearDown() {
        // The service is destroyed first, and the devices go offline, before the servers it talks
        // to are stopped.
        service.onDestroy();
        // Only pairedRendererIsSelectedAndAnnounced brings this device online, but it is taken
        // offline after every test.
        DLNAObjectFactory.deviceOffline("uuid:stb-bedroom");
        TvTestEnv.stbOffline();
        portal.stop();
        backend.stop();
    }

    /** LoginUseeTVActivity logs in as the installation through the service and opens the remote. */
    @Test
    public void loginOpensTheRemote() throws Exception {
        LoginUseeTVActivity activity = Robolectric.setupActivity(LoginUseeTVActivity.class);
        await(activity::isFinishing);
        assertEquals(TvRemoteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The request list is the failure message, so a failed check shows which portal paths were
        // called.
        assertTrue(portal.requests.toString(), portal.requests.contains("/bms/usertoken"));
        assertTrue(TvRemoteService.isLoggedIn);
    }

    /** The remote, with no session, asks LoginUseeTVActivity for one; a refused login closes it. */
    @Test
    public void remoteAsksForLoginAndARefusalClosesIt() throws Exception {
        // With the user now added with "2", the login made by the activity is refused, as the
        // closing remote shows.
        portal.addUser("movin-42", "2");
        // Clearing the static flag is what makes the remote ask for a login.
        TvRemoteService.isLoggedIn = false;
        TvRemoteActivity remote = Robolectric.setupActivity(TvRemoteActivity.class);
        await(() -> shadowOf(remote).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadowOf(remote).getNextStartedActivityForResult();
        assertEquals(LoginUseeTVActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(BaseTVActivity.REQ_LOGIN, asked.requestCode);
        ActivityController<LoginUseeTVActivity> login = Robolectric.buildActivity(LoginUseeTVActivity.class, asked.intent);
        // The calling activity is set before setup so that the login screen reports a result to
        // the remote instead of opening a remote of its own.
        shadowOf(login.get()).setCallingActivity(remote.getComponentName());
        login.setup();
        await(login.get()::isFinishing);
        // Passes the login screen's result code back to the remote by hand; the refusal must make
        // the remote finish.
        shadowOf(remote).receiveResult(asked.intent, shadowOf(login.get()).getResultCode(), null);
        assertTrue(remote.isFinishing());
    }

    /** A refused login is reported as such to the screen waiting for it. */
    @Test
    public void refusedLoginIsNotLoggedIn() throws Exception {
        // The listener may be called from another thread while await polls, hence a copy-on-write
        // list.
        final List<Boolean> results = new CopyOnWriteArrayList<>();
        service.setListener(new TvRemoteService.OnTvRemoteListener() {
            @Override
            public void onLoginResult(boolean result) {
                results.add(result);
            }

            @Override
            public void onDevicePaired() {
            }
        });
        // true only says that the login was started; the outcome arrives later through
        // onLoginResult.
        assertTrue(service.initSDKLogin("movin-42", "2"));
        await(() -> !results.isEmpty());
        assertEquals(Boolean.FALSE, results.get(0));
        assertEquals(false, TvRemoteService.isLoggedIn);
    }

    /** After login the renderer named by the paired id (MAC at its start, other case) is selected and announced. */
    @Test
    public void pairedRendererIsSelectedAndAnnounced() throws Exception {
        // The paired id starts with the box's MAC in upper case and without separators, so
        // matching must ignore case and format.
        SessionManager.setPairedDMRDeviceId("0495738B31C5-LIVINGROOM");
        final List<DLNAEvent> events = new CopyOnWriteArrayList<>();
        // Collects the device-state broadcasts that the service sends.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add((DLNAEvent) intent.getSerializableExtra("event"));
            }
        }, new IntentFilter(TvRemoteService.ARG_DLNA_DEVSTATE));

        assertTrue(service.initSDKLogin("movin-42", "1"));
        // Devices are brought online only after the login has completed.
        await(() -> portal.requests.contains("/bms/usertoken") && TvRemoteService.isLoggedIn);
        DLNAObjectFactory.deviceOnline(new DLNAObjectFactory.Device(TvTestEnv.STB_UDN, TvTestEnv.STB_MAC, "Living room", false));
        // A second renderer whose MAC does not match, so that the selection has to choose.
        DLNAObjectFactory.deviceOnline(new DLNAObjectFactory.Device("uuid:stb-bedroom", "aa:bb:cc:dd:ee:ff", "Bedroom", false));

        // Waits until both renderers are listed and at least one event has been broadcast.
        await(() -> IPTVDLNAMgr.getInstance().getDMRList().size() == 2 && !events.isEmpty());
        assertEquals("dlna.device.online", events.get(events.size() - 1).getEvent());
        // The renderer chosen is the one whose MAC starts the paired id, not the bedroom box.
        assertEquals(TvTestEnv.STB_UDN, IPTVDLNAMgr.getInstance().getDmr().getUDN());
    }
}
