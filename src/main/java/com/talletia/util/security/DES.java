/*
 * Encrypts or decrypts a byte array in one call, using a cipher chosen by name and a key built
 * from a DESedeKeySpec. Both directions go through doFinal, which turns any security failure into
 * null instead of throwing.
 */
package com.talletia.util.security;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple DES in ECB mode with PKCS5 padding. The key is the first 24 bytes of the given key.
 */
public class DES {

    public static byte[] encrypt(byte[] key, byte[] data, String algorithm) {
        return doFinal(Cipher.ENCRYPT_MODE, key, data, algorithm);
    }

    public static byte[] decrypt(byte[] key, byte[] data, String algorithm) {
        return doFinal(Cipher.DECRYPT_MODE, key, data, algorithm);
    }

    /**
     * Returns null for a key shorter than 24 bytes, an unknown algorithm or bad cipher text.
     */
    private static byte[] doFinal(int mode, byte[] key, byte[] data, String algorithm) {
        try {
            // The same name selects both the transformation and the key factory, so it must be an
            // algorithm that can build a key from a DESedeKeySpec, such as DESede.
            Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance(algorithm).generateSecret(new DESedeKeySpec(key)));
            // The whole input is processed at once. On encrypt, padding rounds the length up to a
            // multiple of 8, so 10 bytes become 16.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Only GeneralSecurityException becomes null; runtime exceptions still propagate to
            // the caller.
            return null;
        }
    }
}
