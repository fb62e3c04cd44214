/*
 * Uploads a temp file with HttpUploadHelper.upload to a plain-HTTP EchoServer, then inspects the
 * raw multipart body the server kept in lastBody. The comment set on the request must appear as a
 * form field named comment, and the file bytes must arrive unchanged alongside it.
 */
package com.talletia.androidsdk.http.upload;

import com.talletia.androidsdk.EchoServer;
import com.talletia.androidsdk.http.upload.bean.HttpFileRequest;
import com.talletia.androidsdk.http.upload.bean.HttpFileResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpUploadHelperTest {

    private EchoServer server;

    @Before
    public void setUp() throws Exception {
        server = new EchoServer(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void uploadSendsTheFileAndComment() throws Exception {
        // All 256 byte values are used, so any text re-encoding of the file would alter some of
        // them and the containment check below would fail.
        byte[] data = new byte[256];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        File file = File.createTempFile("upload", ".bin");
        Files.write(file.toPath(), data);
        HttpFileRequest req = new HttpFileRequest(server.base + "/upload", file);
        req.setCommet("crash log");
        req.addHeader("X-Id", "5");

        HttpFileResponse rsp = HttpUploadHelper.upload(req);
        // The file is deleted once upload has returned, before any assertion can fail.
        file.delete();

        assertEquals(200, rsp.getStatusCode());
        assertTrue(rsp.getBody().startsWith("POST /upload|5|"));
        // ISO-8859-1 maps each byte to exactly one char, so the body can be searched as text
        // without losing or merging bytes.
        String sent = new String(server.lastBody, StandardCharsets.ISO_8859_1);
        assertTrue(sent.contains("name=\"comment\"\r\n\r\ncrash log\r\n"));
        assertTrue(sent.contains(new String(data, StandardCharsets.ISO_8859_1)));
    }
}
