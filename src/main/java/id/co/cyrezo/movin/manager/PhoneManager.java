/*
 * Start-up hook for the phone library. It only opens the library's preferences, so
 * PreferencesHelper can be read afterwards.
 */
package id.co.cyrezo.movin.manager;

import android.content.Context;

import id.co.cyrezo.libmovinphone.utils.PreferencesHelper;

/**
 * Sets up the phone library for the app.
 */
public class PhoneManager {

    public static void init(Context context) {
        PreferencesHelper.init(context);
    }
}
