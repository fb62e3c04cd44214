/*
 * Runs the CBT agent's handshake and data proxy against a local AgentServer and PortalServer. The
 * first test does a password handshake, then queries the channel list through the proxy to the
 * portal, then expires the access token and queries again to force a refresh. The second test aims
 * the handshake at a server that answers 404. The handshake callback stores its result code in
 * result[0], which the tests poll.
 */
package com.talletia.iptvclient.android.androidsdk.operation.agent.impl;

import static com.talletia.iptvclient.android.androidsdk.SdkTestEnv.await;
import static org.junit.Assert.assertEquals;

import com.talletia.iptvclient.android.androidsdk.SdkTestEnv;
import com.talletia.iptvclient.android.androidsdk.operation.agent.AgentFactory;
import com.talletia.iptvclient.android.androidsdk.operation.agent.IHandshakeCallback;
import com.talletia.iptvclient.android.androidsdk.uiframe.CommonDataLoaderTest;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import iptvserver.AgentServer;
import iptvserver.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CBTAgentTest {

    private PortalServer portal;
    private AgentServer agent;
    /**
     * Holds the handshake's result code; it stays null until the callback runs.
     */
    private final String[] result = new String[1];

    private final IHandshakeCallback callback = new IHandshakeCallback() {
        @Override
        public void onResult(String code, String desc, String body) {
            result[0] = code;
        }
    };

    @Before
    public void setUp() throws Exception {
        SdkTestEnv.initSDK();
        portal = new PortalServer(0, SdkTestEnv.DES_KEY);
        portal.addChannel("101", "News");
        // The agent server is given the client ID and secret read from the SDK configuration, so
        // its credentials match the ones the SDK sends.
        agent = new AgentServer(0, ConfigMgr.readPropertie("ClientID"), ConfigMgr.readPropertie("ClientSecret"));
        agent.addUser("alice", "secret");
        // The path template's %s is filled with the frame, which gives the
        // "/epg/frame1/channellist" request the portal later records.
        agent.addService("channellist", "/epg/%s/channellist");
        System.setProperty("sdk.AgentServer", "127.0.0.1:" + agent.getPort());
        // AgentServer and ProxyEnable are set before the agent is fetched, so the proxy type and
        // address come from them; ProxyEnable is cleared in tearDown.
        System.setProperty("sdk.ProxyEnable", "1");
    }

    @After
    public void tearDown() {
        System.clearProperty("sdk.ProxyEnable");
        portal.stop();
        agent.stop();
    }

    @Test
    public void handshakeThenQueryThroughTheDataProxy() throws Exception {
        Map<String, String> account = new HashMap<String, String>();
        account.put("username", "alice");
        account.put("password", "secret");
        AgentFactory.getAgent(ConfigMgr.getProxyType()).doHandshake(account, callback);
        await(() -> result[0] != null);
        // "none" is the result code for a successful handshake.
        assertEquals("none", result[0]);

        Map<String, String> params = new HashMap<String, String>();
        params.put("requestIP", "127.0.0.1");
        // requestIP and requestPort point the proxied query at the local portal.
        params.put("requestPort", String.valueOf(portal.getPort()));
        params.put("{frame}", "frame1");
        final CommonDataLoaderTest.Loader loader = new CommonDataLoaderTest.Loader(
                Arrays.asList("channelcode", "channelname"), params, 2001);
        assertEquals(0, loader.load());
        await(() -> loader.response != null);
        assertEquals(0, loader.response.getResultCode());
        assertEquals("News", loader.response.getResponseDataList().get(0).get("channelname"));
        // The agent records each grant in order: "password" from the handshake, then
        // "client_credentials" before the first proxied query.
        assertEquals(Arrays.asList("password", "client_credentials"), agent.grants);
        assertEquals("/epg/frame1/channellist", portal.requests.get(0));

        // an expired token is refreshed and the query sent again with the new one
        agent.expireAccessTokens();
        final CommonDataLoaderTest.Loader again = new CommonDataLoaderTest.Loader(
                Arrays.asList("channelcode", "channelname"), params, 2001);
        assertEquals(0, again.load());
        await(() -> again.response != null);
        assertEquals(0, again.response.getResultCode());
        // Only one grant is added, "refresh_token", so the expired token was refreshed and not
        // replaced by a new login.
        assertEquals(Arrays.asList("password", "client_credentials", "refresh_token"), agent.grants);
    }

    @Test
    public void handshakeReportsAnHttpError() throws Exception {
        HttpServer notAgent = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        notAgent.start();
        System.setProperty("sdk.AgentServer", "127.0.0.1:" + notAgent.getAddress().getPort());
        try {
            Map<String, String> account = new HashMap<String, String>();
            account.put("username", "alice");
            account.put("password", "secret");
            AgentFactory.getAgent(ConfigMgr.getProxyType()).doHandshake(account, callback);
            await(() -> result[0] != null);
            // A 404 from the agent address ends the handshake with the code "failed".
            assertEquals("failed", result[0]);
        } finally {
            notAgent.stop(0);
        }
    }
}
