package com.talletia.iptvclient.android.androidsdk.ui;

import android.graphics.Bitmap;

import com.talletia.androidsdk.BitmapUtils;

import java.io.File;

/**
 * Reads image files for the UI; the decoding is BitmapUtils'. Files longer than the max bitmap
 * size (when one is set) are not read.
 */
public class BitmapUtil {

    private static int miMaxBitmapSize = 0;

    /**
     * @param iMaxBitmapSizeByte the longest file read, 0 or less for no limit
     */
    public static void setMaxBitmapSize(int iMaxBitmapSizeByte) {
        miMaxBitmapSize = iMaxBitmapSizeByte;
    }

    public static Bitmap readBitmap(String strPath) {
        return isTooBig(strPath) ? null : BitmapUtils.decodeFile(strPath);
    }

    /**
     * Decodes the file sampled down towards iMaxWidth x iMaxHeight.
     */
    public static Bitmap readBitmapForFixMaxSize(String strPath, int iMaxWidth, int iMaxHeight) {
        return isTooBig(strPath) ? null : BitmapUtils.decodeFile(strPath, iMaxWidth, iMaxHeight);
    }

    /**
     * @return the bytes of the bitmap's pixels
     */
    public static int sizeOfBitmap(Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    private static boolean isTooBig(String strPath) {
        return miMaxBitmapSize > 0 && null != strPath && new File(strPath).length() > miMaxBitmapSize;
    }
}
