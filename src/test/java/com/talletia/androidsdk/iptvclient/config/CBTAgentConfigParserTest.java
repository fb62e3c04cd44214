/*
 * Tests CBTAgentConfigParser, which is switched on by setting sdk.ProxyEnable to 1 before
 * ConfigMgr.prepareConfig and readConfig run. parseRequestConfig then reads a request-list XML
 * from a file or a stream. With the agent enabled, the parser exposes the proxy URL, the token
 * request id, the refresh interval, which request ids use the agent, error codes and per-request
 * ClientRequest settings. With it disabled, parseRequestConfig has no visible effect. The last
 * test reads RequestConfigParser's singleton instead.
 */
package com.talletia.androidsdk.iptvclient.config;

import com.talletia.androidsdk.iptvclient.config.bean.ClientRequest;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CBTAgentConfigParserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // System properties outlive a test, so ProxyEnable is cleared to keep later tests on the
        // disabled path.
        System.clearProperty("sdk.ProxyEnable");
    }

    private static CBTAgentConfigParser enabledParser() {
        // The property is set before both prepareConfig and readConfig run.
        System.setProperty("sdk.ProxyEnable", "1");
        ConfigMgr.prepareConfig(RuntimeEnvironment.getApplication());
        CBTAgentConfigParser parser = new CBTAgentConfigParser();
        parser.readConfig(RuntimeEnvironment.getApplication());
        return parser;
    }

    @Test
    public void agentConfigAndRequestListAreRead() throws Exception {
        CBTAgentConfigParser parser = enabledParser();
        File config = tmp.newFile("agent.xml");
        // The third ClientRequest has no requestID; parsing must skip it without throwing.
        Files.write(config.toPath(), ("<AgentConfig><CRList>"
                + "<ClientRequest requestID=\"10\"><requestMethod>Post</requestMethod><conntimeout>5</conntimeout>"
                + "<MergeMode concurrentnum=\"3\">4</MergeMode><ServerUrl>http://127.0.0.1/a</ServerUrl>"
                + "<response type=\"SimpleJSON\" class=\"java.lang.String\" markfield=\"id\"/>"
                + "<totalcount alias=\"Total\"/><IsReturnRawData>1</IsReturnRawData></ClientRequest>"
                + "<ClientRequest requestID=\"11\"><requestMethod>Get</requestMethod></ClientRequest>"
                + "<ClientRequest><requestMethod>Get</requestMethod></ClientRequest>"
                + "</CRList><ErrorCodes><ErrorCode name=\"expired\">401</ErrorCode><ErrorCode name=\"bad\">x</ErrorCode>"
                + "</ErrorCodes></AgentConfig>").getBytes(StandardCharsets.UTF_8));

        parser.parseRequestConfig(config);

        assertTrue(parser.agentEnabled());
        // The proxy URL, "1900", 300000 and "2001" do not appear in agent.xml; the test expects
        // them from readConfig, while requests 10 and 11 and the error codes come from the file.
        assertEquals("http://{ipadd:port}/agent/data", parser.getDataProxyUrl());
        assertEquals("1900", parser.getGetTokenReqId());
        assertEquals(300000, parser.getRefreshInverval());
        assertTrue(parser.useAgent("1900"));
        assertTrue(parser.useAgent("2001"));
        // Request 10 is configured by the file but is not routed through the agent.
        assertFalse(parser.useAgent("10"));
        assertEquals("channellist", parser.getServiceName("2001"));
        assertEquals(401, parser.getErrCode("expired"));
        // The non-numeric ErrorCode "x" reads back as 999.
        assertEquals(999, parser.getErrCode("bad"));
        ClientRequest first = parser.getRequestCofig("10");
        assertEquals("Post", first.getRequestMethod());
        assertEquals(5, first.getConnectTimeout());
        assertEquals(4, first.getMergeMode());
        assertEquals(3, first.getConcurrentNum());
        assertEquals("http://127.0.0.1/a", first.getServerUrl());
        assertEquals("SimpleJSON", first.getResponseType());
        assertEquals("id", first.getResponseMarkFieldKey());
        assertEquals("Total", first.getResponseTotalCountKey());
        assertTrue(first.isReturnRawData());
        assertEquals("Get", parser.getRequestCofig("11").getRequestMethod());
    }

    @Test
    public void emptyListAndMissingIdsDoNotThrow() {
        CBTAgentConfigParser parser = new CBTAgentConfigParser();
        System.setProperty("sdk.ProxyEnable", "1");
        // Points readConfig at a properties file rather than XML; ProxyConfig is cleared in
        // finally so other tests are not affected.
        System.setProperty("sdk.ProxyConfig", "sdk.properties");
        try {
            // Not XML: the agent is disabled again and nothing is configured.
            parser.readConfig(RuntimeEnvironment.getApplication());
        } finally {
            System.clearProperty("sdk.ProxyConfig");
        }
        assertFalse(parser.agentEnabled());
        assertFalse(parser.useAgent("1900"));

        parser = enabledParser();
        // An empty CRList still lets a top-level gettokenid replace the "1900" token id seen in
        // the first test.
        parser.parseRequestConfig(new ByteArrayInputStream("<A><CRList></CRList><gettokenid>7</gettokenid></A>".getBytes()));
        assertTrue(parser.agentEnabled());
        assertEquals("7", parser.getGetTokenReqId());
        assertNull(parser.getRequestCofig("10"));
    }

    @Test
    public void disabledAgentIgnoresConfig() {
        ConfigMgr.prepareConfig(RuntimeEnvironment.getApplication());
        CBTAgentConfigParser parser = new CBTAgentConfigParser();
        parser.readConfig(RuntimeEnvironment.getApplication());
        // Without the property the parser stays disabled: the token id from the stream is ignored
        // and an unknown error name gives 0.
        parser.parseRequestConfig(new ByteArrayInputStream("<A><gettokenid>7</gettokenid></A>".getBytes()));

        assertFalse(parser.agentEnabled());
        assertNull(parser.getGetTokenReqId());
        assertEquals(0, parser.getErrCode("expired"));
    }

    @Test
    public void requestConfigParserKeepsEveryClientRequestOfTheSdkConfig() {
        // Reads the singleton's request table with no setup in the test, so 1060 and 2001 are
        // expected from the SDK's own configuration.
        ClientRequest login = RequestConfigParser.getInstance().getRequestCofig("1060");
        ClientRequest list = RequestConfigParser.getInstance().getRequestCofig("2001");

        assertEquals("Post", login.getRequestMethod());
        assertEquals("http://{ipadd:port}/epg/logincheck", login.getServerUrl());
        assertEquals("SimpleJSON", list.getResponseType());
        assertNull(RequestConfigParser.getInstance().getRequestCofig("404"));
    }
}
