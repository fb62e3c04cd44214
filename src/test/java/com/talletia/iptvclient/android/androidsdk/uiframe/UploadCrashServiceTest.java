/*
 * Runs UploadCrashService against a local CrashUploadServer. The test writes one crash file into
 * the CrashHandler's crash folder, starts the service, and waits until the file is gone. It then
 * checks that the file was deleted and that its text reached the server as the "file" field. The
 * server URL is passed through sdk.CrashServerUrl before prepareConfig, and the finally block
 * clears the property and stops the server even when an assertion fails.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.talletia.iptvclient.android.androidsdk.common.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.crashupload.CrashUploadServer;

@RunWith(RobolectricTestRunner.class)
public class UploadCrashServiceTest
{
    private static final String TRACE = "java.lang.NullPointerException\n\tat a.B.c(B.java:1)";

    @Test
    public void postsEachCrashFileToTheServerAndDeletesIt() throws Exception
    {
        CrashUploadServer server = new CrashUploadServer(0);
        System.setProperty("sdk.CrashServerUrl", server.getUrl());
        try
        {
            Application app = RuntimeEnvironment.getApplication();
            ConfigMgr.prepareConfig(app);
            // The folder is derived from ConfigMgr's exception path, the same source the service
            // is configured from, so the file lands where the service looks.
            File dir = CrashHandler.getInstance(ConfigMgr.getApplicationExceptionFilePath()).getCrashDir();
            dir.mkdirs();
            File crash = new File(dir, "crash-1.log");
            Files.write(crash.toPath(), TRACE.getBytes(StandardCharsets.UTF_8));

            ServiceController<UploadCrashService> service = Robolectric.buildService(UploadCrashService.class).create()
                    .startCommand(0, 1);
            // Waits up to 100 rounds of 100 ms (about 10 s), enough for the delayed first upload;
            // the loop ends as soon as the file disappears.
            for (int i = 0; i < 100 && crash.exists(); i++)
            {
                Thread.sleep(100); // the first upload runs 3 s after start
            }
            service.destroy();

            assertFalse(crash.exists());
            // the folder may hold the crashes of other tests too
            assertTrue(server.getUploads().stream().anyMatch(upload -> TRACE.equals(upload.get("file"))));
        }
        finally
        {
            System.clearProperty("sdk.CrashServerUrl");
            server.stop();
        }
    }
}
