/*
 * Reads and writes strings in one named private SharedPreferences file; each put commits
 * synchronously, so it blocks on disk, and its success flag is dropped.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the application's private SharedPreferences file of the given name.
 */
public class PreferenceHelper {

    private SharedPreferences mPreferences;

    public PreferenceHelper(Context ctx, String strName) {
        mPreferences = ctx.getSharedPreferences(strName, Context.MODE_PRIVATE);
    }

    public String getString(String strKey, String strDefault) {
        // Returns strDefault when the key is absent.
        return mPreferences.getString(strKey, strDefault);
    }

    public void putString(String strKey, String strValue) {
        mPreferences.edit().putString(strKey, strValue).commit();
    }
}
