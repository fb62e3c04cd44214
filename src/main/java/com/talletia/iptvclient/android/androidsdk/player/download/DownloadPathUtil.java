/*
 * Resolves download and DRM key directories for a chosen storage location, and reports directory
 * sizes and free space as rounded text. Free space is measured in MB by getFreeSize and turned
 * into GB text by getSizeInGB. Directory sizes are summed in bytes recursively, cut to whole KB,
 * then scaled to MB or GB.
 */
package com.talletia.iptvclient.android.androidsdk.player.download;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;

public class DownloadPathUtil {

    // storePath: 0 = phone storage, 1 = SD card, 3 = external SD card
    public static String getRealPath(Context context, int storePath) {
    	// Returned as is for any storePath other than 0, 1 or 3, so callers get this text rather
    	// than null. Only case 3 can return null, and only case 3 creates the folder.
    	String path = "Wrong Store Path";
    	switch (storePath) {
    	case 0:
    		path = context.getFilesDir().getAbsolutePath() + "/" + "UseeTV/Download/";
    		break;
    	case 1:
    		path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "UseeTV/Download/";
    		break;
    	case 3:
    		String[] paths = getVolumePaths(context);
    		// The second volume path is taken as the removable card. Fewer than two volumes, an
    		// empty path, or a folder that cannot be entered all give null.
    		if(paths == null || paths.length < 2) {
    			return null;
    		}
    		String externalSDPath = paths[1];
    		if(TextUtils.isEmpty(externalSDPath)) {
    			return null;
    		}
            File f = new File(externalSDPath);
            if(!f.isDirectory() || !f.canExecute()) {
                return null;
            }
    		// From KitKat on, apps can write to secondary storage only under their own
    		// Android/data folder, hence the deeper path there.
    		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				path = externalSDPath + "/" + "UseeTV/Download/";
			} else {
				path = externalSDPath + "/Android/data/" + context.getPackageName() + "/UseeTV/Download/";
			}
    		File saveFile = new File(path);
    		if (!saveFile.exists()) {
    			if (!saveFile.mkdirs()) {
    				return null;
    			}
    		}
    		break;

    	}

        return path;
    }

    public static String[] getVolumePaths(Context context){
        try{
            Object storageService = context.getSystemService("storage");
            if(storageService == null) {
                return null;
            }
            // getVolumePaths is not public API, so it is looked up by reflection. When it is
            // missing, getMethod throws NoSuchMethodException, which the catch turns into null.
            Method getVolumePaths = storageService.getClass().getMethod("getVolumePaths");
            if(getVolumePaths != null){
                return (String[])getVolumePaths.invoke(storageService);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    public static String getDrmKeyPath(Context context) {
    	 return context.getFilesDir().getAbsolutePath() + "/" + "UseeTV/DrmKey/";
    }

    public static String getDirSizeStrInMB(File dir) {
        float size = getDirSizeInKB(dir) / 1024f;
        // Rounds to two decimals: 1536 KB becomes 1.5 and prints as "1.5MB".
        return (float) (Math.round(size * 100) / 100.0) + "MB";
    }

    public static String getDirSizeStrInGB(File dir) {
        float size = (getDirSizeInKB(dir) / 1024f) / 1024f;
        return (float) (Math.round(size * 100) / 100.0) + "GB";
    }

    public static String getSDFreeStrInGB() {
        return getSizeInGB(getSDCardFree());
    }

    public static String getRomFreeStrInGB() {
        return getSizeInGB(getRomFree());
    }

    public static void createDir(String dirPath) {
        File dirs = new File(dirPath);
        if (!dirs.exists() && !dirs.isDirectory()) {
            dirs.mkdirs();
        }
    }

    public static Boolean isSDMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    private static long getDirSize(File dir) {
        long size = 0;
        if (dir == null) {
            return size;
        }
        if (!dir.isDirectory()) {
            return size;
        }
        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                size += file.length();
            } else if (file.isDirectory()) {
                // A subfolder's own entry length is counted as well as its contents.
                size += file.length();
                size += getDirSize(file);
            }
        }
        return size;
    }

    private static float getDirSizeInKB(File dir) {
        // Integer division drops partial kilobytes before the float conversion, so 2047 bytes
        // gives 1 KB.
        return getDirSize(dir) / 1024L;
    }

    public static long getSDCardFree() {
        File mDir = Environment.getExternalStorageDirectory();
        return getFreeSize(mDir.getPath());
    }

    public static long getRomFree() {
        return getFreeSize("/data");
    }

    // Returns the free space in MB
    private static long getFreeSize(String filePath) {
        long size = 0;
        if (filePath == null || filePath.equals("")) {
            return size;
        }
        try {
            StatFs stat = new StatFs(filePath);
            // The cast to long before multiplying keeps block count times block size from
            // overflowing int; the two divisions by 1024 then give MB.
            size = (long) stat.getAvailableBlocks() * stat.getBlockSize() / 1024L / 1024L;
        } catch (Exception e) {
            return 0;
        }
        return size;
    }

    private static String getSizeInGB(long size) {
        // The input is in MB: 2048 becomes 2.0 and prints as "2.0GB".
        float result = size / 1024f;
        return (float) (Math.round(result * 100) / 100.0) + "GB";
    }
}
