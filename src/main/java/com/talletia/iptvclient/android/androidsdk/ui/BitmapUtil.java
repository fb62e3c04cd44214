/*
 * Reads image files behind an optional size gate, and composes, resizes or scales images by
 * drawing them into new ARGB_8888 bitmaps. Both read methods consult the single static limit
 * through isTooBig before handing the path to BitmapUtils. Every drawing helper allocates a fresh
 * bitmap owned by the caller and wraps it in a BitmapDrawable built without resources.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.talletia.androidsdk.BitmapUtils;

import java.io.File;

/**
 * Reads image files for the UI; the decoding is BitmapUtils'. Files longer than the max bitmap
 * size (when one is set) are not read.
 */
public class BitmapUtil {

    /**
     * Shared by all callers. The value is compared with the file's length in bytes, not with the
     * decoded pixel size, and 0 means no limit.
     */
    private static int miMaxBitmapSize = 0;

    /**
     * @param iMaxBitmapSizeByte the longest file read, 0 or less for no limit
     */
    public static void setMaxBitmapSize(int iMaxBitmapSizeByte) {
        miMaxBitmapSize = iMaxBitmapSizeByte;
    }

    public static Bitmap readBitmap(String strPath) {
        // A file over the limit gives null without being opened at all.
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
        // getByteCount is row bytes times rows, so a 100 x 50 ARGB_8888 bitmap gives 100*50*4 =
        // 20000.
        return bitmap.getByteCount();
    }

    /**
     * Draws the drawables one after another at their own sizes, in a row for orientation 0 and in
     * a column otherwise.
     *
     * @return the joined image, or null when there is nothing of a size to draw
     */
    public static Drawable joinDrawable(Drawable[] drawables, int orientation) {
        int width = 0;
        int height = 0;
        for (Drawable d : drawables) {
            // In a row, widths add up and the tallest height wins; in a column, heights add up and
            // the widest width wins. For orientation 0 with a 30x20 and a 40x10 drawable, the
            // canvas is 70x20.
            width = 0 == orientation ? width + d.getIntrinsicWidth() : Math.max(width, d.getIntrinsicWidth());
            height = 0 == orientation ? Math.max(height, d.getIntrinsicHeight()) : height + d.getIntrinsicHeight();
        }
        // An empty array leaves both totals at 0 and returns here, since createBitmap rejects a
        // size of 0 or less.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int pos = 0;
        for (Drawable d : drawables) {
            int w = d.getIntrinsicWidth();
            int h = d.getIntrinsicHeight();
            if (0 == orientation) {
                // Each drawable starts where the previous one ended, top aligned. In the 30x20 and
                // 40x10 example, the second gets bounds 30,0 to 70,10.
                d.setBounds(pos, 0, pos + w, h);
                pos += w;
            } else {
                d.setBounds(0, pos, w, pos + h);
                pos += h;
            }
            // setBounds changes the caller's own drawables, and they keep their joined positions
            // after this method returns.
            d.draw(canvas);
        }
        return new BitmapDrawable(null, bitmap);
    }

    /**
     * @return the drawable drawn at iWidth x iHeight, or null for a null drawable or an empty size
     */
    public static Drawable zoomDrawable(Drawable drawable, int iWidth, int iHeight) {
        if (null == drawable || iWidth <= 0 || iHeight <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
        // Stretches the drawable to fill the new size without keeping its aspect ratio, and leaves
        // its bounds at that size.
        drawable.setBounds(0, 0, iWidth, iHeight);
        drawable.draw(new Canvas(bitmap));
        return new BitmapDrawable(null, bitmap);
    }

    /**
     * @param iFilter non-zero to filter while scaling
     * @return bitmap scaled to iWidth x iHeight, or null for a null bitmap
     */
    public static Bitmap scaleBitmap(int iWidth, int iHeight, Bitmap bitmap, int iFilter) {
        // Sizes are not checked here, so createScaledBitmap throws for a width or height of 0 or
        // less.
        return null == bitmap ? null : Bitmap.createScaledBitmap(bitmap, iWidth, iHeight, 0 != iFilter);
    }

    private static boolean isTooBig(String strPath) {
        // A null path passes the gate, and so does a missing file because its length reads as 0.
        // With a limit of 100000, a 150000-byte file is refused.
        return miMaxBitmapSize > 0 && null != strPath && new File(strPath).length() > miMaxBitmapSize;
    }
}
