/*
 * Tests HttpsDownloadHelper.send over TLS. setUp runs the JDK keytool to make a throwaway PKCS12
 * keystore holding a self-signed RSA certificate for 127.0.0.1. From it, it builds a server
 * SSLContext with the key and a client SSLContext that trusts only that certificate, then starts
 * EchoServer in HTTPS mode. One test passes the trusting context on the request; the other omits
 * it and expects a null response.
 */
package com.talletia.androidsdk.http.download;

import com.talletia.androidsdk.EchoServer;
import com.talletia.androidsdk.http.bean.HttpResponse;
import com.talletia.androidsdk.http.bean.HttpsRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * HttpsDownloadHelper against an HTTPS EchoServer whose self-signed key keytool makes for the test.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpsDownloadHelperTest {

    private EchoServer server;
    private SSLContext trusting;

    @Before
    public void setUp() throws Exception {
        char[] pass = "secret1".toCharArray();
        File ks = File.createTempFile("https", ".p12");
        // createTempFile leaves an empty file; deleting it keeps only a unique path for keytool to
        // create the store at.
        ks.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12", "-keystore", ks.getPath(),
                "-storepass", "secret1", "-keypass", "secret1").redirectErrorStream(true).start();
        // Draining the merged output before waitFor keeps keytool from blocking on a full pipe.
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(ks)) {
            store.load(in, pass);
        }
        // The store is now loaded in memory, so the file is no longer needed.
        ks.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, pass);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising trust from the same store makes the self-signed certificate the client
        // context's only trust anchor.
        tmf.init(store);
        trusting = SSLContext.getInstance("TLS");
        trusting.init(null, tmf.getTrustManagers(), null);
        server = new EchoServer(serverContext);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postsFormOverHttps() {
        List<NameValuePair> params = Collections.<NameValuePair>singletonList(new BasicNameValuePair("q", "a b"));
        // Form params on a Post go into the request body, URL-encoded, so the echo ends in q=a+b.
        HttpsRequest req = new HttpsRequest("Post", server.base + "/echo", params, null);
        req.addHeader("X-Id", "3");
        req.setSSLContext(trusting);

        HttpResponse rsp = HttpsDownloadHelper.send(req, null);

        assertEquals(200, rsp.getStatusCode());
        assertEquals("POST /echo|3|q=a+b", rsp.getBody());
    }

    @Test
    public void untrustedServerGivesNoResponse() {
        // Without setSSLContext the self-signed certificate is not trusted; send returns null
        // rather than throwing.
        assertNull(HttpsDownloadHelper.send(new HttpsRequest("Get", server.base + "/echo"), null));
    }
}
