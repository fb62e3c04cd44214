/*
 * Drives CommonDataLoader subclasses against a local PortalServer that holds two channels,
 * covering both request paths. One path uses configured field names and a message code; the other
 * uses neither and carries an explicit HttpURL and method. Each test calls load, which must return
 * 0, then polls with SdkTestEnv.await until showView has stored the reply, because the answer
 * arrives asynchronously. setUp initialises the SDK before creating the server, and tearDown stops
 * it, so each test gets its own port and request log.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import static com.talletia.iptvclient.android.androidsdk.SdkTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talletia.iptvclient.android.androidsdk.SdkTestEnv;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseRequest;
import com.talletia.iptvclient.android.androidsdk.operation.common.BaseResponse;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import iptvserver.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonDataLoaderTest {

    private PortalServer server;

    /** A loader as screens write them: the request's parameters, and the reply it is shown. */
    public static class Loader extends CommonDataLoader {
        final Map<String, String> params;
        final int msgCode;
        public BaseResponse response;

        /**
         * The configured form: a field list for the reply rows plus a message code that selects
         * the query.
         */
        public Loader(List<String> fields, Map<String, String> params, int msgCode) {
            super(fields);
            this.params = params;
            this.msgCode = msgCode;
        }

        /**
         * Passes null fields and -1 to the two-argument super constructor and sets message code 0,
         * so the parameters themselves must name the URL and method.
         */
        public Loader(Map<String, String> params) {
            super(null, -1);
            this.params = params;
            this.msgCode = 0;
        }

        @Override
        public BaseRequest getRequest() {
            BaseRequest request = new BaseRequest();
            request.setMsgCode(msgCode);
            request.getRequestParamsMap().putAll(params);
            return request;
        }

        @Override
        public void showView(BaseRequest request, BaseResponse rsp) {
            response = rsp;
        }

        @Override
        public void resetView() {
        }
    }

    @Before
    public void setUp() throws Exception {
        SdkTestEnv.initSDK();
        // Port 0 lets the server pick a free port, read back later with getPort; it shares the
        // SDK's test DES key.
        server = new PortalServer(0, SdkTestEnv.DES_KEY);
        server.addChannel("101", "News");
        server.addChannel("102", "Sports");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void configuredQueryGoesThroughIptvDataAccesser() throws Exception {
        Map<String, String> params = new java.util.HashMap<String, String>();
        params.put("requestIP", "127.0.0.1");
        params.put("requestPort", String.valueOf(server.getPort()));
        // The assertion at the end expects this value to appear in the request path, as
        // /epg/frame1/channellist, as the first request the server logs.
        params.put("{frame}", "frame1");
        final Loader loader = new Loader(Arrays.asList("channelcode", "channelname"), params, 2001);
        assertEquals(0, loader.load());
        await(() -> loader.response != null);
        assertEquals(0, loader.response.getResultCode());
        // setUp added two channels, so two rows come back in the order they were added; row 1 is
        // channel 102, "Sports".
        assertEquals(2, loader.response.getResponseDataList().size());
        assertEquals("Sports", loader.response.getResponseDataList().get(1).get("channelname"));
        assertEquals("/epg/frame1/channellist", server.requests.get(0));
    }

    @Test
    public void unconfiguredQueryGoesThroughHttpDataAccesser() throws Exception {
        Map<String, String> params = new java.util.HashMap<String, String>();
        params.put("HttpURL", "http://127.0.0.1:" + server.getPort() + "/epg/frame2/channellist");
        params.put("Method", "Get");
        final Loader loader = new Loader(params);
        assertEquals(0, loader.load());
        await(() -> loader.response != null);
        assertEquals(0, loader.response.getResultCode());
        // On this path the body comes back unparsed under "RawData" in the first row. Passing raw
        // as the assertion message prints the whole body if the JSON fragment is missing.
        String raw = (String) loader.response.getResponseDataList().get(0).get("RawData");
        assertTrue(raw, raw.contains("\"channelname\":[\"News\",\"Sports\"]"));
    }
}
