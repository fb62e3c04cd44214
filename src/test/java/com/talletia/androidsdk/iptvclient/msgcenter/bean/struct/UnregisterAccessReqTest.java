/*
 * Checks the fixed-size byte layout that UnregisterAccessReq.toStruct produces. The result is a
 * 108-byte array: two big-endian shorts first, then a 40-byte transaction ID at offset 4, a
 * 50-byte device ID at offset 44 and a 14-byte timestamp at offset 94. The second test shows that
 * field widths count UTF-8 bytes, not characters. Longer values are cut, and shorter or unset ones
 * are filled with zero bytes.
 */
package com.talletia.androidsdk.iptvclient.msgcenter.bean.struct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UnregisterAccessReqTest {

    /**
     * Decodes len bytes from offset from as UTF-8 and keeps zero bytes as NUL characters, so
     * padding shows up in the compared string.
     */
    private static String text(byte[] struct, int from, int len) {
        return new String(Arrays.copyOfRange(struct, from, from + len), StandardCharsets.UTF_8);
    }

    @Test
    public void toStructLaysOutHeaderAndZeroPaddedFields() {
        UnregisterAccessReq req = new UnregisterAccessReq();
        req.setTransactionID("T-1");
        req.setDeviceID("STB-0001");
        req.setTimestamp("20261214211500");

        byte[] struct = req.toStruct();

        assertEquals(108, struct.length);
        ByteBuffer buf = ByteBuffer.wrap(struct);
        assertEquals(101, buf.getShort());
        assertEquals(108, buf.getShort());
        // new String(new char[37]) is 37 NUL characters: the 3 bytes of "T-1" plus 37 zero bytes
        // fill the 40-byte field.
        assertEquals("T-1" + new String(new char[37]), text(struct, 4, 40));
        assertEquals("STB-0001" + new String(new char[42]), text(struct, 44, 50));
        assertEquals("20261214211500", text(struct, 94, 14));
    }

    @Test
    public void fieldsAreCutAndPaddedByEncodedBytes() {
        UnregisterAccessReq req = new UnregisterAccessReq();
        // 20 two-byte characters fill the 40-byte field exactly; the device ID is cut at 50 bytes.
        req.setTransactionID(new String(new char[20]).replace('\0', '\u00e9'));
        req.setDeviceID(new String(new char[60]).replace('\0', 'd'));

        byte[] struct = req.toStruct();

        assertEquals(108, struct.length);
        // Each é takes two bytes in UTF-8, so 20 of them use all 40 bytes with no padding left.
        assertEquals(new String(new char[20]).replace('\0', '\u00e9'), text(struct, 4, 40));
        assertEquals(new String(new char[50]).replace('\0', 'd'), text(struct, 44, 50));
        // The timestamp was never set, so all 14 of its bytes stay zero.
        assertArrayEquals(new byte[14], Arrays.copyOfRange(struct, 94, 108));
    }
}
