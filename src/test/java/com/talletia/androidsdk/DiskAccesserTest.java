/*
 * Checks DiskAccesser as an on-disk store of byte entries by key, in a JUnit temp folder. Entries
 * written from a stream or through a writer callback must survive flush, close and a fresh
 * instance opened on the same directory. The first write under a key wins, and a copy that fails
 * midway must leave the key free for a later write.
 */
package com.talletia.androidsdk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DiskAccesserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every test builds its instance the same way: the directory and a 1 MiB size (1024 * 1024)
     * are set first, then the test calls initDiskCache and expects true.
     */
    private DiskAccesser open(File dir) {
        DiskAccesser disk = new DiskAccesser();
        disk.setDiskDir(dir);
        disk.setDiskCacheSize(1024 * 1024);
        return disk;
    }

    /**
     * Reads one byte at a time until -1 and casts each byte to char, so it only round-trips
     * single-byte text such as the ASCII used here. It also closes the stream, so callers never
     * close it themselves.
     */
    private static String read(InputStream in) throws Exception {
        StringBuilder text = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            text.append((char) c);
        }
        in.close();
        return text.toString();
    }

    @Test
    public void storesAndReadsBackAcrossReopen() throws Exception {
        File dir = new File(tmp.getRoot(), "images");
        DiskAccesser disk = open(dir);
        assertTrue(disk.initDiskCache());
        assertTrue(disk.add2DiskCache("key_1", new ByteArrayInputStream("first".getBytes())));
        // an existing entry is kept
        assertTrue(disk.add2DiskCache("key_1", new ByteArrayInputStream("second".getBytes())));
        disk.add2DiskCache("key_2", new DiskAccesser.IWriterImpl() {
            @Override
            public void writeAction(OutputStream os) {
                try {
                    os.write("written".getBytes());
                } catch (java.io.IOException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // flush and close come before a second instance opens the same directory, so the reads
        // below show the entries were persisted to disk and not just held by the first object.
        disk.flush();
        disk.close();

        DiskAccesser again = open(dir);
        assertTrue(again.initDiskCache());
        // key_1 still reads "first": the second add above returned true but did not replace the
        // stored bytes.
        assertEquals("first", read(again.getInputStreamFromDiskCache("key_1")));
        assertEquals("written", read(again.getInputStreamFromDiskCache("key_2")));
        // A key that was never written gives null, not an exception or an empty stream.
        assertNull(again.getInputStreamFromDiskCache("key_3"));
    }

    @Test
    public void aFailedCopyLeavesTheKeyFree() throws Exception {
        DiskAccesser disk = open(new File(tmp.getRoot(), "images"));
        assertTrue(disk.initDiskCache());
        // read() throws on its first call, so the copy fails before any byte is stored.
        // add2DiskCache reports false, and the next add under key_2 succeeds, unlike key_1 above,
        // where the earlier value was kept.
        InputStream failing = new InputStream() {
            @Override
            public int read() throws java.io.IOException {
                throw new java.io.IOException("broken");
            }
        };
        assertFalse(disk.add2DiskCache("key_2", failing));
        assertTrue(disk.add2DiskCache("key_2", new ByteArrayInputStream("ok2".getBytes())));
        assertEquals("ok2", read(disk.getInputStreamFromDiskCache("key_2")));
    }
}
