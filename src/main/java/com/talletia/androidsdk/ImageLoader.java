/*
 * Resolves an image URL or key to a Drawable and delivers it through IImageLoadedListener. It
 * looks first in an in-memory LRU cache of bitmaps, then in a disk cache kept by a DiskAccesser,
 * and finally downloads over HTTP, filling both caches on the way back. A single shared instance
 * is configured with setters, and init must then run with a context: it sizes the memory cache,
 * picks the disk cache directory and space, and registers a storage mount/eject receiver that
 * moves the disk cache. loadImage answers memory hits at once and reports the default image. It
 * then submits local-file decoding and disk reads to a named thread pool, and sends downloads to
 * the download layer or a proxy agent.
 */
package com.talletia.androidsdk;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import androidx.collection.LruCache;

import com.talletia.androidsdk.download.DataDownload;
import com.talletia.androidsdk.download.bean.DataAttribute;
import com.talletia.androidsdk.http.bean.HttpRequest;
import com.talletia.androidsdk.http.bean.HttpRequestParams;
import com.talletia.androidsdk.http.bean.HttpResponse;
import com.talletia.androidsdk.http.download.IHttpDownloadListener;
import com.talletia.androidsdk.util.AndroidUtils;
import com.talletia.iptvclient.android.androidsdk.common.FileUtil;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.operation.agent.AgentFactory;
import com.talletia.iptvclient.android.androidsdk.operation.agent.IAgent;
import com.talletia.iptvclient.android.androidsdk.ui.BitmapUtil;
import com.talletia.iptvclient.android.androidsdk.uiframe.ConfigMgr;
import com.talletia.util.security.MD5;

import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.concurrent.ExecutorService;

public class ImageLoader {

    private static final String LOG_TAG = ImageLoader.class.getSimpleName();

    /**
     * The one shared object created by getInstance; every field below is shared by all callers
     * through it.
     */
    private static volatile ImageLoader mInstance;

    private static final String THREADPOOL_NAME = "ImageLoader";

    /**
     * Builds the instance on first call without a context, so init must still be called before
     * loadImage: the disk branch of loadImage reads mDiskAccesser, which only init creates.
     */
    public static ImageLoader getInstance() {
        if (null == mInstance) {
            mInstance = new ImageLoader();
        }
        return mInstance;
    }

    /**
     * Holds decoded bitmaps keyed by storeKey and sized in bytes. It stays null until init
     * (through setMemCacheScale) or setMemCacheEnabled builds it. It is set back to null when the
     * scale is 0 or memory caching is turned off.
     */
    private LruCache<String, Bitmap> mMemoryCache;

    private static final int THREAD_NUM_DEFAULT = 2;

    /**
     * Passed with THREADPOOL_NAME each time the pool is fetched from ThreadPoolMgr, so every load
     * shares one pool of this size.
     */
    private int mThreadNum = THREAD_NUM_DEFAULT;

    /*
     * 图片大小最大值
     */
    private int mMaxImgWidth;
    /**
     * Zero until setPreferenceImageSize or init sets them. init only fills them from
     * WallpaperManager's desired minimum size when either is non-positive, so a positive
     * preference set before init is kept.
     */
    private int mMaxImgHeight;
    /*
     * 图片的最大允许大小，4M
     */
    private int mMaxImgSpace = IMG_MAX_SPACE * 1024;

    /*
     * 单位为k，2M
     */
    private static final int DISK_CACHE_SPACE_DEFAULT = 2048;
    /*
     * 单位为k，外部存储缓存空间默认10M
     */
    private static final int EXTSTORAGE_CACHE_SPACE_DEFAULT = 10 * 1024;
    /**
     * In KB; mMaxImgSpace is therefore 4096 * 1024 = 4,194,304 bytes, the limit onData compares
     * with a response's Content-Length.
     */
    private static final int IMG_MAX_SPACE = 4096;

