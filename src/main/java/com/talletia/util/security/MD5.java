/*
 * Hashes text by passing it to Security.Encrypt with the algorithm name MD5.
 */
package com.talletia.util.security;

import com.talletia.iptvclient.android.androidsdk.common.Security;

/**
 * MD5 as 32 lowercase hex digits.
 */
public class MD5 {
    public static String encrypt(String str) {
        return Security.Encrypt(str, "MD5");
    }
}
