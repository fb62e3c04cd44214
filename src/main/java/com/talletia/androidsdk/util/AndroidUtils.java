/*
 * Stateless static pass-throughs to Build, Environment and Context, each returning the platform
 * value unchanged.
 */
package com.talletia.androidsdk.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * Facts about the platform and the device.
 */
public class AndroidUtils {

	/**
	 * GINGERBREAD is API level 9, so this is true on that level and on every later one.
	 */
	public static boolean hasGingerbread() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	/**
	 * Asks only about the primary external storage medium.
	 */
	public static boolean isExternalStorageRemovable() {
		return Environment.isExternalStorageRemovable();
	}

	/**
	 * @return the app's cache folder on external storage, or null when there is none
	 */
	public static File getExternalCacheDir(Context context) {
		return context.getExternalCacheDir();
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getReleaseVersion() {
		return Build.VERSION.RELEASE;
	}
}
