/*
 * Small static helpers for local paths: URL and existence checks, and appending text to a file.
 */
package com.talletia.iptvclient.android.androidsdk.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * @return true for a file:// URL
     */
    public static boolean isLocalFile(String strURL) {
        return null != strURL && strURL.startsWith("file://");
    }

    /**
     * @return true when path names an existing file
     */
    public static boolean isFileExist(String strPath) {
        // A null or empty path, or a directory, gives false.
        return !StringUtil.isEmptyString(strPath) && new File(strPath).isFile();
    }

    /**
     * @return 0 when path names an existing file, else -1
     */
    public static int checkFileExist(String strPath) {
        return isFileExist(strPath) ? 0 : -1;
    }

    /**
     * Appends content (UTF-8) to the file, making it and its folders when missing.
     */
    public static void appendContent2File(String strPath, String content) throws IOException {
        File file = new File(strPath);
        File dir = file.getParentFile();
        // A missing folder that mkdirs cannot create ends the call with IOException before any
        // file is opened.
        if (null != dir && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("Can not make " + dir);
        }
        // true opens the file in append mode, so earlier content is kept.
        FileOutputStream out = new FileOutputStream(file, true);
        try {
            // The charset is fixed at UTF-8, whatever the platform default is.
            out.write(content.getBytes("UTF-8"));
        } finally {
            // Closing in finally releases the file even when the write throws.
            out.close();
        }
    }
}