    /*
     * 分配运行内存1/n作为内存缓存空间
     */
    private static final int MEM_CACHE_SCALE_DEFAULT = 8;
    /**
     * Divisor applied to Runtime.maxMemory(). The default 8 on a 256 MB heap gives a 32 MB memory
     * cache, and 0 means no memory cache.
     */
    private float mMemCacheScale = MEM_CACHE_SCALE_DEFAULT;

    /**
     * Both are in KB. init uses the external value when the disk cache lands on external storage
     * and the internal value otherwise, then converts the chosen one to bytes.
     */
    private int mInternalCacheSapce = DISK_CACHE_SPACE_DEFAULT;
    private int mExternalCacheSpace = EXTSTORAGE_CACHE_SPACE_DEFAULT;

    /**
     * Gates both lookups and inserts. It is separate from mMemoryCache being non-null, which
     * add2MemCache checks on its own.
     */
    private boolean mMemCacheEnabled = true;
    /*
     * SD卡 或 内部存储
     */
    private boolean mPhysicalCacheEnabled = true;

    /**
     * The caller's requested state, while mPhysicalCacheEnabled is the effective one. The
     * effective flag is also cleared when the disk cache fails to initialise, when an onCancel
     * write fails, or when both cache spaces are set non-positive. init builds a disk cache if
     * either flag is true.
     */
    private boolean mPhysicalCacheExpected = true;

    /**
     * Null until init; the mount receiver either moves it to a new directory or closes and drops
     * it.
     */
    private DiskAccesser mDiskAccesser;

    /*
     * 图片会缓存在磁盘上， mDiskRoot指明根目录位置，mImgRelPath指明图片相对于根目录的存放位置 注：mImgRelPath必须以"/"开始的相对路径
     */
    private String mDiskRoot;
    /*
     * mImgRelPath为null，表示图像相对根目录位置为默认位置
     */
    private String mImgRelPath;
    /**
     * Used when mImgRelPath is null; a root of "/data/x/cache" gives the directory
     * "/data/x/cache/.images/".
     */
    private static final String IMG_RELPATH = ".images/";

