/*
 * Turns display requests from the showImageView overloads into calls on the shared Universal Image
 * Loader, using one DisplayImageOptions built in the private constructor, and reports each result
 * to an optional IImagePrepareListener. init must set up that loader before anything is displayed.
 * loadImage is a separate path. It counts the downloads in progress and parks extra requests in a
 * waiting list, and the list's own monitor guards both the count and the list. When a download
 * ends, it starts the newest parked request. downloadImage answers local files and URLs mapped to
 * an existing disk path by posting the listener call to the UI handler.
 */
package com.talletia.iptvclient.android.androidsdk.uiframe;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.talletia.androidsdk.ImageLoader;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talletia.iptvclient.android.androidsdk.SDKLoginMgr;
import com.talletia.iptvclient.android.androidsdk.common.FileUtil;
import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.common.StringUtil;
import com.talletia.util.security.MD5;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Singleton that hands display requests to the shared Universal Image Loader with one set of options. It
 * also keeps a waiting list that limits how many loadImage downloads run at the same time.
 */
public class ImageDisplayMgr {
	public static interface IShowLocalImageListener {
		public void onShowImageFailed(String url);

		public void onShowImageSuccessfullyReady(String url);
	}

	/**
	 * Callback used by displayImage and loadImage: onImageReady on success, and onImageError with
	 * code -1 and a null message for any loader failure.
	 */
	public static interface IImagePrepareListener {
		public void onImageReady(String url);

		public void onImageError(String url, int errorCode, String errorMessage);
	};

	private final static String LOG_TAG = "ImageDisplayMgr";
	// 最大同时下载图片任务数
	private static volatile int miMaxConcurrentDownloadImageCount = 6;
	// 当前同时下载图片任务数
	private static volatile int miCurConcurrentDownloadImageCount = 0;
	// 下载失败后是否继续进行下载
	private static boolean mbRetryWhenLoadNetImageFailed = false;
	// 失败后重新下载间隔时间
	private static int miRetryDownloadInterval = 30 * 1000; // 单位毫秒

	private static volatile ImageDisplayMgr mInstance = null;

	/**
	 * Filled once by getIPTVDomainInfo; mModelUrl keeps the {ipaddr} placeholder and mHomeUrl has
	 * it replaced by the home page host. Both stay empty until a home page is known.
	 */
	private String mHomeUrl = "";
	private String mModelUrl = "";

	/**
	 * The no-argument Handler binds to the Looper of the thread running the constructor, which is
	 * the first getInstance caller; every runnable posted here runs on that thread, which is why
	 * view updates go through it.
	 */
	private Handler mHandlerUI = new Handler();
	/**
	 * Guarded by its own monitor; downloadImage reads it to find a disk path for a URL.
	 */
	private Map<String, String> m_mapImageCatchInDisc = new HashMap<String, String>();// 保存缓存到磁盘中的图片URL和文件路径

	/**
	 * Holds deferred loadImage requests and is also the lock for the download counter and
	 * mlLastDownloadFinishTime. Items are added at the end and taken from the end, so the most
	 * recent request is started first.
	 */
	private LinkedList<LoadImageItem> mlistLoadingImages = new LinkedList<LoadImageItem>();

	/**
	 * Built once in the constructor and passed to every UIL displayImage call.
	 */
	private DisplayImageOptions options;
	// 上次下载完成时间
	private long mlLastDownloadFinishTime = 0;
	/**
	 * While true, loadImage completions skip setting the drawable but still free the slot, start
	 * the next waiting item and notify the listener.
	 */
	private boolean mPaused;

	/**
	 * Synchronized on the class, so several threads racing on the first call still get one
	 * instance.
	 */
	public static synchronized ImageDisplayMgr getInstance() {
		if (null == mInstance) {
			LogEx.i(LOG_TAG, "ThreadId = " + Thread.currentThread().getId());
			mInstance = new ImageDisplayMgr();
		}
		return mInstance;
	}

