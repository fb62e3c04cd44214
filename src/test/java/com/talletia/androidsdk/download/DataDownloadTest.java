/*
 * Tests DataDownload.sendHttpRequest against a plain-HTTP EchoServer. Each request is wrapped with
 * a Result listener and, optionally, a DataAttribute holding a unique key and a merge mode; the
 * tests then block on the listener's latch. The merge tests hold the first /slow request on the
 * server's gate and submit a second request under the same key. They wait until the pool has
 * handled that request and only then release the gate, so the merge is decided while the first
 * request is still in flight.
 */
package com.talletia.androidsdk.download;

import com.talletia.androidsdk.EchoServer;
import com.talletia.androidsdk.ThreadPoolMgr;
import com.talletia.androidsdk.download.bean.DataAttribute;
import com.talletia.androidsdk.http.bean.HttpRequest;
import com.talletia.androidsdk.http.bean.HttpRequestParams;
import com.talletia.androidsdk.http.bean.HttpResponse;
import com.talletia.androidsdk.http.download.IHttpDownloadListener;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * DataDownload.sendHttpRequest against EchoServer: the three methods, the session id it keeps, and
 * how requests under one unique key are merged.
 */
@RunWith(RobolectricTestRunner.class)
public class DataDownloadTest {

    private EchoServer server;

    /** Records what DataDownload delivers to one listener. */
    static class Result implements IHttpDownloadListener {
        /**
         * Counted down by whichever callback fires first. onError leaves rsp null, which is how
         * the cut-short test recognises that no response came.
         */
        final CountDownLatch done = new CountDownLatch(1);
        volatile HttpResponse rsp;
        volatile boolean canceled;
        /**
         * Counts onData and onCancel deliveries; the replace test expects 0 for the listener that
         * was replaced.
         */
        volatile int calls;

        public void onError(Exception e) {
            done.countDown();
        }

        public void onData(HttpRequest request, HttpResponse response) {
            rsp = response;
            calls++;
            done.countDown();
        }

        public void onCancel(HttpRequest request, HttpResponse response) {
            canceled = true;
            calls++;
            done.countDown();
        }

        /**
         * Fails the test if no callback arrives within 10 seconds. After onError, rsp is null, so
         * getBody then throws NullPointerException.
         */
        String body() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return rsp.getBody();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new EchoServer(null);
        // two threads: one runs the held "/slow" request, the other the merges in order
        ThreadPoolMgr.getInstance().cancelTask("DataDownload");
        ThreadPoolMgr.getInstance().getThreadPool("DataDownload", 2);
    }

    @After
    public void tearDown() {
        // Releasing gate first lets any handler still held on /slow finish before the server
        // stops.
        server.gate.countDown();
        server.stop();
        ThreadPoolMgr.getInstance().cancelTask("DataDownload");
    }

    /**
     * A null key sends no DataAttribute, so mode is ignored and the request is never merged with
     * another.
     */
    private Result send(HttpRequest req, String key, int mode) {
        DataAttribute attr = null;
        if (key != null) {
            attr = new DataAttribute();
            attr.setUniqueKey(key);
            attr.setMergeMode(mode);
        }
        Result result = new Result();
        DataDownload.getInstance().sendHttpRequest(new HttpRequestParams(attr, req, result));
        return result;
    }

