/*
 * Drives SDKLoginMgr through several login flavours against a local PortalServer: login,
 * heartbeat, logout, load balancing, a pre-login check, a BMS token, the JsTel and True
 * implementations, a wrong password, a server that is not a portal, and re-login on an expired
 * session. The listener appends "kind:result" strings to a shared list that the tests poll with
 * await. Meanwhile server.requests and sessionUsers show what reached the server. System
 * properties choose the home page, the implementation and options. setUp points the home page at a
 * fresh server, and tearDown clears the other properties so one test's choice does not carry into
 * the next.
 */
package com.talletia.iptvclient.android.androidsdk;

import static com.talletia.iptvclient.android.androidsdk.SdkTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoaderTest;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import iptvserver.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDKLoginMgrTest {

    private PortalServer server;
    /**
     * A copy-on-write list lets the test thread read the events while listener callbacks append to
     * them.
     */
    private final List<String> events = new CopyOnWriteArrayList<String>();

    /**
     * Only login, logout and heartbeat results are recorded; the remaining two callbacks do
     * nothing.
     */
    private final SDKLoginMgr.ISDKLoginReturnListener listener = new SDKLoginMgr.ISDKLoginReturnListener() {
        @Override
        public void onLoginReturn(String strResult, String strData) {
            events.add("login:" + strResult);
        }

        @Override
        public void onLogoutReturn(String strResult, String strData) {
            events.add("logout:" + strResult);
        }

        @Override
        public void onHeartbeatReturn(String strResult, String strData) {
            events.add("heartbeat:" + strResult);
        }

        @Override
        public void onOtherRecvReturn(int code, String strResult, String strData) {
        }

        @Override
        public void onRefreshUserTokeReturn(int code, String strResult, String strData) {
        }
    };

    @Before
    public void setUp() throws Exception {
        SdkTestEnv.initSDK();
        // Port 0 lets the server pick a free port. SdkTestEnv.DES_KEY gives the server the same
        // key the SDK was set up with.
        server = new PortalServer(0, SdkTestEnv.DES_KEY);
        server.addUser("alice", "secret");
        // The home page can only be set once the server is running, because it holds the port the
        // server chose.
        System.setProperty("sdk.HomePage", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("sdk.LoginImpl");
        System.clearProperty("sdk.Support60");
        System.clearProperty("sdk.TerminalFlag");
    }

    /** initLogin and startLogin as TvRemoteService calls them, with a 1 s heartbeat. */
    private void login(String type, String user, String password) {
        SDKLoginMgr mgr = SDKLoginMgr.getInstance();
        // initLogin returns 0 when setup succeeds. The type string chooses the flow: in these
        // tests "1" leads to a /epg/loadbalance request and "2" to /bms/usertoken.
        assertEquals(0, mgr.initLogin(type, "127.0.0.1", "00:11:22:33:44:55", "STB0001"));
        mgr.setLoginReturnListener(listener);
        // The heartbeat interval is shortened before startLogin so that a heartbeat request
        // reaches the server within the await.
        mgr.getLoginImpl().setHeartInterval(1);
        mgr.startLogin(user, password);
    }

    /** Login succeeds, the heartbeat keeps the session, logout ends it. */
    private void loginHeartbeatLogout(String type) throws Exception {
        login(type, "alice", "secret");
        await(() -> events.contains("login:0"));
        assertEquals("alice", server.sessionUsers().get(0));
        await(() -> server.requests.contains("/epg/heartbeat"));
        SDKLoginMgr.getInstance().startLogout();
        await(() -> events.contains("logout:0"));
        assertTrue(server.sessionUsers().isEmpty());
        // The heartbeat request did reach the server, yet no "heartbeat:" event was recorded, so a
        // successful heartbeat is expected to reach the listener silently.
        assertTrue(events.toString(), !events.toString().contains("heartbeat:"));
    }

    @Test
    public void standardLoginWithLoadBalanceHeartbeatAndLogout() throws Exception {
        loginHeartbeatLogout("1");
        assertTrue(server.requests.contains("/epg/loadbalance"));
        // The expected frame is "frame" plus the user name's hashCode modulo 10. Math.abs is
        // applied after %, so a negative hashCode still gives a digit from 0 to 9.
        assertEquals("frame" + Math.abs("alice".hashCode() % 10), SDKLoginMgr.getInstance().getUserInfo("StypeUrl"));
    }

    @Test
    public void loginCheck60ThenLogin() throws Exception {
        // With Support60 set to "1", the first request the server sees must be /epg/logincheck,
        // ahead of the login itself.
        System.setProperty("sdk.Support60", "1");
        loginHeartbeatLogout("0");
        assertEquals("/epg/logincheck", server.requests.get(0));
        // UserID is filled in after the login event, hence the extra await instead of a direct
        // assertion.
        await(() -> "alice".equals(SDKLoginMgr.getInstance().getPropertiesInfo("UserID")));
    }

    @Test
    public void loginCheck60ThenLoadBalancedLogin() throws Exception {
        System.setProperty("sdk.Support60", "1");
        loginHeartbeatLogout("1");
        assertTrue(server.requests.contains("/epg/loadbalance"));
    }

    @Test
    public void bmsLoginAndLogout() throws Exception {
        login("2", "alice", "secret");
        await(() -> events.contains("login:0"));
        assertTrue(server.requests.contains("/bms/usertoken"));
        // The EPG domain is the server's own address with "/epg" appended, which shows it was
        // taken from the BMS reply.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/epg", SDKLoginMgr.getInstance().getDomainInfo("EPGDomain"));
        SDKLoginMgr.getInstance().startLogout();
        await(() -> events.contains("logout:0"));
    }

    @Test
    public void linkageLoginHeartbeatAndLogout() throws Exception {
        // The JsTel implementation gets its token through /linkage/usertoken, which is checked
        // after the usual login, heartbeat and logout.
        System.setProperty("sdk.LoginImpl", "JsTel");
        loginHeartbeatLogout("0");
        assertTrue(server.requests.contains("/linkage/usertoken"));
    }

    @Test
    public void trueLoginHeartbeatAndLogout() throws Exception {
        System.setProperty("sdk.LoginImpl", "True");
        System.setProperty("sdk.TerminalFlag", "1");
        login("0", "alice", "secret");
        await(() -> events.contains("login:0"));
        await(() -> server.requests.contains("/epg/heartbeat"));
        SDKLoginMgr.getInstance().startLogout();
        await(() -> events.contains("logout:0"));
        assertTrue(server.sessionUsers().isEmpty());
    }

    @Test
    public void wrongPasswordFails() throws Exception {
        login("0", "alice", "wrong");
        // Whatever the first event is, it must not be a success, and the server must hold no
        // session.
        await(() -> events.size() > 0);
        assertTrue(events.toString(), !"login:0".equals(events.get(0)));
        assertTrue(server.sessionUsers().isEmpty());
    }

    @Test
    public void httpErrorReplyEndsLoginWithItsCode() throws Exception {
        // An HttpServer with no contexts answers every path with 404, so login gets an HTTP error
        // instead of a portal reply.
        HttpServer notPortal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        notPortal.start();
        System.setProperty("sdk.HomePage", "http://127.0.0.1:" + notPortal.getAddress().getPort() + "/");
        try {
            login("0", "alice", "secret");
            await(() -> events.size() > 0);
            // The listener must get the exact error code the SDK derives for that reply, not a
            // generic failure.
            assertEquals("login:1701061404", events.get(0));
        } finally {
            notPortal.stop(0);
        }
    }

    @Test
    public void dataQueryOnATimedOutSessionLogsInAgainAndIsResent() throws Exception {
        System.setProperty("sdk.LoginImpl", "JsTel");
        server.addChannel("101", "News");
        login("0", "alice", "secret");
        await(() -> events.contains("login:0"));
        // Dropping every server session makes the next data query meet a timed-out session.
        server.expireSessions();

        Map<String, String> params = new HashMap<String, String>();
        params.put("{frame}", "frame1");
        // Query 2001 for the channel name, with the frame placeholder filled in; load returns 0
        // once the request is started.
        final CommonDataLoaderTest.Loader loader = new CommonDataLoaderTest.Loader(
                Arrays.asList("channelname"), params, 2001);
        assertEquals(0, loader.load());
        await(() -> loader.response != null);
        assertEquals(0, loader.response.getResultCode());
        assertEquals("News", loader.response.getResponseDataList().get(0).get("channelname"));
        // After the automatic re-login the server holds exactly one session, so the expired one
        // was replaced, not duplicated.
        assertEquals(Arrays.asList("alice"), server.sessionUsers());
        SDKLoginMgr.getInstance().startLogout();
        await(() -> events.contains("logout:0"));
    }
}
