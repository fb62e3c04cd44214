package com.talletia.androidsdk;

import android.os.StatFs;

import com.jakewharton.disklrucache.DiskLruCache;
import com.jakewharton.disklrucache.DiskLruCache.Editor;
import com.jakewharton.disklrucache.DiskLruCache.Snapshot;
import com.talletia.androidsdk.util.AndroidUtils;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DiskAccesser {
	private static final String LOG_TAG = "DiskAccesser";
	private static final int DISK_CACHE_INDEX = 0;
	private static final int DEFAULT_BUFFER_SIZE = 32 * 1024; // 32KB
	private long mDiskCacheSize;
	private File mDiskCacheDir;

	private DiskLruCache mDiskLruCache;
	private final Object mDiskCacheLock = new Object();
	private boolean mDiskCacheStarting = true;

	public interface IWriterImpl {
		public void writeAction(OutputStream os);
	}
	public boolean initDiskCache() {
		if (mDiskCacheSize <= 0 || mDiskCacheDir == null)
			return failDiskCacheInit();

		// Set up disk cache
		synchronized (mDiskCacheLock) {
			if (mDiskLruCache == null || mDiskLruCache.isClosed()) {
				if (!mDiskCacheDir.exists() && !mDiskCacheDir.mkdirs()) {
					return failDiskCacheInit();
				} 
				// Either no usable space or a configured size of zero or less stops the cache from
				// opening.
				if (Math.min(getUsableSpace(mDiskCacheDir), mDiskCacheSize) <= 0) {
					LogEx.d(LOG_TAG, "Disk space not enough");
					return failDiskCacheInit();
				}

				try {
					// App version 1 with one value per key; every read and write uses index 0.
					mDiskLruCache = DiskLruCache.open(mDiskCacheDir, 1, 1, mDiskCacheSize);
					LogEx.d(LOG_TAG, "Disk cache initialized");
				} catch (final IOException e) {
					LogEx.e(LOG_TAG, "initDiskCache - " + e.getMessage());
					return failDiskCacheInit();
				}
			}
			// Readers in getInputStreamFromDiskCache block until this flag is cleared; every
			// return path of this method clears it.
			mDiskCacheStarting = false;
			mDiskCacheLock.notifyAll();
			return true;
		}
	}

	private boolean failDiskCacheInit() {
		synchronized (mDiskCacheLock) {
			mDiskCacheStarting = false;
			mDiskCacheLock.notifyAll();
		}
		return false;
	}

	/**
	 * @return Returns the number of bytes available on this filesystem. Can
	 *         return 0 in case it cannot be determined.
	 */
	public static long getUsableSpace(final File path) {
		if (null == path)
			return 0;

		if (AndroidUtils.hasGingerbread()) {
			return path.getUsableSpace();
		}

		final StatFs stats = new StatFs(path.getPath());
		// The casts multiply in long, so 4096-byte blocks times 1,000,000 free blocks gives
		// 4,096,000,000 without int overflow.
		return (long) stats.getBlockSize() * (long) stats.getAvailableBlocks();
	}

	public void flush() {
		synchronized (mDiskCacheLock) {
			if (mDiskLruCache != null) {
				try {
					mDiskLruCache.flush();
					LogEx.d(LOG_TAG, "Disk cache flushed");
				} catch (final IOException e) {
					LogEx.e(LOG_TAG, "flush - " + e.getMessage());
				}
			}
		}
	}

	public void close() {
		synchronized (mDiskCacheLock) {
			if (mDiskLruCache != null) {
				try {
					if (!mDiskLruCache.isClosed()) {
						mDiskLruCache.close();
						// Clearing the field lets a later initDiskCache open a new cache.
						mDiskLruCache = null;
						LogEx.d(LOG_TAG, "Disk cache closed");
					}
				} catch (final IOException e) {
					LogEx.e(LOG_TAG, "close - " + e.getMessage());
				}
			}
		}
	}

	public void add2DiskCache(final String key, IWriterImpl wi) {
		if (key == null || wi == null) {
			return;
		}
		synchronized (mDiskCacheLock) {
			if (mDiskLruCache != null) {
				OutputStream out = null;
				try {
					final Snapshot snapshot = mDiskLruCache.get(key);
					if (snapshot == null) {
						// Null means the entry cannot be edited now, and nothing is written.
						final Editor editor = mDiskLruCache.edit(key);
						if (editor != null) {
							out = editor.newOutputStream(DISK_CACHE_INDEX);
							wi.writeAction(out);
							editor.commit();
						}
					} else {
						// An entry already exists, so it is left unchanged; the stream the
						// snapshot opened is closed here.
						snapshot.getInputStream(DISK_CACHE_INDEX).close();
					}
				} catch (final IOException e) {
					LogEx.e(LOG_TAG, "addBitmapToCache - " + e);
				} catch (Exception e) {
					LogEx.e(LOG_TAG, "addBitmapToCache - " + e);
				} finally {
					try {
						if (out != null) {
							out.close();
						}
					} catch (IOException e) {
					}
				}
			}
		}
	}

	/**
	 * @param is
	 *            Not close this stream when function return. You should close
	 *            it manually.
	 */
	public boolean add2DiskCache(final String key, final InputStream is) {
		if (key == null || is == null) {
			// Null input counts as nothing to store and is reported as success, unlike a missing
			// cache.
			return true;
		}
		synchronized (mDiskCacheLock) {
			if (mDiskLruCache == null) {
				return false;
			}
			OutputStream out = null;
			Editor editor = null;
			try {
				final Snapshot snapshot = mDiskLruCache.get(key);
				if (snapshot == null) {
					editor = mDiskLruCache.edit(key);
					if (editor != null) {
						out = new BufferedOutputStream(editor.newOutputStream(DISK_CACHE_INDEX), DEFAULT_BUFFER_SIZE);

						// A failed copy aborts the edit so that a partly written value is not kept
						// under this key.
						if (IoUtils.copyStream(is, out, null, DEFAULT_BUFFER_SIZE)) {
							editor.commit();
						} else {
							editor.abort();
						}
					}
				} else {
					// The existing entry is kept rather than overwritten; only the snapshot's
					// stream is closed.
					snapshot.getInputStream(DISK_CACHE_INDEX).close();
				}
			} catch (final IOException e) {
				LogEx.e(LOG_TAG, "addBitmapToCache - " + e);
				return false;
			} catch (Exception e) {
				LogEx.e(LOG_TAG, "addBitmapToCache - " + e);
				return false;
			} finally {
				// A copy that failed part-way is dropped, which frees its key.
				if (editor != null) {
					editor.abortUnlessCommitted();
				}
				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
				}
			}
		}
		return true;
	}

	/**
	 * DO NOT FORGET CLOSING this stream after you have finished using it.
	 */
	public InputStream getInputStreamFromDiskCache(String key) {
		synchronized (mDiskCacheLock) {
			// Wait for disk cache to initialize
			while (mDiskCacheStarting) {
				try {
					// An interrupt ends the wait; the interrupt status is restored and no stream
					// is returned.
					mDiskCacheLock.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return null;
				}
			}
			if (mDiskLruCache != null) {
				try {
					final Snapshot snapshot = mDiskLruCache.get(key);
					if (snapshot == null) {
						return null;
					}
					LogEx.d(LOG_TAG, "Disk cache hit");
					return snapshot.getInputStream(DISK_CACHE_INDEX);
				} catch (final IOException e) {
					LogEx.e(LOG_TAG, "getBitmapFromDiskCache - " + e.getMessage());
				}
			}
			return null;
		}
	}

	/**
	 * Sets the target disk cache directory, creating it if it does not exist.
	 * If the path exists but is not a directory, no cache directory is set.
	 */
	public void setDiskDir(File diskDir) {
		// An existing path that is a file leaves no cache directory set, so initDiskCache returns
		// false.
		if (null != diskDir && diskDir.exists() && !diskDir.isDirectory()) {
			mDiskCacheDir = null;
			return;
		}

		mDiskCacheDir = diskDir;
		if (null != mDiskCacheDir && !mDiskCacheDir.exists()) {
			mDiskCacheDir.mkdirs();
		}
	}

	/**
	 * Sets the target disk cache directory from a path; a null path clears it.
	 */
	public void setDiskDir(String diskDirPath) {
		if (null == diskDirPath) {
			mDiskCacheDir = null;
			return;
		}
		LogEx.d(LOG_TAG, "Disk cache path:" + diskDirPath);
		setDiskDir(new File(diskDirPath));
	}

	public void setDiskCacheSize(long diskCacheSize) {
		mDiskCacheSize = diskCacheSize;
	}
}
