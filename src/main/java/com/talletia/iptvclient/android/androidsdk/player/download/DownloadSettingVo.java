/*
 * Gives download code one shared object for reading its settings from the app's private
 * preferences; only the DRM server fields are ever written from here. loadSetting must run before
 * any getter or setter, because until then the preferences handle is null and every call throws
 * NullPointerException. A later loadSetting replaces the stored context and handle.
 */
package com.talletia.iptvclient.android.androidsdk.player.download;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The download settings, kept in the preferences file "DownloadSetting". Switches read as 0 for
 * allowed: premitNet 1 forbids downloading over the mobile network, premitWifi 1 stops the
 * automatic start on Wi-Fi, premitAuto 1 stops the start when the app starts. storePath is the
 * DownloadPathUtil store (0 phone, 1 SD card, 3 external SD card), minimumSpace the free space in
 * MB the proxy keeps. The DRM server settings are saved when set.
 */
public class DownloadSettingVo {

    private static final String PREF_NAME = "DownloadSetting";

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no lock.
     */
    private static DownloadSettingVo instance = new DownloadSettingVo();

    private Context mContext;

    private SharedPreferences mPref;

    public static DownloadSettingVo getInstance() {
        return instance;
    }

    private DownloadSettingVo() {
    }

    public void loadSetting(Context context) {
        mContext = context;
        // MODE_PRIVATE keeps the file readable by this app only. Repeated calls bind to the same
        // file because the name is fixed.
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every login mode reads the same settings.
     */
    public void loadSetting(Context context, int login_mode) {
        loadSetting(context);
    }

    /**
     * The dongle reads the same settings.
     */
    public void loadSettingForDongle(Context context) {
        loadSetting(context);
    }

    public boolean isModuleOn() {
        return mPref.getBoolean("moduleOn", true);
    }

    public int getStorePath() {
        // Each default applies only while its key is absent. Here a missing storePath means store
        // 0, the phone.
        return mPref.getInt("storePath", 0);
    }

    public int getPremitNet() {
        // The default of 1 means the mobile network stays forbidden until a 0 is stored.
        return mPref.getInt("premitNet", 1);
    }

    public int getPremitWifi() {
        return mPref.getInt("premitWifi", 0);
    }

    public int getPremitAuto() {
        return mPref.getInt("premitAuto", 0);
    }

    public int getMinimumSpace() {
        // When minimumSpace has never been written, 200 MB is kept free.
        return mPref.getInt("minimumSpace", 200);
    }

    public String getRealStorePath() {
        // Turns the stored store number into a path through DownloadPathUtil, using the context
        // from the last loadSetting.
        return DownloadPathUtil.getRealPath(mContext, getStorePath());
    }

    public String getDrmStorePath() {
        return DownloadPathUtil.getDrmKeyPath(mContext);
    }

    public String getDrmIP() {
        return mPref.getString("drmIP", "");
    }

    public void setDrmIP(String drmIP) {
        // apply writes to disk in the background, but getters on the same preferences see the new
        // value at once. The same holds for the other two setters.
        mPref.edit().putString("drmIP", drmIP).apply();
    }

    public String getDrmCompany() {
        return mPref.getString("drmCompany", "");
    }

    public void setDrmCompany(String drmCompany) {
        mPref.edit().putString("drmCompany", drmCompany).apply();
    }

    public int getDrmPort() {
        return mPref.getInt("drmPort", 0);
    }

    public void setDrmPort(int drmPort) {
        mPref.edit().putInt("drmPort", drmPort).apply();
    }
}
