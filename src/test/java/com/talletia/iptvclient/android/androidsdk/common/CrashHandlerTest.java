/*
 * Drives CrashHandler by calling uncaughtException directly, without a real thread dying, and
 * checks both of its outputs. The listener must receive the very same Throwable. The crash folder
 * must end up holding exactly one file, and that file must contain the exception's class and
 * message.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void aCrashIsWrittenToTheCrashFolderAndHandedToTheListener() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash");
        // The crash folder is given as a path. The test later reads it back through getCrashDir
        // instead of using dir.
        CrashHandler handler = CrashHandler.getInstance(dir.getPath());
        final Throwable[] seen = new Throwable[1];
        handler.setICrashHandlerListener(new CrashHandler.ICrashHandler() {
            @Override
            public boolean onUncaughtExceptionOccured(Thread thread, Throwable ex) {
                seen[0] = ex;
                return true;
            }
        });
        IllegalStateException crash = new IllegalStateException("boom");
        handler.uncaughtException(Thread.currentThread(), crash);

        assertEquals(crash, seen[0]);
        File[] files = handler.getCrashDir().listFiles();
        assertNotNull(files);
        // Exactly one file is expected, so the folder must hold no earlier crash files when the
        // test starts.
        assertEquals(1, files.length);
        assertTrue(new String(Files.readAllBytes(files[0].toPath()), "UTF-8").contains("IllegalStateException: boom"));
    }
}
