/*
 * Sends requests with SDKNetHTTPRequest to a local EchoServer and checks what the listener
 * receives. Both listener methods write a tag-prefixed string to the volatile result field: the
 * body on success, or the error code on failure. awaitResult idles the main looper until that
 * field is set. The first test also shows a response's Date header resetting the EPG time.
 */
package com.talletia.iptvclient.android.androidsdk;

import android.os.Looper;

import com.talletia.androidsdk.EchoServer;
import com.talletia.iptvclient.android.androidsdk.operation.common.ServerDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SDKNetHTTPRequestTest {

    private EchoServer server;
    /**
     * Written from the callback on the main looper and read by the polling test thread.
     */
    private volatile String result;

    private final SDKNetHTTPRequest.IHTTPRequestReturnListener listener = new SDKNetHTTPRequest.IHTTPRequestReturnListener() {
        public void onDataReturn(String strTag, String strData) {
            result = strTag + ":" + strData;
        }

        public void onFailReturn(String strTag, int errorCode, String strErrMsg) {
            result = strTag + ":" + errorCode;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new EchoServer(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Idles the main looper, where the callbacks come, until one has come. */
    private String awaitResult() throws InterruptedException {
        // Gives up after 200 rounds of 50 ms, about 10 s, and then returns null.
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void putReturnsBodyOnMainLooperAndSetsEpgTime() throws Exception {
        // Moves the EPG clock far into the future first, so the check below can pass only if the
        // response reset it.
        ServerDate.setEpgTimeOffset("Fri, 01 Jan 2100 00:00:00 GMT");
        SDKNetHTTPRequest request = new SDKNetHTTPRequest();
        request.setHeader("X-Id", "9");

        request.startRequest(server.base + "/echo", "PUT", "data", "tag1", listener);

        // The echo body is the method and path, the X-Id header and the request body, joined by |.
        assertEquals("tag1:PUT /echo|9|data", awaitResult());
        // the server's Date header set the EPG clock back to about now
        assertTrue(Math.abs(ServerDate.getEpgTime().getTime() - System.currentTimeMillis()) < 60000);
    }

    @Test
    public void statusOtherThan200Fails() throws Exception {
        new SDKNetHTTPRequest().startRequest(server.base + "/missing", "GET", null, "tag2", listener);

        // The missing path gets a status other than 200, and onFailReturn reports code 1720000103.
        assertEquals("tag2:1720000103", awaitResult());
    }
}