    /**
     * 监听SDcard的（拔出/插入）事件
     */
    private BroadcastReceiver mMediaMountReceiver = new BroadcastReceiver() {
        // Recomputes the disk cache directory with the same storage choice init makes, then
        // reopens the existing DiskAccesser there. The size set by init is kept because
        // setDiskCacheSize is not called again.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_MEDIA_EJECT) || action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
                LogEx.d(LOG_TAG, "Broadcast: " + action);
                // If neither the requested nor the effective flag is set, the else branch closes
                // and discards the accessor instead of moving it.
                if (mPhysicalCacheEnabled || mPhysicalCacheExpected) {
                    String diskCachePath;
                    // External storage is used when it is mounted or when it is not removable, for
                    // example emulated storage; otherwise the app's internal cache directory is
                    // used.
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                            || !AndroidUtils.isExternalStorageRemovable()) {
                        File diskCacheDir = AndroidUtils.getExternalCacheDir(context);
                        if (mImgRelPath == null && diskCacheDir != null) {
                            mDiskRoot = diskCacheDir.getPath();
                            diskCachePath = mDiskRoot + "/" + IMG_RELPATH;
                        } else {
                            mDiskRoot = Environment.getExternalStorageDirectory().getPath();
                            diskCachePath = mDiskRoot + mImgRelPath;
                        }
                    } else {
                        mDiskRoot = context.getCacheDir().getPath();
                        if (mImgRelPath == null) {
                            diskCachePath = mDiskRoot + "/" + IMG_RELPATH;
                        } else {
                            diskCachePath = mDiskRoot + mImgRelPath;
                        }
                    }

                    // The order is point at the new directory, close the old handle, then
                    // initialise in the new place. A failure clears mPhysicalCacheEnabled, but a
                    // success leaves that flag as it was, so a cache switched off earlier stays
                    // off.
                    if (null != mDiskAccesser) {
                        mDiskAccesser.setDiskDir(diskCachePath);
                        mDiskAccesser.close();
                        if (!mDiskAccesser.initDiskCache()) {
                            mPhysicalCacheEnabled = false;
                        }
                    }
                } else {
                    if (null != mDiskAccesser) {
                        mDiskAccesser.close();
                        mDiskAccesser = null;
                    }
                }

            }
        }
    };

    private Context mAppContext;

    @Override
    protected void finalize() throws Throwable {
        // mAppContext is only set once init has registered the receiver, so this guard keeps
        // unregisterReceiver from being called without a matching registration.
        if (null != mAppContext) {
            mAppContext.unregisterReceiver(mMediaMountReceiver);
        }
        super.finalize();
    }

    /**
     * 加载图片及其缓存之前，需要进行初始化
     *
     * @param context 调用者context
     */
    public void init(Context context) {
        /*
         * 设置分配内存空间
         */
        setMemCacheScale(mMemCacheScale);

        /*
         * 设置图片最大尺寸
         */
        if (mMaxImgWidth <= 0 || mMaxImgHeight <= 0) {
            // Reached when either size is non-positive; a WallpaperManager that returns null
            // leaves both values unchanged.
            WallpaperManager instance = WallpaperManager.getInstance(context);
            if (null != instance) {
                mMaxImgWidth = instance.getDesiredMinimumWidth();
                mMaxImgHeight = instance.getDesiredMinimumHeight();
            }
        }

        /*
         * 设置运行物理存储
         */
        if (!mPhysicalCacheExpected && !mPhysicalCacheEnabled) {
            // Both flags false: the accessor is closed and dropped. If close throws, the exception
            // is printed and the reference is kept, because the null assignment is skipped.
            if (null != mDiskAccesser) {
                try {
                    mDiskAccesser.close();
                    mDiskAccesser = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The storage selection mirrors the mount receiver, but here the KB budget matching
            // the chosen storage is also picked.
            int cacheSpaceKB;
            String diskCachePath;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !AndroidUtils.isExternalStorageRemovable()) {
                File diskCacheDir = AndroidUtils.getExternalCacheDir(context);
                if (mImgRelPath == null && diskCacheDir != null) {
                    mDiskRoot = diskCacheDir.getPath();
                    diskCachePath = mDiskRoot + "/" + IMG_RELPATH;
                } else {
                    mDiskRoot = Environment.getExternalStorageDirectory().getPath();
                    diskCachePath = mDiskRoot + mImgRelPath;
                }
                cacheSpaceKB = mExternalCacheSpace;
            } else {
                mDiskRoot = context.getCacheDir().getPath();
                if (mImgRelPath == null) {
                    diskCachePath = mDiskRoot + "/" + IMG_RELPATH;
                } else {
                    diskCachePath = mDiskRoot + mImgRelPath;
                }
                cacheSpaceKB = mInternalCacheSapce;
            }

            /*
             * 缓存空间由KB转换为字节
             */
            int cacheSpaceByte = cacheSpaceKB * 1024;

            // A new accessor is built on each init with the byte size computed above, for example
            // the external default 10240 KB becomes 10,485,760 bytes.
            mDiskAccesser = new DiskAccesser();
            mDiskAccesser.setDiskDir(diskCachePath);
            mDiskAccesser.setDiskCacheSize(cacheSpaceByte);
            // A failed disk initialisation only clears the effective flag; loadImage then
            // downloads directly instead of reading disk.
            if (!mDiskAccesser.initDiskCache()) {
                mPhysicalCacheEnabled = false;
            }
        }

        /*
         * 监听SD卡被拔出和插入的状态
         */
        if (null == mAppContext) {
            // Registration happens once, because after it mAppContext is non-null and later init
            // calls skip this block.
            IntentFilter filter = new IntentFilter();
            /*
             * 注册action，在SD卡被拔出和插入时ImageLoader有对应动作的需要请在此处增加
             */
            filter.addAction(Intent.ACTION_MEDIA_EJECT);
            filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            /*
             * 设置广播接收优先级
             */
            filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            // The application context is kept so the receiver is not tied to the caller's
            // Activity, and finalize unregisters with this same context.
            mAppContext = context.getApplicationContext();
            mAppContext.registerReceiver(mMediaMountReceiver, filter);
        }
    }

    /**
     * For one request, onImageLoaded can fire twice: first with the default image, then with the
     * loaded one. The key passed back is the caller's original key and may be null; it is not the
     * MD5 key derived inside loadImage.
     */
    public interface IImageLoadedListener {
        /**
         * 图片加载完成回调
         *
         * @param drawable
         *            Drawable
         * @param url
         *            图片的url
         * @param key 用于图片加载，UI刷新识别
         */
        void onImageLoaded(Drawable drawable, String url, String key);

        /**
         * 图片加载失败回调
         *
         * @param url
         *            图片的url
         */
        void onFailed(String url);
    }

    /**
     * Passes 0 x 0, so the decoders get no target size for this call.
     */
    public void loadImage(final String url, String key, final Drawable defaultImg, final IImageLoadedListener listener) {
        loadImage(url, key, defaultImg, 0, 0, listener);
    }

    /**
     * 图片加载接口
     *
     * @param url
     *            图片的url地址
     * @param key
     *            加载图片的唯一标识
     * @param defaultImg
     *            加载成功之前显示的图片
     * @param listener
     *            图片加载完成的回调
     */
    public void loadImage(final String url, String key, final Drawable defaultImg, final int outWidth,
            final int outHeight, final IImageLoadedListener listener) {

        /*
         * 输入检测
         */
        if (null == url || "".equals(url)) {
            // A null or empty URL never triggers onFailed; the listener only hears about it when a
            // default image is supplied.
            LogEx.w(LOG_TAG, "Image url is invalid." + url);
            if (null != defaultImg && null != listener) {
                listener.onImageLoaded(defaultImg, url, key);
            }
            return;
        }

        String imgKey;
        // The fallback MD5 of the URL becomes storeKey, which names the memory entry, the disk
        // file and the download's unique key. The same URL loaded under two explicit keys is
        // therefore cached twice.
        if (null == key || "".equals(key)) {
            imgKey = MD5.encrypt(url);
        } else {
            imgKey = key;
        }

        /*
         * 检索内存缓存
         */
        final String storeKey = imgKey;
        // A memory hit returns early only when there is a listener; with no listener the load goes
        // on and the image is decoded and cached again.
        if (mMemCacheEnabled && null != mMemoryCache) {
            Bitmap cachImg = mMemoryCache.get(imgKey);
            if (null != cachImg && null != listener) {
                listener.onImageLoaded(BitmapUtils.getDrawable(cachImg), url, key);
                return;
            }
        }

        /*
         * 此时内存缓存没有图片，显示defaultImg
         */
        if (null != defaultImg && null != listener) {
            // The default image is delivered before any background work starts, so the listener
            // sees it before any loaded or failed result.
            listener.onImageLoaded(defaultImg, url, key);
        }

        /*
         * url为本地文件
         */
        if (FileUtil.isLocalFile(url) && null != listener) {
            /*
             * 将本地文件添加到图片处理线程池处理
             */
            ExecutorService threadPool = ThreadPoolMgr.getInstance().getThreadPool(THREADPOOL_NAME, mThreadNum);
            // A null pool ends the request with onFailed. Local files are only handled here when a
            // listener exists; without a listener a local URL falls through to the disk and
            // download branch below.
            if (null == threadPool) {
                LogEx.w(LOG_TAG, "ImageLoad Pool is null!");
                if (null != listener) {
                    listener.onFailed(url);
                }
                return;
            }

            threadPool.submit(new Runnable() {

                @Override
                public void run() {
                    if (url.startsWith("file:///android_asset/")) {
                        String filePath = url.replace("file:///android_asset/", "");
                        LogEx.i(LOG_TAG, "filePath=" + filePath);
                        Bitmap bitmap = BitmapUtils.decodeAssert(filePath, outWidth, outHeight);
                        if (null == bitmap) {
                            LogEx.w(LOG_TAG, "Decode " + url + " failed.");
                            listener.onFailed(url);
                            return;
                        }

                        if (mMemCacheEnabled) {
                            add2MemCache(storeKey, bitmap);
                        }

                        listener.onImageLoaded(BitmapUtils.getDrawable(bitmap), url, key);
                        return;
                    } else if (url.startsWith("file:///android_res/")) {
                        String filePath = url.replace("file:///android_res/", "");
                        LogEx.i(LOG_TAG, "filePath=" + filePath);
                        try {
                            int resourceID = Integer.parseInt(filePath);
                            if (resourceID < 0) {
                                LogEx.w(LOG_TAG, url + " invalid.");
                                listener.onFailed(url);
                                return;
                            }
                            Bitmap bitmap = BitmapUtils.decodeResource(resourceID, outWidth, outHeight);
                            if (null == bitmap) {
                                LogEx.w(LOG_TAG, "Get " + url + " failed.");
                                listener.onFailed(url);
                                return;
                            }

                            if (mMemCacheEnabled) {
                                add2MemCache(storeKey, bitmap);
                            }

                            listener.onImageLoaded(BitmapUtils.getDrawable(bitmap), url, key);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            LogEx.w(LOG_TAG, url + " invalid.");
                            listener.onFailed(url);
                            return;
                        }

                    } else if (url.startsWith("file:///android_raw/")) {
                        String filePath = url.replace("file:///android_raw/", "");
                        LogEx.i(LOG_TAG, "filePath=" + filePath);
                        try {
                            int resourceID = Integer.parseInt(filePath);
                            if (resourceID < 0) {
                                LogEx.w(LOG_TAG, url + " invalid.");
                                listener.onFailed(url);
                                return;
                            }
                            Bitmap bitmap = BitmapUtils.decodeRaw(resourceID, outWidth, outHeight);
                            if (null == bitmap) {
                                LogEx.w(LOG_TAG, "Get " + url + " failed.");
                                listener.onFailed(url);
                                return;
                            }

                            if (mMemCacheEnabled) {
                                add2MemCache(storeKey, bitmap);
                            }

                            listener.onImageLoaded(BitmapUtils.getDrawable(bitmap), url, key);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            LogEx.w(LOG_TAG, url + " invalid.");
                            listener.onFailed(url);
                            return;
                        }

                    } else {
                        String filePath = url.replace("file://", "");
                        LogEx.i(LOG_TAG, "filePath=" + filePath);
                        Bitmap bitmap;
                        if (outWidth > 0 && outHeight > 0) {
                            bitmap = BitmapUtil.readBitmapForFixMaxSize(filePath, outWidth, outHeight);
                        } else {
                            bitmap = BitmapUtil.readBitmap(filePath);
                        }
                        if (null == bitmap) {
                            LogEx.w(LOG_TAG, "Get " + url + " failed.File may not exist.");
                            listener.onFailed(url);
                            return;
                        }

                        if (mMemCacheEnabled) {
                            add2MemCache(storeKey, bitmap);
                        }

                        listener.onImageLoaded(BitmapUtils.getDrawable(bitmap), url, key);
                        return;
                    }
                }
            });
        } else {
            // Covers remote URLs, and also local URLs that come without a listener.
            LogEx.d(LOG_TAG, "mPhysicalCacheEnabled=" + mPhysicalCacheEnabled);
            if (mPhysicalCacheEnabled) {
                ExecutorService threadPool = ThreadPoolMgr.getInstance().getThreadPool(THREADPOOL_NAME, mThreadNum);
                if (null == threadPool) {
                    LogEx.w(LOG_TAG, "ImageLoad Pool is null!");
                    if (null != listener) {
                        listener.onFailed(url);
                    }
                    return;
                }

                threadPool.submit(new Runnable() {

                    @Override
                    public void run() {
                        // 从本地缓存中取图片

                        InputStream inputStream = mDiskAccesser.getInputStreamFromDiskCache(storeKey);
                        if (null == inputStream) {
                            LogEx.d(LOG_TAG, url + " not exist.Retry download.");
                            downloadImage(url, key, storeKey, outWidth, outHeight, listener);
                            return;
                        }
                        Bitmap bitmap;
                        bitmap = BitmapUtils.decodeStream(inputStream, outWidth, outHeight);
                        if (null == bitmap) {
                            LogEx.w(LOG_TAG, url + " response can not be decode to bitmap.Retry download.");
                            downloadImage(url, key, storeKey, outWidth, outHeight, listener);
                            return;
                        }

                        if (mMemCacheEnabled) {
                            add2MemCache(storeKey, bitmap);
                        }

                        if (null != listener) {
                            listener.onImageLoaded(BitmapUtils.getDrawable(bitmap), url, key);
                        }
                    }
                });

            } else {
                // With the disk cache off, the download is set up on the caller's thread and no
                // disk read is tried.
                downloadImage(url, key, storeKey, outWidth, outHeight, listener);
            }
        }
    }

    /**
     * 通过url获取加载图片缓存物理文件的输入流
     *
     * @param url
     * @return
     */
    public InputStream getPhysicalSteamByURL(String url) {
        // The MD5 key only matches what loadImage stored when that load was made without an
        // explicit key.
        if (!mPhysicalCacheEnabled) {
            return null;
        }

        if (null == url) {
            return null;
        }
        String key = MD5.encrypt(url);
        return getPhysicalSteamByKey(key);
    }

    /**
     * 通过key获取加载图片缓存物理文件的输入流
     *
     * @param key
     * @return InputStream
     */
    public InputStream getPhysicalSteamByKey(String key) {
        if (!mPhysicalCacheEnabled) {
            return null;
        }

        if (null == key) {
            return null;
        }

        // Needs init to have created mDiskAccesser whenever the physical cache flag is true.
        return mDiskAccesser.getInputStreamFromDiskCache(key);
    }

    /**
     * 加载图片，自动计算key值
     *
     * @param url
     */
    public void loadImage(String url, IImageLoadedListener listener) {
        loadImage(url, null, null, listener);
    }

    /**
     * 图片加载
     *
     * @param url
     * @param key
     */
    public void loadImage(String url, String key, IImageLoadedListener listener) {
        loadImage(url, key, null, listener);
    }

    /**
     * 设置期望图片大小
     *
     * @param width
     *            图片最大宽度
     * @param height
     *            图片最大高度
     */
    public void setPreferenceImageSize(int width, int height) {
        // Only init reads these values, and it keeps them when both are positive, so they need to
        // be set before init.
        mMaxImgWidth = width;
        mMaxImgHeight = height;
    }

    /**
     * 设置最大可接受图片大小
     *
     * @param sizeKB
     *            指定图片大小，单位KB
     */
    public void setPreferenceImageSpace(int sizeKB) {
        // Converts to bytes: 512 gives 524,288, the limit onData compares with Content-Length.
        mMaxImgSpace = sizeKB * 1024;
    }

    /**
     * 清空内存缓存
     */
    public void clearMemCache() {
        if (null != mMemoryCache) {
            // Evicts entries but keeps the cache object and its capacity.
            mMemoryCache.evictAll();
        }
    }

    /**
     * 设置内存空间
     *
     * @param scale
     *            传入参数的大于1，分配运行内存的1/scale作为内存缓存空间；
     *            如果scale为0，禁用内存缓存；
     *            另，如果传入参数大于0且小于1，取其倒数值。即分配运行内存的1/scale
     */
    public void setMemCacheScale(float scale) {
        /*
         * 传入参数<0，函数直接返回
         */
        if (scale < 0.0f) {
            // A negative scale leaves the current scale and cache untouched.
            return;
        }

        /*
         * scale为0时，将内存缓存空间置为null，GC会回收该内存
         */
        if (0.0f == scale) {
            // A zero scale drops the cache but leaves mMemCacheEnabled true; add2MemCache then
            // silently skips inserts.
            mMemCacheScale = 0.0f;
            mMemoryCache = null;
            return;
        }

        /*
         * scale大于1时，直接使用scale；否则取倒数值作为scale
         */
        if (scale > 1.0f) {
            mMemCacheScale = scale;
        } else {
            // A scale between 0 and 1 is inverted: 0.25 becomes 4, so a quarter of the heap is
            // used, and exactly 1.0 stays 1, the whole heap.
            mMemCacheScale = 1 / scale;
        }

        /*
         * 重新分配内存空间
         */
        setLruMemCache();
    }

    /**
     * Turning caching off frees the cache. Turning it on rebuilds the cache only if none exists,
     * sized from the current mMemCacheScale.
     */
    public void setMemCacheEnabled(boolean memCachEnable) {
        mMemCacheEnabled = memCachEnable;
        if (!mMemCacheEnabled) {
            clearMemCache();
            mMemoryCache = null;
        } else if (null == mMemoryCache) {
            setLruMemCache();
        }
    }

    /**
     * Only turning the cache off changes the effective flag. Turning it on records the request for
     * the next init, and mPhysicalCacheEnabled is not set back to true here.
     */
    public void setPhysicalCacheEnabled(boolean phyCachEnable) {
        mPhysicalCacheExpected = phyCachEnable;
        if (!mPhysicalCacheExpected) {
            mPhysicalCacheEnabled = mPhysicalCacheExpected;
        }
    }

    /**
     * 设置可分配的物理存储空间
     *
     * @param internalSpaceKB
     *            内部存储可用大小控制 单位为KB，<=0该缓存不被使用
     * @param externalSpaceKB
     *            外部存储可用大小控制 同上
     */
    public void setPhysicalCacheSpace(int internalSpaceKB, int externalSpaceKB) {

        LogEx.i(LOG_TAG, "internal=" + internalSpaceKB + ",external=" + externalSpaceKB);
        // Only the case where both are non-positive disables the disk cache; a single non-positive
        // value is still stored and used by init if that storage is chosen.
        if (internalSpaceKB <= 0 && externalSpaceKB <= 0) {
            LogEx.i(LOG_TAG, "Image physical cache space less than 0. Disabled!");
            mPhysicalCacheEnabled = false;
        }

        mInternalCacheSapce = internalSpaceKB;
        if (internalSpaceKB <= 0) {
            LogEx.i(LOG_TAG, "Internal cache not used!");
        }

        mExternalCacheSpace = externalSpaceKB;
        if (externalSpaceKB <= 0) {
            LogEx.i(LOG_TAG, "Physical cache not used!");
        }
    }

    private void setLruMemCache() {
        // Capacity is in bytes, the same unit sizeOf returns: a 256 MB heap with scale 8 gives
        // 33,554,432.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / mMemCacheScale);
        if (mMemCacheScale > 2.0f) {
            LogEx.i(LOG_TAG, "Image memory exceed 50%. Caution!");
        }

        // Old entries are evicted before the reference is replaced, and existing bitmaps are not
        // carried over to the new cache.
        clearMemCache();
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                int sizeOfBitmap = BitmapUtil.sizeOfBitmap(value);
                LogEx.d(LOG_TAG,"save bitmap size is "+sizeOfBitmap);
                return sizeOfBitmap;
            }

        };
    }

    private void add2MemCache(String key, Bitmap bitmap) {
        // The cache is null while the scale is 0 or before init, and the bitmap is then simply not
        // kept.
        if (null == mMemoryCache) {
            LogEx.w(LOG_TAG, "Memory cache not initial");
            return;
        }
        mMemoryCache.put(key, bitmap);
    }

    /*
     * 调用者请确保传给ImageLoader的url绝对路径唯一
     */
    private void downloadImage(final String url, final String key, final String storeKey, final int outWidth,
                               final int outHeight, final IImageLoadedListener listener) {

        DataAttribute attribute = new DataAttribute();
        // storeKey is given to the downloader as the unique key, with the combine merge mode flag.
        attribute.setMergeMode(DataDownload.FLAG_MERGE_MODE_COMBINE);

        attribute.setUniqueKey(storeKey);

        // The URL is decoded before the request is built, while the callbacks below still report
        // the original url to the listener.
        String decodeURL = decordURL(url);

        LogEx.d(LOG_TAG, url + ", deocrd url:" + decodeURL);
        HttpRequest httpRequest = new HttpRequest("Get", decodeURL);

        HttpRequestParams param = new HttpRequestParams(attribute, httpRequest, new IHttpDownloadListener() {

            @Override
            public void onError(Exception exception) {
                // Errors are only logged and reported as onFailed; nothing is cached.
                LogEx.exception(exception);
                if (null != listener) {
                    listener.onFailed(url);
                }
            }

            // A cancelled task never calls the listener, but any response it has is still decoded
            // and put into the enabled caches. A failed disk write here turns the physical cache
            // off.
            @Override
            public void onCancel(HttpRequest request, HttpResponse response) {
                /*
                 * 任务被取消时调用
                 */

                /*
                 * 判断两级存储是否都被禁用
                 */
                if (!mMemCacheEnabled && !mPhysicalCacheEnabled) {
                    return;
                }

                if (null == response) {
                    return;
                }

                Bitmap bitmap = BitmapUtils.decodeStream(response.getInputStream());
                if (null == bitmap) {
                    return;
                }

                if (mMemCacheEnabled) {
                    add2MemCache(storeKey, bitmap);
                }

                if (mPhysicalCacheEnabled) {
                    if (!mDiskAccesser.add2DiskCache(storeKey, response.getInputStream())) {
                        mPhysicalCacheEnabled = false;
                    }
                }
            }

            @Override
            public void onData(HttpRequest request, HttpResponse response) {
                if (null == response) {
                    LogEx.w(LOG_TAG, url + " response is null.");
                    if (null != listener) {
                        listener.onFailed(url);
                    }
                    return;
                }

                // The checks run in order (null response, status other than 200, then
                // Content-Length over mMaxImgSpace), and each ends with onFailed.
                if (200 != response.getStatusCode()) {
                    LogEx.w(LOG_TAG, url + " response is " + response.getStatusCode());
                    if (null != listener) {
                        listener.onFailed(url);
                    }
                    return;
                }

                if (response.getContentLength() > mMaxImgSpace) {
                    LogEx.w(LOG_TAG, url + " space exceed " + mMaxImgSpace + ". Ignore.");
                    if (null != listener) {
                        listener.onFailed(url);
                    }
                    return;
                }

                Bitmap bitmap;
                // With the disk cache on, the body is written to disk first and then decoded from
                // the stored copy, so the response stream is read once. Otherwise the stream is
                // decoded directly to the requested output size.
                if (mPhysicalCacheEnabled) {
                    mDiskAccesser.add2DiskCache(storeKey, response.getInputStream());
                    bitmap = BitmapUtils.decodeStream(mDiskAccesser.getInputStreamFromDiskCache(storeKey), outWidth,
                            outHeight);
                } else {
                    bitmap = BitmapUtils.decodeStream(response.getInputStream(), outWidth, outHeight);
                }

                if (null == bitmap) {
                    LogEx.w(LOG_TAG, url + " response can not be decode to bitmap");
                    if (null != listener) {
                        listener.onFailed(url);
                    }
                    return;
                }

                if (mMemCacheEnabled) {
                    add2MemCache(storeKey, bitmap);
                }

                if (null != listener) {
                    listener.onImageLoaded(BitmapUtils.getDrawable(bitmap), url, key);
                }
            }
        });

        // In proxy mode the agent is chosen by the configured proxy type. If there is no agent,
        // the method returns and the listener gets no further callback for this request.
        if (ConfigMgr.isProxyEnable()) {
            IAgent agent = AgentFactory.getAgent(ConfigMgr.getProxyType());
            if (null == agent) {
                return;
            }
            agent.download(param);
        } else {
            DataDownload.getInstance().sendHttpRequest(param);
        }
    }

    private String decordURL(String url) {
        String decodeURL;
        if (url.startsWith("http://")) {
            decodeURL = url;
        } else {
            try {
                decodeURL = URLDecoder.decode(url, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                decodeURL = url;
                LogEx.w(LOG_TAG, "URL decode failed!");
            }
        }
        return decodeURL;
    }
}
