/*
 * encode and decode are inverses for upper-case text. Because decode also accepts lower case,
 * encode(decode(s)) can change the case of s.
 */
package com.talletia.util.security;

/**
 * Base16 (hexadecimal) text of bytes: two upper-case digits per byte.
 */
public class Base16 {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String encode(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The mask drops the sign bits Java carries when shifting a negative byte. For
            // (byte)0xA5, the shift gives a negative int that masks to 10, so the digits are A
            // then 5.
            sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Digits of either case. Throws IllegalArgumentException for an odd length or a non-hex digit.
     */
    public static byte[] decode(String text) {
        if (text.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd length: " + text.length());
        }
        // An empty string gives an empty array.
        byte[] data = new byte[text.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int high = Character.digit(text.charAt(2 * i), 16);
            int low = Character.digit(text.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not hex at " + 2 * i);
            }
            // high and low are each 0 to 15, so the result fits in a byte; "7f" gives 7*16+15 =
            // 127.
            data[i] = (byte) ((high << 4) | low);
        }
        return data;
    }
}