	/**
	 * A null config gets a default: worker threads at NORM_PRIORITY - 2 (5 - 2 = 3), in-memory
	 * bitmaps bounded by the wallpaper's desired minimum size, one cached size per image,
	 * MD5-named disk files, and a 10 MB disk cache (10 * 1024 * 1024 = 10485760 bytes).
	 */
	public void init(Context context, ImageLoaderConfiguration config) {
		if (null == config) {
			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
			builder.threadPriority(Thread.NORM_PRIORITY - 2);

			WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
			if (null != wallpaperManager) {
				int desiredMinimumWidth = wallpaperManager.getDesiredMinimumWidth();
				int desiredMinimumHeight = wallpaperManager.getDesiredMinimumHeight();
				// 缓存此桌面的图片大小
				builder.memoryCacheExtraOptions(desiredMinimumWidth, desiredMinimumHeight);
			}
			builder.denyCacheImageMultipleSizesInMemory();
			builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
			builder.diskCacheSize(10 * 1024 * 1024); // 10 Mb
			// LIFO: among queued tasks, the most recently submitted one starts first.
			builder.tasksProcessingOrder(QueueProcessingType.LIFO);
			config = builder.build();
		}

		// Fully qualified because the imported name ImageLoader refers to the SDK's own loader
		// class, not UIL's.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
	}

	// 获取IPTV频道域名相关信息
	private void getIPTVDomainInfo() {
		// Works out the URLs only once: after mModelUrl is set, later calls return at once. With
		// no home page yet, it returns and leaves both URLs empty.
		if (StringUtil.isEmptyString(mModelUrl)) {

			URL urlHomePage = SDKLoginMgr.getInstance().getHomePage();
			if (null == urlHomePage) {
				return;
			}

			// Keeps only the first path segment as the page name: /abc/def/x.html gives /abc,
			// while a single-segment path like /x.html has no second slash and gives an empty
			// name.
			String path = urlHomePage.getPath();
			String pageName = "";
			if (path.startsWith("/")) {
				int iIndex = path.indexOf("/", 1);
				if (-1 != iIndex) {
					pageName = path.substring(0, iIndex);
				}
			}
			StringBuilder sb = new StringBuilder(urlHomePage.getProtocol());
			sb.append("://{ipaddr}").append(":").append(SDKLoginMgr.getInstance().getEPGPort()).append(pageName)
					.append("/");

			mModelUrl = sb.toString();
			// The host-filled form serves getIPTVImageURL when no server IP address is available.
			mHomeUrl = mModelUrl.replace("{ipaddr}", urlHomePage.getHost());
		}
	}

	/**
	 * Private so instances come only from getInstance. RGB_565 stores 2 bytes per pixel instead of
	 * 4, so a 1280x720 bitmap takes about 1.8 MB (921600 * 2) rather than 3.7 MB.
	 */
	private ImageDisplayMgr() {
		BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
		// An inSampleSize of 4 asks the decoder for a quarter of each dimension, i.e. 1/16 of the
		// pixels: 1280x720 would decode to 320x180.
		decodingOptions.inSampleSize = 4;

		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				// 设置图片解码类型
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				// 降低采样率，加速显示
				.decodingOptions(decodingOptions).build();
	}

	/**
	 * 设置当下载网络图片失败时是否进行重试，默认不重试
	 * 
	 * @param bRetryWhenFailed
	 */
	public void setRetryWhenDownloadFailed(boolean bRetryWhenFailed) {
		// Static field, so the setting applies to every caller; it is read only in the loadImage
		// failure callback.
		mbRetryWhenLoadNetImageFailed = bRetryWhenFailed;
	}

	/**
	 * 设置重试失败后的下载时间，默认30s
	 * 
	 * @param iIntervalTime
	 */
	public void setRetryDownloadInterval(int iIntervalTime) {
		// Milliseconds; the failure callback sleeps this long on its own thread before trying
		// again.
		miRetryDownloadInterval = iIntervalTime;
	}

	/**
	 * 显示一个图片
	 * 
	 * @param strURL
	 * @param imgView
	 */
	public void showImageView(String strURL, ImageView imgView) {
		// Each shorter overload ends in the seven-argument form, with null for a missing drawable
		// or listener and 0 for the sizes and scale type.
		showImageView(strURL, imgView, null, 0, 0, 0, null);
	}

