/*
 * Exercises the SDK's HTTP layer against a real local server. It covers synchronous get and post
 * with headers and form or string bodies, and downloads with progress callbacks. It also covers
 * FileDownloadMgr's error report and HttpUtil's asynchronous requests, where a repeated GET is
 * dropped and a newer POST replaces an older one. Each test gets a fresh server on a free port
 * whose URL is kept in base. Asynchronous checks wait on CountDownLatches with a 10-second limit,
 * so a missing callback fails the test instead of hanging it.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talletia.iptvclient.android.androidsdk.operation.common.ErrCode;
import com.talletia.iptvclient.android.androidsdk.operation.common.ResponseListener;
import com.talletia.iptvclient.android.androidsdk.uiframe.FileDownloadMgr;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * HttpHelper and HttpUtil against an HTTP server on 127.0.0.1: /echo answers "method|X-Id|body",
 * /file sends 5000 bytes (with no length for ?chunked), anything else is 404.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    /**
     * startServer fills this array with each index cast to a byte, so the values repeat every 256
     * (index 300 holds 44). The pattern lets a shifted or truncated copy fail the byte-for-byte
     * comparisons.
     */
    private static final byte[] FILE = new byte[5000];

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < FILE.length; i++) {
            FILE[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                // The request body is read in full before replying, for GET as well as POST.
                byte[] body = readAll(ex.getRequestBody());
                byte[] reply;
                int code = 200;
                if (ex.getRequestURI().getPath().equals("/echo")) {
                    // getFirst gives null when the request has no X-Id header, and string
                    // concatenation turns that into "null", which is why some expected replies
                    // read "POST|null|...".
                    reply = (ex.getRequestMethod() + "|" + ex.getRequestHeaders().getFirst("X-Id") + "|"
                            + new String(body, "UTF-8")).getBytes("UTF-8");
                } else if (ex.getRequestURI().getPath().equals("/file")) {
                    reply = FILE;
                } else {
                    code = 404;
                    reply = new byte[0];
                }
                // A length of -1 tells HttpServer there is no body, 0 selects chunked transfer
                // with no Content-Length, and a positive value sends that exact length. So a 404
                // is sent empty, and "/file?chunked" streams the 5000 bytes without a length.
                ex.sendResponseHeaders(code, reply.length == 0 ? -1
                        : "chunked".equals(ex.getRequestURI().getQuery()) ? 0 : reply.length);
                OutputStream out = ex.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // read returns -1 only at end of stream; shorter reads are appended with their actual
        // count n.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void getAndPostSendHeadersAndBodies() {
        HttpAttr attr = new HttpAttr();
        // The echo shows X-Id as just 7, so only the first name:value pair is sent and the segment
        // "broken", which has no colon, does not end up in the value.
        attr.setReqHeader("X-Id:7;broken");
        assertEquals("GET|7|", HttpHelper.get(base + "/echo", attr));

        List<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("a", "1"));
        form.add(new BasicNameValuePair("b", "x y"));
        // The form is URL-encoded, with pairs joined by '&' and the space as '+'. A null attribute
        // object sends no X-Id.
        assertEquals("POST|null|a=1&b=x+y", HttpHelper.post(base + "/echo", form, null));
        assertEquals("POST|7|<xml/>", HttpHelper.post(base + "/echo", "<xml/>", attr));

        // only 200 is a result
        assertNull(HttpHelper.get(base + "/missing"));
        assertNull(HttpHelper.post(base + "/missing", "x", null));
    }

    @Test
    public void downloadReportsProgressAndFinish() throws Exception {
        File dest = File.createTempFile("down", ".bin");
        List<long[]> progress = new ArrayList<long[]>();
        // Each progress entry holds current bytes and the maximum in that order; the last must be
        // 5000 of 5000.
        assertTrue(download("/file", dest, progress));

        assertArrayEquals(FILE, Files.readAllBytes(dest.toPath()));
        long[] last = progress.get(progress.size() - 1);
        assertEquals(5000, last[0]);
        assertEquals(5000, last[1]);
        // A first report below 5000 shows that progress arrives during the transfer, not just once
        // at the end.
        assertTrue(progress.get(0)[0] < 5000);
    }

    @Test
    public void aDownloadOfUnknownLengthFinishes() throws Exception {
        File dest = File.createTempFile("down", ".bin");
        // Without a Content-Length the total is unknown, yet the download must still end in
        // onFinished with the whole file.
        assertTrue(download("/file?chunked", dest, new ArrayList<long[]>()));
        assertArrayEquals(FILE, Files.readAllBytes(dest.toPath()));
    }

    /** HttpUtil.download with a callback that records the progress; true when it finished. */
    private boolean download(String path, File dest, final List<long[]> progress) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        // The one-element array lets the anonymous callback hand back a result. The latch is
        // released on finish and on error alike, so this flag is what tells them apart.
        final boolean[] finished = new boolean[1];
        HttpAttr attr = new HttpAttr();
        attr.setRspCallback(new IRecevingCallback() {
            @Override
            public void onReceving(long current, long max) {
                progress.add(new long[] {current, max});
            }

            @Override
            public void onFinished() {
                finished[0] = true;
                done.countDown();
            }

            @Override
            public void onError(Exception e) {
                done.countDown();
            }
        });
        HttpUtil.download(base + path, dest.getPath(), attr);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return finished[0];
    }

    @Test
    public void directDownloadWritesTheWholeFile() throws Exception {
        File dest = File.createTempFile("down", ".bin");
        // HttpHelper.download works synchronously and returns true once the whole file is written.
        assertTrue(HttpHelper.download(base + "/file", dest.getPath()));
        assertArrayEquals(FILE, Files.readAllBytes(dest.toPath()));
    }

    @Test
    public void fileDownloadOfAMissingFileReportsAnError() throws Exception {
        final int[] code = {-1};
        final CountDownLatch done = new CountDownLatch(1);
        FileDownloadMgr.getInstance().downloadFile(base + "/missing", File.createTempFile("down", ".bin").getPath(),
                new FileDownloadMgr.IFileDownloadListener() {
                    @Override
                    public void onDownloadBegin(String strURL) {
                    }

                    @Override
                    public void onDownloadProgressReport(String strURL, long currentBytes, long totalBytes) {
                    }

                    @Override
                    public void onDownloadFinish(String strURL, int iErrorCode) {
                        code[0] = iErrorCode;
                        done.countDown();
                    }
                });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The missing file must end the download with the error code built from 0 and 4, not with
        // success.
        assertEquals(ErrCode.getErrCode(0, 4), code[0]);
    }

    @Test
    public void repeatedGetIsDroppedAndANewerPostBodyReplacesTheOlder() throws Exception {
        final CountDownLatch gets = new CountDownLatch(2);
        final List<String> got = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            HttpUtil.sendGet(base + "/echo?get", null, new ResponseListener() {
                @Override
                public void onResponse(String response, Object request) {
                    // Every GET answer is recorded so the test can show that the second, identical
                    // GET never answered.
                    got.add(response);
                    gets.countDown();
                }
            });
        }

        // a second body within 500 ms is a new request: it is sent, and only the latest answers
        final Map<String, String> answers = new ConcurrentHashMap<String, String>();
        final CountDownLatch post = new CountDownLatch(1);
        for (final String body : Arrays.asList("one", "two")) {
            HttpUtil.sendPost(base + "/echo", body, null, new ResponseListener() {
                @Override
                public void onResponse(String response, Object request) {
                    // The request object given back is the body string, so each answer is stored
                    // under the body that produced it.
                    answers.put((String) request, response);
                    post.countDown();
                }
            });
        }
        assertTrue(post.await(10, TimeUnit.SECONDS));
        // The GET latch needs two answers but only one may arrive, so this wait of 2 seconds must
        // time out. It also gives the one GET time to answer.
        assertFalse(gets.await(2, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("GET|null|"), got);
        // Both bodies were sent, but only the answer to "two" may reach its listener.
        assertEquals(1, answers.size());
        assertEquals("POST|null|two", answers.get("two"));
    }
}
