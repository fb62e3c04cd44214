/*
 * Checks the device identifiers AndroidUniqueCode derives under Robolectric, and the digest helper
 * Security.Encrypt they build on. setUp grants READ_PHONE_STATE so the telephony manager can be
 * read, and setMac pushes a chosen MAC into the shadow WifiManager. The tests show that an
 * identifier is worked out once and then kept. A later MAC or IMEI change is not seen until the
 * DeviceInfo preferences are cleared.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AndroidUniqueCodeTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * The info object is edited and then set back on the shadow manager, so the next
     * getConnectionInfo call returns this MAC.
     */
    private void setMac(String mac) {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setMacAddress(mac);
        shadowOf(wifi).setConnectionInfo(info);
    }

    @Test
    public void securityGivesLowercaseHexDigests() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Security.Encrypt("abc", "MD5"));
        // An empty algorithm name gives the same digest as MD5, and an unknown name gives null
        // rather than an exception.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Security.Encrypt("abc", ""));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Security.Encrypt("abc", "SHA-1"));
        assertNull(Security.Encrypt("abc", "NO-SUCH"));
    }

    @Test
    public void uniqueIdentifierIsBase64OfTheMacsMd5AndTheMacIsKept() {
        setMac("02:1a:2b:3c:4d:5e");
        // The expected value is the lowercase MD5 hex string of the MAC, whose bytes are then
        // Base64-encoded without line breaks.
        String expected = Base64.encodeToString(Security.Encrypt("02:1a:2b:3c:4d:5e", "MD5").getBytes(), Base64.NO_WRAP);
        assertEquals(expected, AndroidUniqueCode.getUniqueIdentifier(app));

        // Changing the MAC afterwards does not change the reported one, so the first value read is
        // the one kept.
        setMac("02:00:00:00:00:99");
        assertEquals("02:1a:2b:3c:4d:5e", AndroidUniqueCode.getDeviceMacAddress(app));
        assertNull(AndroidUniqueCode.getUniqueIdentifier(null));
    }

    @Test
    public void androidIdPrefersImeiElseTheMacAndIsKept() {
        setMac("02:1a:2b:3c:4d:5e");
        assertEquals("02:1a:2b:3c:4d:5e", AndroidUniqueCode.getAndroidId(app));

        // the stored id wins over an IMEI found later
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        assertEquals("02:1a:2b:3c:4d:5e", AndroidUniqueCode.getAndroidId(app));

        // Clearing the DeviceInfo preferences drops the kept id, so the IMEI now set on the
        // telephony manager is picked, and it is also what getDeviceIMEI reports.
        app.getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals("356938035643809", AndroidUniqueCode.getAndroidId(app));
        assertEquals("356938035643809", AndroidUniqueCode.getDeviceIMEI(app));
    }
}