	/**
	 * 
	 * @param strURL
	 *            图片地址
	 * @param imgView
	 *            显示图片控件
	 * @param iDstWidth
	 *            目标固定宽度
	 * @param iDstHeight
	 *            目标固定高度
	 * @param iScaleType
	 *            缩放类型
	 */
	public void showImageView(String strURL, ImageView imgView, int iDstWidth,
			int iDstHeight, int iScaleType) {
		showImageView(strURL, imgView, null, iDstWidth, iDstHeight, iScaleType, null);
	}

	/**
	 * 
	 * @param strURL
	 *            图片地址
	 * @param imgView
	 *            显示图片控件
	 * @param defDrawable
	 *            默认显示图片
	 * @param iDstWidth
	 *            目标固定宽度
	 * @param iDstHeight
	 *            目标固定高度
	 * @param iscaleType
	 *            缩放类型
	 */
	public void showImageView(String strURL, ImageView imgView, Drawable defDrawable,
			int iDstWidth, int iDstHeight, int iscaleType) {
		showImageView(strURL, imgView, defDrawable, iDstWidth, iDstHeight, iscaleType, null);
	}

	/**
	 * 
	 * @param strURL
	 * @param imgView
	 * @param iDstWidth
	 * @param iDstHeight
	 * @param iscaleType
	 * @param imageLoadListener
	 */
	public void showImageView(String strURL, ImageView imgView, int iDstWidth, int iDstHeight,
			int iscaleType, IImagePrepareListener imageLoadListener) {
		showImageView(strURL, imgView, null, iDstWidth, iDstHeight, iscaleType, imageLoadListener);
	}

	/**
	 * 
	 * @param strURL
	 * @param imgView
	 * @param defDrawable
	 * @param iDstWidth
	 * @param iDstHeight
	 * @param iscaleType
	 * @param imageLoadListener
	 */
	public void showImageView(String strURL, ImageView imgView, Drawable defDrawable,
			int iDstWidth, int iDstHeight, int iscaleType,
			IImagePrepareListener imageLoadListener) {
		// A null view or empty URL is logged and dropped, and the listener is never called for it.
		if (null == imgView) {
			LogEx.w(LOG_TAG, "View expected to display image is null."
					+ "strURL=" + strURL);
			return;
		}

		if (StringUtil.isEmptyString(strURL)) {
			LogEx.w(LOG_TAG, "strURL is empty!" + "imgView="
					+ imgView.getId());
			return;
		}

		// displayImage returns at once; the result arrives later through the listener.
		displayImage(strURL, imgView, defDrawable, imageLoadListener);
	}

	/**
	 * invoke UIL to load image
	 * 
	 * @param strURL
	 * @param imgView
	 * @param defDrawable
	 * @param imageLoadListener
	 */
	private void displayImage(final String strURL, ImageView imgView, Drawable defDrawable,
			final IImagePrepareListener imageLoadListener) {
		// The trailing null is UIL's progress-listener argument, so no progress is reported.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(strURL, imgView, options,
				new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri,
							View view, FailReason failReason) {
						// Every failure is reported the same way, whatever its FailReason: code -1
						// and no message.
						if (null != imageLoadListener) {
							imageLoadListener.onImageError(imageUri, -1, null);
						}
					}

