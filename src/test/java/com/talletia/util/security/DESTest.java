package com.talletia.util.security;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DESTest {

    private static final byte[] KEY = "12345678abcdefghABCDEFGH".getBytes();

    @Test
    public void tripleDesPasswordRoundTripsThroughBase16() throws Exception {
        // As the logins do it: DESede with a 24-byte key, sent as Base16 text, and read back.
        String sent = Base16.encode(DES.encrypt(KEY, "secret".getBytes("ASCII"), "DESede"));

        assertEquals("secret", new String(DES.decrypt(KEY, Base16.decode(sent), "DESede")));
    }

    @Test
    public void shortKeyOrWrongCipherTextGivesNull() {
        assertNull(DES.encrypt("short".getBytes(), "x".getBytes(), "DESede"));
        assertNull(DES.decrypt(KEY, new byte[] {1, 2, 3}, "DESede"));
    }
}
