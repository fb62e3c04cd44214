/*
 * Runs an HttpServer, or an HttpsServer when given an SSLContext, on a free local port, with one
 * handler for every path that writes the request back as text. Tests build URLs from base. They
 * observe and steer the handler from their own threads through the public counters, latches and
 * lastBody, which the handler updates on its pool threads.
 */
package com.talletia.androidsdk;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;

/**
 * Test server on 127.0.0.1 (HTTPS when given an SSLContext). Answers 200 with
 * "METHOD path?query|X-Id|body" (the raw path, so ";jsessionid=" shows);
 * "/missing" is 404, "/app/login" also sets JSESSIONID=s1, "/slow" counts down arrived and then
 * waits for gate, "/cut" announces more bytes than it sends. Requests are counted in hits and the last body kept.
 */
public class EchoServer {
    public final HttpServer server;
    public final String base;
    public final AtomicInteger hits = new AtomicInteger();
    /**
     * Starts at one, so only the first /slow request after a test installs a latch is announced;
     * later ones count down a latch already at zero.
     */
    public volatile CountDownLatch arrived = new CountDownLatch(1);
    /**
     * Volatile so a test can swap in a fresh latch before sending. Because it starts at zero,
     * /slow passes straight through unless a test installs a latch with count one.
     */
    public volatile CountDownLatch gate = new CountDownLatch(0);
    public volatile byte[] lastBody;

    public EchoServer(SSLContext ssl) throws IOException {
        // Port 0 lets the OS choose a free port. The port is read back into base after start, so
        // several servers never clash.
        InetSocketAddress addr = new InetSocketAddress("127.0.0.1", 0);
        if (ssl == null) {
            server = HttpServer.create(addr, 0);
        } else {
            HttpsServer https = HttpsServer.create(addr, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server = https;
        }
        // A cached pool gives each exchange its own thread, so a request held at gate does not
        // stop other requests such as /other from being answered.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            // The body is read fully, and hits and lastBody are set, before the /slow wait, so
            // both are already updated when arrived fires.
            byte[] body = ex.getRequestBody().readAllBytes();
            lastBody = body;
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath();
            if (path.equals("/slow")) {
                arrived.countDown();
                try {
                    // The wait is bounded at 10 seconds; if it runs out, the reply is sent anyway.
                    // tearDown in the merge tests counts gate down so no handler thread stays
                    // blocked.
                    gate.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            if (path.equals("/app/login")) {
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=s1; Path=/app");
            }
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            // A missing X-Id header is appended as the text null, which is why tests expect
            // "|null|" between the path and the body.
            String text = ex.getRequestMethod() + " " + path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery())
                    + "|" + ex.getRequestHeaders().getFirst("X-Id") + "|" + new String(body, StandardCharsets.UTF_8);
            byte[] reply = text.getBytes(StandardCharsets.UTF_8);
            // For /cut the declared length is 100 more than what is written; a 15-byte reply, for
            // example, is announced as 115, so the client sees the body end early. /missing still
            // gets the echoed text, only with status 404.
            ex.sendResponseHeaders(path.equals("/missing") ? 404 : 200, reply.length + (path.equals("/cut") ? 100 : 0));
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.start();
        base = (ssl == null ? "http" : "https") + "://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