    /** Waits until the merges submitted so far have run on the free pool thread. */
    private void drainPool() throws Exception {
        // This relies on the pool having two threads with one held on /slow, so the empty task
        // queues behind the earlier work on the free thread.
        ThreadPoolMgr.getInstance().getThreadPool("DataDownload", 2).submit(() -> { }).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void getPostPut() throws Exception {
        List<NameValuePair> params = Arrays.<NameValuePair>asList(new BasicNameValuePair("a", "1"),
                new BasicNameValuePair("b", "x y"));
        HttpRequest post = new HttpRequest("Post", server.base + "/echo", "hello");
        post.addHeader("X-Id", "7");
        Result get = send(new HttpRequest("Get", server.base + "/echo", params), null, 0);
        Result posted = send(post, null, 0);
        Result put = send(new HttpRequest("Put", server.base + "/echo", "data"), null, 0);

        // GET params become a query string with the space encoded as "+"; the absent X-Id header
        // shows as null.
        assertEquals("GET /echo?a=1&b=x+y|null|", get.body());
        assertEquals("POST /echo|7|hello", posted.body());
        assertEquals("PUT /echo|null|data", put.body());
        assertEquals(200, put.rsp.getStatusCode());
    }

    @Test
    public void aBodyCutShortIsNoResponse() throws Exception {
        Result cut = send(new HttpRequest("Get", server.base + "/cut"), null, 0);

        assertTrue(cut.done.await(10, TimeUnit.SECONDS));
        // The server promised 100 bytes it never sent. The listener fires, but never with a
        // response.
        assertEquals(null, cut.rsp);
    }

    @Test
    public void sessionIdFromSetCookieGoesWithLaterRequests() throws Exception {
        // body() waits for the login reply, so the session cookie is stored before the next
        // request is sent.
        send(new HttpRequest("Get", server.base + "/app/login"), null, 0).body();

        // The cookie value s1 travels in the path as ";jsessionid=s1"; EchoServer shows it because
        // it echoes the raw path.
        assertEquals("GET /app/data;jsessionid=s1|null|",
                send(new HttpRequest("Get", server.base + "/app/data"), null, 0).body());
    }

    @Test
    public void replaceHandsTheRunningRequestToTheNewListener() throws Exception {
        server.gate = new CountDownLatch(1);
        Result first = send(new HttpRequest("Get", server.base + "/slow"), "r", DataDownload.FLAG_MERGE_MODE_REPLACE);
        assertTrue(server.arrived.await(10, TimeUnit.SECONDS));
        // Same key and same URL under replace: the second listener takes over the request already
        // in flight.
        Result second = send(new HttpRequest("Get", server.base + "/slow"), "r", DataDownload.FLAG_MERGE_MODE_REPLACE);
        drainPool();
        server.gate.countDown();

        assertEquals("GET /slow|null|", second.body());
        assertEquals(0, first.calls);
        // One hit shows the second send never reached the server.
        assertEquals(1, server.hits.get());
    }

    @Test
    public void replaceCancelsAnotherRequestUnderTheKey() throws Exception {
        server.gate = new CountDownLatch(1);
        Result slow = send(new HttpRequest("Get", server.base + "/slow"), "r2", DataDownload.FLAG_MERGE_MODE_REPLACE);
        assertTrue(server.arrived.await(10, TimeUnit.SECONDS));
        // Same key, different URL: the new request goes out at once on the second thread and is
        // answered while /slow is still held.
        Result other = send(new HttpRequest("Get", server.base + "/other"), "r2", DataDownload.FLAG_MERGE_MODE_REPLACE);

        assertEquals("GET /other|null|", other.body());
        server.gate.countDown();
        assertTrue(slow.done.await(10, TimeUnit.SECONDS));
        // Once released, the /slow result reaches its listener as onCancel instead of onData.
        assertTrue(slow.canceled);
    }

    @Test
    public void combineDeliversOneResponseToEveryListener() throws Exception {
        server.gate = new CountDownLatch(1);
        Result first = send(new HttpRequest("Get", server.base + "/slow"), "c", DataDownload.FLAG_MERGE_MODE_COMBINE);
        assertTrue(server.arrived.await(10, TimeUnit.SECONDS));
        Result second = send(new HttpRequest("Get", server.base + "/slow"), "c", DataDownload.FLAG_MERGE_MODE_COMBINE);
        drainPool();
        server.gate.countDown();

        assertEquals("GET /slow|null|", first.body());
        assertEquals("GET /slow|null|", second.body());
        // Combine: both listeners receive the body of the single server hit, and neither is
        // cancelled.
        assertEquals(1, server.hits.get());
        assertFalse(first.canceled || second.canceled);
    }
}
