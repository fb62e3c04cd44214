/*
 * Wraps android.util.Log; init sets a static tag and debug flag once, and every later call reads
 * them.
 */
package id.co.cyrezo.libmovinphone.utils;

import android.content.Context;
import android.util.Log;

/**
 * Log of the phone library, under one tag. Debug lines (i) are written only when init was called
 * with debug on; errors always are.
 */
public class Lg {
    /**
     * Used until init runs; init replaces it with the app's package name.
     */
    private static String tag = "libmovinphone";
    /**
     * False until init runs, so i() writes nothing before then.
     */
    private static boolean debug;

    public static void init(Context context, boolean debugEnabled) {
        tag = context.getPackageName();
        debug = debugEnabled;
    }

    public static void i(String message) {
        if (debug) Log.i(tag, message);
    }

    public static void e(String message) {
        Log.e(tag, message);
    }
}
