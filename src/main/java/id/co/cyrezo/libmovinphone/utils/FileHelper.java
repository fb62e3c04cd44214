/*
 * Makes sure the library's "movinphone" folder exists under the app's files folder when the
 * library starts.
 */
package id.co.cyrezo.libmovinphone.utils;

import android.content.Context;

import java.io.File;

/**
 * Files of the phone library, kept under the app's files folder.
 */
public class FileHelper {
    public static void init(Context context) {
        File rootDir = new File(context.getFilesDir(), "movinphone");
        // isDirectory runs first, so mkdirs is tried only when the folder is missing; a failure is
        // logged, not thrown.
        if (!rootDir.isDirectory() && !rootDir.mkdirs()) {
            Lg.e("FileHelper: cannot create " + rootDir);
        }
    }
}
