/*
 * Decrypts Base64 text with Triple DES, using a key made from a text secret.
 */
package id.co.cyrezo.movin.libs;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (DESede/ECB/PKCS5Padding) with a text key: its UTF-8 bytes, cut or zero-padded to the
 * 24 bytes DESede takes. Cipher text is Base64.
 */
public class TripleDes {
    private final SecretKeySpec key;

    public TripleDes(String secret) {
        // For example, a 10-byte secret fills the first 10 key bytes and the rest are zero. Bytes
        // past 24 are dropped, and a non-ASCII character takes more than one byte.
        key = new SecretKeySpec(Arrays.copyOf(secret.getBytes(StandardCharsets.UTF_8), 24), "DESede");
    }

    public String decrypt(String encrypted) throws Exception {
        // A new Cipher is made on each call, so calls on different threads share no cipher state.
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // A wrong key or damaged text makes doFinal throw when the padding does not check out.
        return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