					@Override
					public void onLoadingComplete(String imageUri,
							View view, Bitmap loadedImage) {
						if (null != imageLoadListener) {
							imageLoadListener.onImageReady(imageUri);
						}
					}
				}, null);

	}

	/**
	 * 取消显示图片
	 * 
	 * @param imgView
	 */
	public void cancelDisplayImageView(ImageView imgView) {
		// Stops UIL's pending task for this view only; the loadImage waiting list is handled by
		// cancelShowImageView.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(imgView);
	}

	public boolean isShowSameImage(ImageView imgView, String strURL) {
		// The tag is cast to String, so a view whose tag is another type throws ClassCastException
		// here.
		String strTag = (String) imgView.getTag();
		if (StringUtil.isSameString(strTag, strURL)) {
			return true;
		}
		return false;
	}

	public void cancelShowImageView(ImageView imgView) {
		LogEx.i(LOG_TAG, "cancel show imageview=" + imgView.getId() + ",tag="
				+ imgView.getTag());
		// Removes only the first waiting item whose weak reference still points at this view;
		// items whose view was collected return null and never match. A download already started
		// is left running.
		synchronized (mlistLoadingImages) {
			ImageView localImageUrl = null;
			int iTotalCount = mlistLoadingImages.size();
			for (int i = 0; i < iTotalCount; i++) {
				localImageUrl = mlistLoadingImages.get(i).wrImageView.get();
				if (localImageUrl == imgView) {
					mlistLoadingImages.remove(i);
					break;
				}
			}
		}
		imgView.setTag(null);
	}

	/**
	 * Duplicates are judged by URL alone, so a second request for a waiting URL from another view
	 * is not queued. Called from loadImage while it already holds the same monitor, which Java
	 * locks allow re-entering.
	 */
	private boolean containsInUrlList(LoadImageItem item) {
		synchronized (mlistLoadingImages) {
			LoadImageItem tmpItem = null;
			int iTotalCount = mlistLoadingImages.size();
			for (int i = 0; i < iTotalCount; i++) {
				tmpItem = mlistLoadingImages.get(i);
				if (tmpItem.imgUrl.equals(item.imgUrl)) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * 填充Image控件
	 * 
	 * @param imgUrl
	 *            图片的网络地址
	 * @param uniqueKey
	 *            图片唯一本地化地址
	 * @param wrImageView
	 *            imageview的弱引用
	 * @param defDrawable
	 *            默认图片
	 * @param iDstWidth
	 *            最终显示的图片宽度
	 * @param iDstHeight
	 *            最终显示的图片高度
	 * @param scaleType
	 *            缩放类型
	 * @param instance
	 */
	private void loadImage(final String imgUrl, String uniqueKey,
			final WeakReference<ImageView> wrImageView, Drawable defDrawable, int iDstWidth,
			int iDstHeight, int scaleType, IImagePrepareListener instance) {
		// Either takes a download slot by raising the counter or, when every slot is busy, stores
		// the arguments in a LoadImageItem. With the default of 6 and six running, a seventh call
		// queues; when one finishes the count drops to 5 and the newest queued item takes the
		// slot.
		synchronized (mlistLoadingImages) {
			long lTimeSpand = System.currentTimeMillis() - mlLastDownloadFinishTime;
			if (miCurConcurrentDownloadImageCount >= miMaxConcurrentDownloadImageCount) {
				LoadImageItem item = new LoadImageItem();
				item.imgUrl = imgUrl;
				item.uniqueKey = uniqueKey;
				item.wrImageView = wrImageView;
				item.defDrawable = defDrawable;
				item.iDstWidth = iDstWidth;
				item.iDstHeight = iDstHeight;
				item.iScaleType = scaleType;
				item.instance = instance;
				LogEx.d(LOG_TAG, "Add " + imgUrl + " to waiting list,totalcount:"
						+ mlistLoadingImages.size() + ",time = " + lTimeSpand + ","
						+ miCurConcurrentDownloadImageCount + ","
						+ miMaxConcurrentDownloadImageCount);
				if (!containsInUrlList(item)) {
					mlistLoadingImages.add(item);
				}
				// Queued requests return without any listener call; the listener is told only when
				// the item is later started and completes.
				return;
			} else {
				miCurConcurrentDownloadImageCount++;
			}
		}
		ImageLoader.IImageLoadedListener listener = new ImageLoader.IImageLoadedListener() {

			@Override
			public void onImageLoaded(final Drawable drawable, final String url,
					String imageKey) {
				// Completion bookkeeping under the list lock: record the finish time, free the
				// slot without going below zero, then start the newest waiting item. The nested
				// loadImage call re-enters the lock and finds the slot just freed.
				synchronized (mlistLoadingImages) {
					mlLastDownloadFinishTime = System.currentTimeMillis();
					if (miCurConcurrentDownloadImageCount > 0) {
						miCurConcurrentDownloadImageCount--;
					}

					if (!mlistLoadingImages.isEmpty()) {
						LoadImageItem item = mlistLoadingImages.removeLast();
						LogEx.d(LOG_TAG, "Remove " + item.imgUrl
								+ " from waiting list,totalcount:" + mlistLoadingImages.size());

						loadImage(item.imgUrl, item.uniqueKey, item.wrImageView, item.defDrawable,
								item.iDstWidth, item.iDstHeight, item.iScaleType, item.instance);
					}
				}
				// When paused the drawable is dropped, yet the listener below is still told the
				// image is ready.
				if (!mPaused) {
					if (null != wrImageView && null != drawable) {
						// 主线程直接设置，否则投递到UI线程
						if (Thread.currentThread().getId() == 1) {
							ImageView imgView = wrImageView.get();
							if (null != imgView) {
								String tag = (String) imgView.getTag();
								LogEx.d(LOG_TAG, "tag 1 : " + tag + "url 1 : " + url);
								// The view is updated only if it has no tag or its tag equals the
								// loaded URL, so a view since retagged for another URL keeps its
								// newer image.
								if (tag == null || tag.equals(url)) {
									imgView.setImageDrawable(drawable);
								}
							}
						} else {
							// Off the main thread the view is fetched again inside the runnable,
							// because it may be collected or retagged before the post runs.
							mHandlerUI.post(new Runnable() {
								@Override
								public void run() {
									ImageView imgView = wrImageView.get();
									if (null != imgView) {
										String tag = (String) imgView.getTag();
										LogEx.d(LOG_TAG, "tag 1 : " + tag + "url 1 : " + url);
										if (tag == null || tag.equals(url)) {
											imgView.setImageDrawable(drawable);
										}
									}
								}
							});
						}
					}
				}

				if (null != instance) {
					// Reports imgUrl, the URL this request was made with, rather than the
					// callback's url argument.
					instance.onImageReady(imgUrl);
				}
			}

			@Override
			public void onFailed(String fialMsg) {
				LogEx.d(LOG_TAG, "load failed " + fialMsg);
				// Frees the slot and starts the newest waiting item the same way as on success.
				synchronized (mlistLoadingImages) {
					mlLastDownloadFinishTime = System.currentTimeMillis();
					miCurConcurrentDownloadImageCount--;
					if (!mlistLoadingImages.isEmpty()) {
						LoadImageItem item = mlistLoadingImages.removeLast();
						LogEx.d(LOG_TAG, "Remove " + item.imgUrl
								+ " from waiting list,totalcount:" + mlistLoadingImages.size());

						loadImage(item.imgUrl, item.uniqueKey, item.wrImageView, item.defDrawable,
								item.iDstWidth, item.iDstHeight, item.iScaleType, item.instance);
					}
				}

				// With retries on, the callback thread sleeps miRetryDownloadInterval (30000 ms by
				// default) and calls loadImage again, which competes for a slot like a new
				// request; each further failure repeats this.
				if (mbRetryWhenLoadNetImageFailed) {
					try {
						Thread.sleep(miRetryDownloadInterval);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					loadImage(imgUrl, uniqueKey, wrImageView, defDrawable, iDstWidth, iDstHeight,
							scaleType, instance);
				}
			}
		};

		LogEx.d(LOG_TAG, "imgUrl : " + imgUrl + ",miCurConcurrentDownloadImageCount : "
				+ miCurConcurrentDownloadImageCount);
	}

	/**
	 * Affects only loadImage completions; displayImage does not read mPaused.
	 */
	public void pauseTask() {
		mPaused = true;
	}

	/**
	 * resume task
	 */
	public void resumeTask() {
		mPaused = false;
	}

	/**
	 * Snapshot of one deferred loadImage call. As an inner class, each item also refers to the
	 * manager. The weak reference lets a queued item avoid keeping a discarded view alive.
	 */
	public class LoadImageItem {
		String imgUrl;
		String uniqueKey;
		WeakReference<ImageView> wrImageView;
		Drawable defDrawable;
		int iDstWidth;
		int iDstHeight;
		int iScaleType;
		IImagePrepareListener instance;
	}

	/**
	 * Hashes the key with MD5 and asks the SDK ImageLoader for the stored stream under that hash;
	 * a null key gives null.
	 */
	public InputStream getLocalImgStream(String imageKey) {
		if (null == imageKey) {
			return null;
		}

		String strMetaUrlMd5 = MD5.encrypt(imageKey);
		return ImageLoader.getInstance().getPhysicalSteamByKey(strMetaUrlMd5);
	}

	public interface IImageDownloadListener {
		/**
		 * 下载图片成功
		 * 
		 * @param strURL
		 * @param strLocalImagePath
		 */
		void onImageReady(String strURL, String strLocalImagePath);

		/**
		 * 下载图片失败
		 * 
		 * @param strURL
		 * @param iErrCode
		 * @param strErrDesp
		 */
		void onImageError(String strURL, int iErrCode, String strErrDesp);

	}

	/**
	 * 查询本地图片，存在时异步通知监听者
	 * 
	 * @param strURL
	 * @param listener
	 */
	public void downloadImage(final String strURL, final IImageDownloadListener listener) {
		LogEx.i(LOG_TAG, "strURL=" + strURL + ",instance=" + listener);
		// A null or empty URL is logged and the listener is never called.
		if (null == strURL || StringUtil.isEmptyString(strURL)) {
			LogEx.w(LOG_TAG, "strURL == null");
			return;
		}
		// A local path is reported as its own local file, posted to the UI handler so the listener
		// runs later on that thread, not inside this call.
		if (FileUtil.isLocalFile(strURL)) {
			mHandlerUI.post(new Runnable() {
				@Override
				public void run() {
					// 本地文件直接通知订阅者下载图片完成
					if (null != listener) {
						LogEx.i(LOG_TAG, "Local image :" + strURL);
						listener.onImageReady(strURL, strURL);
					}
				}
			});
			return;
		}
		// If neither the local-file branch nor the cached-path branch applies, the method ends
		// without calling the listener.
		String strLocalPath = null;
		// 第一次从缓存中获取，如果在，则返回成功
		synchronized (m_mapImageCatchInDisc) {
			strLocalPath = m_mapImageCatchInDisc.get(strURL);
		}
		LogEx.d(LOG_TAG, "strLocalPath=" + strLocalPath);
		final String strLocalImagePath = strLocalPath;
		// A URL counts as cached only when it has a mapped path and FileUtil.checkFileExist
		// returns 0 for that path.
		if (!StringUtil.isEmptyString(strLocalImagePath)
				&& 0 == FileUtil.checkFileExist(strLocalImagePath)) {
			synchronized (m_mapImageCatchInDisc) {
				m_mapImageCatchInDisc.put(strURL, strLocalImagePath);
			}

			mHandlerUI.post(new Runnable() {
				@Override
				public void run() {
					if (null != listener) {
						LogEx.i(LOG_TAG, "image file exist, notify ui instance, " + strURL);
						listener.onImageReady(strURL, strLocalImagePath);
					}
				}
			});
			return;
		}
	}

	/**
	 * 显示bitmap 在imgView控件上
	 * 
	 * @param strURL
	 * @param imgView
	 * @param bitmap
	 */
	private void showBitmapOnImageView(final String strURL, final ImageView imgView,
			final Bitmap bitmap) {
		// A null bitmap is logged and nothing is posted.
		if (null == bitmap) {
			LogEx.w(LOG_TAG, "bitmap is null!");
			return;
		}

		mHandlerUI.post(new Runnable() {
			@Override
			public void run() {
				String strTag = (String) imgView.getTag();
				// Unlike loadImage's check, a null tag rejects the bitmap, since
				// strURL.equals(null) is false.
				if (!strURL.equals(strTag)) {
					return;
				}
				imgView.setImageBitmap(bitmap);
			}
		});
	}

	/**
	 * Existing files, and strings starting with neither ../ nor /, are returned unchanged.
	 */
	private String getIPTVImageURL(String strImgURL) {
		if (FileUtil.isFileExist(strImgURL)) {
			return strImgURL;
		}

		if (strImgURL.startsWith("../") || strImgURL.startsWith("/")) {
			getIPTVDomainInfo();

			// Strips every leading ../ and then every leading /: both ../../img/a.png and
			// /img/a.png become img/a.png. startsWith ensures the regex in replaceFirst matches at
			// index 0.
			while (strImgURL.startsWith("../")) {
				strImgURL = strImgURL.replaceFirst("../", "");
			}
			while (strImgURL.startsWith("/")) {
				strImgURL = strImgURL.replaceFirst("/", "");
			}

			String strIPAddress = SDKLoginMgr.getInstance().getSerIpAddress();
			if (null == strIPAddress) {
				strImgURL = mHomeUrl + strImgURL;
			} else {
				String strModelUrl = mModelUrl.replace("{ipaddr}", strIPAddress);
				strImgURL = strModelUrl + strImgURL;
			}
		}
		return strImgURL;
	}
}
