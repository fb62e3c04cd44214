/*
 * Keeps the device's phone id in a private preferences file. init must open the file before
 * getMyPhoneId or setMyPhoneId is used. resetPreferencesFile opens the file on its own.
 */
package id.co.cyrezo.libmovinphone.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The phone library's own preferences file (the phone id of this device). Read only after init.
 */
public class PreferencesHelper {
    private static final String PREFERENCES_FILE = "libmovinphone";
    private static SharedPreferences preferences;

    public static class NotInitedException extends Exception {
        public NotInitedException() {
            super("PreferencesHelper not initialised");
        }
    }

    public static void init(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when no id was ever saved, and throws only when init has not run.
     */
    public static String getMyPhoneId() throws NotInitedException {
        if (preferences == null) throw new NotInitedException();
        return preferences.getString("myPhoneId", null);
    }

    public static void setMyPhoneId(String myPhoneId) {
        // commit writes to disk before returning, so a read that follows sees the new id.
        preferences.edit().putString("myPhoneId", myPhoneId).commit();
    }

    public static void resetPreferencesFile(Context context) {
        // Clears the same file that init opens, so it works with or without init; afterwards the
        // id reads as null.
        context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
