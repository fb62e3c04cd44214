/*
 * Hashes a string with a named MessageDigest algorithm, falling back to MD5 when the name is null
 * or empty, and returns the digest as lowercase hex. Encrypt creates a throwaway instance only to
 * reach the private bytes2Hex. An unknown algorithm name prints a message and yields null.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Security {
    
    public static String Encrypt(String encryptString, String encryptAlg) {
        Security security = new Security();
        // The bytes come from the platform default charset.
        byte[] input = encryptString.getBytes();
        
        try {
            if ((encryptAlg == null) || (encryptAlg.equals(""))) {
                encryptAlg = "MD5";
            }
            MessageDigest messDigest = MessageDigest.getInstance(encryptAlg);
            messDigest.update(input);
            return security.bytes2Hex(messDigest.digest());
        }
        catch (NoSuchAlgorithmException e) {
            System.out.println("Invalid algorithm.\n" + e.getMessage());
            return null;
        }
    }
    
    /**
     * Each byte becomes exactly two hex characters. For example, byte -1 masks to 255 and gives
     * "ff", and byte 10 gives "a", which is padded to "0a". A 16-byte MD5 digest therefore yields
     * 32 characters.
     */
    private String bytes2Hex(byte[] input) {
        String result = "";
        String tmp = "";
        for (int i = 0; i < input.length; i++) {
            // 获得无符号数
            tmp = Integer.toHexString(input[i] & 0xFF);
            // 无符号数只有一位时,转换16进制后，在前面加0
            if (tmp.length() == 1) {
                result += "0";
            }
            result += tmp;
        }
        return result;
    }
}
