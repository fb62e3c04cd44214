/*
 * Runs SDKDLNAMgr against devices announced through DLNAObjectFactory. setUp brings one renderer
 * (STB) and one media server online, calls initDLNA and waits until each list holds one device.
 * tearDown takes every device offline before uninitDLNA. Action callbacks put their parameter maps
 * on the replies queue, which reply() drains in order, so each action is followed by one reply().
 * The last test repeats bookmark and bind after logging in to a PortalServer with each login
 * implementation.
 */
package com.talletia.iptvclient.android.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.talletia.iptvclient.android.androidsdk.operation.dlna.DLNAObjectFactory;
import com.talletia.iptvclient.android.androidsdk.operation.nativesdk.AccessLocalInfo;

import iptvserver.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * SDKDLNAMgr against the DLNA stack stand-in, with one box (DMR) and one media server (DMS) on
 * the LAN.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKDLNAMgrTest
{
    private static final String STB = "uuid:stb-1";
    private static final String SERVER = "uuid:dms-1";

    private final SDKDLNAMgr mgr = SDKDLNAMgr.getInstance();
    private final BlockingQueue<Map<String, String>> replies = new LinkedBlockingQueue<Map<String, String>>();
    /**
     * Keeps only the params map of each action reply; the session ID, code and message are
     * dropped.
     */
    private final SDKDLNAMgr.IDLNAActionCallback callback = (sessionID, code, msg, params) -> replies.add(params);
    /**
     * Codes passed to the init listener, in the order they arrive.
     */
    private final List<String> initResults = new ArrayList<String>();
    /**
     * The media server as returned by deviceOnline, kept so tests can store bookmarks on it.
     */
    private DLNAObjectFactory.Device server;

    @Before
    public void setUp() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        DLNAObjectFactory.Device stb = new DLNAObjectFactory.Device(STB, "a1:b2:c3:d4:e5:f6", "Living room", false);
        // Reported back later through getUserID on the listed renderer.
        stb.userID = "user1";
        DLNAObjectFactory.deviceOnline(stb);
        server = DLNAObjectFactory.deviceOnline(new DLNAObjectFactory.Device(SERVER, "a1:b2:c3:d4:e5:00", "Media", true));

        assertEquals(0, mgr.initDLNA(app, (code, msg) -> initResults.add(code)));
        // Discovery is asynchronous, so the test waits for both devices to be listed. It then
        // advances the main looper 5 s so that work posted there has run, including the init
        // callback that initListsTheDevicesOnline checks.
        await(() -> mgr.getDMRList().size() == 1 && mgr.getDMSList().size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @After
    public void tearDown() throws Exception
    {
        mgr.setDLNANotifyListener(null);
        DLNAObjectFactory.deviceOffline(STB);
        // Taken offline in every teardown because one test brings this second renderer online.
        DLNAObjectFactory.deviceOffline("uuid:stb-2");
        DLNAObjectFactory.deviceOffline(SERVER);
        // Waits until the media server has left the list before uninitDLNA.
        await(() -> mgr.getDMSList().isEmpty());
        mgr.uninitDLNA();
    }

    @Test
    public void initListsTheDevicesOnline()
    {
        // Exactly one init result came back, with code "0".
        assertEquals("[0]", initResults.toString());
        assertEquals(STB, mgr.getDMRList().get(0).getUDN());
        assertEquals("a1:b2:c3:d4:e5:f6", mgr.getDMRList().get(0).getMacAddress());
        assertEquals("user1", mgr.getDMRList().get(0).getUserID());
        assertEquals(SERVER, mgr.getDMSList().get(0).getUDN());
    }

    @Test
    public void initWithoutANetworkFails()
    {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the active network makes initDLNA return ERR_DLNAINIT_NOIP directly.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(SDKDLNAMgr.ERR_DLNAINIT_NOIP, mgr.initDLNA(app, (code, msg) -> initResults.add(code)));
    }

    @Test
    public void devicesGoingOnlineAndOfflineAreNotified() throws Exception
    {
        List<Integer> notifies = new ArrayList<Integer>();
        mgr.setDLNANotifyListener((id, params) -> notifies.add(id));
        // Pairing with STB first lets the test show that the pairing is cleared when that device
        // goes offline.
        assertEquals(0, mgr.setPairDMR(STB));

        DLNAObjectFactory.deviceOnline(new DLNAObjectFactory.Device("uuid:stb-2", "a1:b2:c3:d4:e5:02", "Bedroom", false));
        await(() -> mgr.getDMRList().size() == 2);
        DLNAObjectFactory.deviceOffline(STB);
        await(() -> mgr.getDMRList().size() == 1);
        // Notifications arrive through the main looper, so it is idled before checking. Only one
        // online and one offline event are expected, because the listener was set after setUp's
        // devices came online.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("uuid:stb-2", mgr.getDMRList().get(0).getUDN());
        assertNull(mgr.getPairDMR());
        assertEquals(List.of(SDKDLNAMgr.DLNA_NOTIFY_DEVICE_ONLINE, SDKDLNAMgr.DLNA_NOTIFY_DEVICE_OFFLINE), notifies);
    }

    @Test
    public void pairsWithAListedDeviceAndBindsIt() throws Exception
    {
        assertEquals(SDKDLNAMgr.ERR_DEVICE_OFFLINE, mgr.setPairDMR("uuid:unknown"));
        // Before any pairing, sendRemoteKey returns ERR_DEVICE_OFFLINE.
        assertEquals(SDKDLNAMgr.ERR_DEVICE_OFFLINE, mgr.sendRemoteKey("4106", null, null, callback));
        // The UDN match ignores letter case, and getPairDMR returns the listed device with its
        // lower-case UDN.
        assertEquals(0, mgr.setPairDMR(STB.toUpperCase()));
        assertEquals(STB, mgr.getPairDMR().getUDN());

        assertEquals(0, mgr.bindDevice("phone-1", null, null, callback));
        // Only the presence of returncode is checked, not its value.
        assertNotNull(reply().get("returncode"));
    }

    @Test
    public void remoteKeyRaisesTheVolume() throws Exception
    {
        mgr.setPairDMR(STB);
        assertEquals(0, mgr.getVolumn(null, callback));
        // The renderer reports volume 50 before the key.
        assertEquals("50", reply().get("currentvolumn"));

        assertEquals(0, mgr.sendRemoteKey("4106", null, "key-1", callback));
        assertEquals("0", reply().get("returncode"));
        mgr.getVolumn(null, callback);
        // After the key, the volume reads one above the 50 read before.
        assertEquals("51", reply().get("currentvolumn"));
    }

    @Test
    public void playSetsTheUriThenPlaysIt() throws Exception
    {
        String uri = "http://127.0.0.1/live/1.m3u8?a=1&b=2";
        List<Integer> notifies = new ArrayList<Integer>();
        mgr.setDLNANotifyListener((id, params) -> notifies.add(id));
        mgr.setPairDMR(STB);
        assertEquals(0, mgr.playMediaWithURI(uri, null, null, callback));
        // the reply to the URI comes unasked for; Play follows 500 ms later
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // That reply reaches the notify listener as DLNA_NOTIFY_UNKNOW, so the loop idles the
            // looper until it shows up.
            return notifies.contains(SDKDLNAMgr.DLNA_NOTIFY_UNKNOW);
        });
        // Advancing the looper clock 500 ms lets the delayed Play go out; its reply is the one
        // carrying returncode 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("0", reply().get("returncode"));

        mgr.getTransportInfo(null, callback);
        assertEquals("PLAYING", reply().get("CurrentTransportState"));
        mgr.getPositionInfo(null, callback);
        Map<String, String> position = reply();
        // The track URI comes back unchanged, query string and & included.
        assertEquals(uri, position.get("TrackURI"));
        assertEquals("1", position.get("Track"));
    }

    @Test
    public void bookmarkComesFromThePairedServer() throws Exception
    {
        // The bookmark is stored under the signed-in UserID, or under "public" when none is
        // stored, so getBookmark finds it.
        String user = AccessLocalInfo.getUserInfoValueDirectly("UserID");
        server.setBookmark(null == user ? "public" : user, "vod-7", "00:12:34");
        assertEquals(0, mgr.setPairDMS(SERVER));

        assertEquals(0, mgr.getBookmark("vod-7", "VOD", null, null, null, callback));
        assertEquals("00:12:34", reply().get("breakpoint"));
        mgr.getBookmark("vod-8", "VOD", null, null, null, callback);
        // With no bookmark stored for vod-8, the reply carries returncode 701.
        assertEquals("701", reply().get("returncode"));
    }

    @Test
    public void afterEachLoginTypeBookmarkAndBindAreTheSignedInUsers() throws Exception
    {
        SdkTestEnv.initSDK();
        // The portal listens on a free port and uses SdkTestEnv.DES_KEY; the system properties
        // below point the login code at it.
        PortalServer portal = new PortalServer(0, SdkTestEnv.DES_KEY);
        System.setProperty("sdk.HomePage", "http://127.0.0.1:" + portal.getPort() + "/");
        System.setProperty("sdk.TerminalFlag", "1");
        mgr.setPairDMS(SERVER);
        try
        {
            // login implementation and type: standard EPG (with 75), BMS, linkage, True
            for (String login : new String[] {"EPG:0", "EPG:2", "JsTel:0", "True:0"})
            {
                // Each pass uses its own user named after the login, so EPG:0 becomes EPG0, and
                // the bookmark and bound token belong to that pass only.
                String user = login.replace(":", "");
                portal.addUser(user, "secret");
                server.setBookmark(user, "vod-7", "00:12:34");
                // The part before the colon selects the login implementation, and the part after
                // it is the login type passed to initLogin.
                System.setProperty("sdk.LoginImpl", login.split(":")[0]);
                SDKLoginMgr.getInstance().initLogin(login.split(":")[1], "127.0.0.1", "00:11:22:33:44:55", "STB0001");
                SDKLoginMgr.getInstance().startLogin(user, "secret");
                // Login counts as done once a UserToken is stored.
                SdkTestEnv.await(() -> null != AccessLocalInfo.getUserInfoValueDirectly("UserToken"));

                mgr.getBookmark("vod-7", "VOD", null, null, null, callback);
                assertEquals(login, "00:12:34", reply().get("breakpoint"));
                mgr.bindDevice(user, null, null, callback);
                assertEquals(login, "0", reply().get("returncode"));
                // The token the device was bound with must be one the portal issued to this same
                // user.
                assertEquals(login, user, portal.tokenUser(DLNAObjectFactory.boundToken(user)));
            }
        }
        finally
        {
            portal.stop();
            System.clearProperty("sdk.LoginImpl");
            System.clearProperty("sdk.TerminalFlag");
        }
    }

    /**
     * Takes the next callback's params and fails if none arrives within 5 s.
     */
    private Map<String, String> reply() throws InterruptedException
    {
        Map<String, String> params = replies.poll(5, TimeUnit.SECONDS);
        assertTrue("no reply", null != params);
        return params;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException
    {
        // Polls every 10 ms for up to about 5 s, then checks once more so that a timeout fails the
        // test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
