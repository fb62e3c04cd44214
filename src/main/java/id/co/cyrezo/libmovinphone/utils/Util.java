/*
 * True for null or a zero-length string; a string of only spaces counts as set.
 */
package id.co.cyrezo.libmovinphone.utils;

public class Util {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
