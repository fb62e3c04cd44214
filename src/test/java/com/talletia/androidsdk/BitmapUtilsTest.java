/*
 * Robolectric tests run with native graphics, so bitmaps are really encoded and decoded. png
 * writes a 400x200 solid red PNG to a temporary file. The tests decode it through BitmapUtils,
 * whole and at a requested size, and through BitmapUtil, whose static maximum file size tearDown
 * resets after each test.
 */
package com.talletia.androidsdk;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.talletia.iptvclient.android.androidsdk.ui.BitmapUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // The limit is static, so resetting it keeps the value set in the second test from leaking
        // into other tests.
        BitmapUtil.setMaxBitmapSize(0);
    }

    private File png(int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = tmp.newFile();
        FileOutputStream out = new FileOutputStream(file);
        assertTrue(BitmapUtils.compressBitmap(bitmap, Bitmap.CompressFormat.PNG, 100, out));
        out.close();
        return file;
    }

    @Test
    public void decodesFilesAndStreamsWholeOrSampledDown() throws Exception {
        File file = png(400, 200);

        Bitmap whole = BitmapUtils.decodeFile(file.getPath());
        assertEquals(400, whole.getWidth());
        assertEquals(Color.RED, whole.getPixel(10, 10));

        Bitmap sampled = BitmapUtils.decodeFile(file.getPath(), 100, 50);
        // Asking for 100x50 from a 400x200 image must give 200x100: the result is scaled down by
        // two, not to the exact size asked.
        assertEquals(200, sampled.getWidth());
        assertEquals(100, sampled.getHeight());

        assertEquals(200, BitmapUtils.decodeStream(new FileInputStream(file), 100, 50).getWidth());
        assertEquals(400, BitmapUtils.decodeStream(new FileInputStream(file)).getWidth());

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The two-argument compress writes data that the stream decoder reads back at full width.
        assertTrue(BitmapUtils.compressBitmap(whole, jpeg));
        assertEquals(400, BitmapUtils.decodeStream(new ByteArrayInputStream(jpeg.toByteArray())).getWidth());

        // A directory or a missing file yields null rather than an exception.
        assertNull(BitmapUtils.decodeFile(tmp.getRoot().getPath()));
        assertNull(BitmapUtils.decodeFile(new File(tmp.getRoot(), "missing.png").getPath(), 10, 10));
    }

    @Test
    public void bitmapUtilReadsThroughBitmapUtilsWithinTheMaxFileSize() throws Exception {
        File file = png(400, 200);
        assertEquals(400, BitmapUtil.readBitmap(file.getPath()).getWidth());
        Bitmap sampled = BitmapUtil.readBitmapForFixMaxSize(file.getPath(), 100, 50);
        assertEquals(200, sampled.getWidth());
        // ARGB_8888 uses four bytes per pixel, so 200 × 100 × 4 = 80000.
        assertEquals(200 * 100 * 4, BitmapUtil.sizeOfBitmap(sampled));

        // A limit one byte under the file size refuses the read, while exactly the file size
        // allows it, so the limit is inclusive.
        BitmapUtil.setMaxBitmapSize((int) file.length() - 1);
        assertNull(BitmapUtil.readBitmap(file.getPath()));
        BitmapUtil.setMaxBitmapSize((int) file.length());
        assertEquals(400, BitmapUtil.readBitmap(file.getPath()).getWidth());
    }
}
