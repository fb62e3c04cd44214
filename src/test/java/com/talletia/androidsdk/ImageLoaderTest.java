package com.talletia.androidsdk;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talletia.androidsdk.download.DataDownload;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;
import com.talletia.util.security.MD5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * ImageLoader as the SDK starts it, against a temp file and an HTTP server on 127.0.0.1 that
 * serves a 40x20 PNG at /img.png (counting its hits) and 404 elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    private HttpServer server;
    private String base;
    /**
     * Counts only /img.png requests, so asserting that it stays at 1 proves later loads came from
     * a cache rather than the network.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Callbacks may arrive on another thread; the blocking queue lets the test wait for them. It
     * holds both Drawables and "failed <url>" strings.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();

    private final ImageLoader.IImageLoadedListener listener = new ImageLoader.IImageLoadedListener() {
        @Override
        public void onImageLoaded(Drawable drawable, String url, String key) {
            results.add(drawable);
        }

        @Override
        public void onFailed(String url) {
            results.add("failed " + url);
        }
    };

    /**
     * Builds a solid blue PNG of the given size with the real graphics stack, so a decoded
     * bitmap's width shows whether sampling took place.
     */
    private static byte[] png(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Before
    public void setUp() throws Exception {
        final byte[] image = png(40, 20);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                boolean found = ex.getRequestURI().getPath().equals("/img.png");
                if (found) {
                    hits.incrementAndGet();
                }
                // For any other path, a length of -1 tells the server there is no body, so the
                // empty write that follows sends nothing.
                ex.sendResponseHeaders(found ? 200 : 404, found ? image.length : -1);
                OutputStream out = ex.getResponseBody();
                out.write(found ? image : new byte[0]);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        Application app = RuntimeEnvironment.getApplication();
        // The singletons are re-initialised before each test, in this order, with the Robolectric
        // application.
        ConfigMgr.prepareConfig(app);
        ThreadPoolMgr.getInstance().init(app);
        DataDownload.getInstance().init(app);
        ImageLoader.getInstance().init(app);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Waits up to 10 seconds for the next callback. It returns null both on timeout and on a
     * failure string, so a null result does not tell the two apart.
     */
    private Bitmap next() throws InterruptedException {
        Object result = results.poll(10, TimeUnit.SECONDS);
        return result instanceof BitmapDrawable ? ((BitmapDrawable) result).getBitmap() : null;
    }

    @Test
    public void httpImageIsCachedOnDiskAndInMemory() throws Exception {
        ImageLoader loader = ImageLoader.getInstance();
        String url = base + "/img.png";
        loader.loadImage(url, listener);
        assertEquals(40, next().getWidth());
        assertEquals(1, hits.get());

        // from memory, on the caller's thread
        loader.loadImage(url, listener);
        // poll() without a timeout: the memory hit must already have been delivered on this thread
        // before loadImage returned. Otherwise poll gives null and the cast chain throws.
        assertEquals(40, ((BitmapDrawable) results.poll()).getBitmap().getWidth());

        // from disk, sampled to the asked size
        loader.clearMemCache();
        // Asking for 10x5 from the 40x20 source gives a bitmap 20 wide, so the decoder halved the
        // image once rather than reaching the requested size. hits stays at 1 because the bytes
        // came from disk.
        loader.loadImage(url, "", null, 10, 5, listener);
        assertEquals(20, next().getWidth());
        assertEquals(1, hits.get());
        assertNotNull(loader.getPhysicalSteamByURL(url));
        // The same disk entry is also found under the MD5 of the URL, the key used when the caller
        // gives none.
        assertNotNull(loader.getPhysicalSteamByKey(MD5.encrypt(url)));

        loader.loadImage(base + "/none.png", listener);
        assertEquals("failed " + base + "/none.png", results.poll(10, TimeUnit.SECONDS));
        // A failed download leaves nothing on disk under its URL.
        assertNull(loader.getPhysicalSteamByURL(base + "/none.png"));
    }

    @Test
    public void localFileIsDecodedAndKeptInMemoryUnderItsKey() throws Exception {
        File file = File.createTempFile("img", ".png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(png(30, 30));
        out.close();
        ImageLoader loader = ImageLoader.getInstance();
        loader.loadImage("file://" + file.getPath(), "local_key", listener);
        assertEquals(30, next().getWidth());

        file.delete();
        // The file is gone, so this result can only come from memory under local_key, delivered on
        // the caller's thread like the HTTP memory hit.
        loader.loadImage("file://" + file.getPath(), "local_key", listener);
        assertEquals(30, ((BitmapDrawable) results.poll()).getBitmap().getWidth());

        loader.loadImage("file://" + file.getPath(), "other_key", listener);
        // The same missing file under another key misses memory and cannot be read, so next()
        // finds no Bitmap and returns null.
        assertNull(next());
    }
}
