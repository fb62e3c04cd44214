/*
 * Checks that ConfigMgr.prepareConfig loads the shipped properties, that later reads see
 * "sdk."-prefixed system properties over them, and that setLogLevel reaches LogEx. tearDown clears
 * both system properties and restores the debug log level, because both are process-wide and would
 * otherwise carry into later tests.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.app.Application;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigMgrTest {

    @After
    public void tearDown() {
        System.clearProperty("sdk.ProxyEnable");
        System.clearProperty("sdk.ProxyType");
        LogEx.setLogLevel(LogEx.LogLevelType.TYPE_LOG_LEVEL_DEBUG);
    }

    @Test
    public void readsTheShippedPropertiesAndSystemPropertiesOverrideThem() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigMgr.prepareConfig(app);

        assertEquals("0", ConfigMgr.readPropertie("RecordData"));
        // A missing key gives null from the one-argument form and the supplied default from the
        // two-argument form.
        assertNull(ConfigMgr.readPropertie("NoSuchKey"));
        assertEquals("dflt", ConfigMgr.readPropertie("NoSuchKey", "dflt"));
        assertFalse(ConfigMgr.isProxyEnable());
        assertEquals(1, ConfigMgr.getProxyType());
        assertEquals(new File(app.getFilesDir(), "crash").getPath(), ConfigMgr.getApplicationExceptionFilePath());

        System.setProperty("sdk.ProxyEnable", "1");
        // A non-numeric ProxyType override still yields 1, the shipped value, so an unparsable
        // override leaves the result as it was.
        System.setProperty("sdk.ProxyType", "x");
        // The override takes effect without calling prepareConfig again, so isProxyEnable reads
        // the system property on each call.
        assertTrue(ConfigMgr.isProxyEnable());
        assertEquals(1, ConfigMgr.getProxyType());

        ConfigMgr.setLogLevel(LogEx.LogLevelType.TYPE_LOG_LEVEL_WARNING);
        assertEquals(LogEx.LogLevelType.TYPE_LOG_LEVEL_WARNING, LogEx.getLogLevel());
    }
}
