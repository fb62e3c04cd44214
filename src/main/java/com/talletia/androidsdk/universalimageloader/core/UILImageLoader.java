package com.talletia.androidsdk.universalimageloader.core;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Universal Image Loader's ImageLoader under the name the SDK uses, with its own single instance.
 */
public class UILImageLoader extends ImageLoader {

	private static volatile UILImageLoader mInstance;

	public static UILImageLoader getInstance() {
		if (null == mInstance) {
			synchronized (UILImageLoader.class) {
				if (null == mInstance) {
					mInstance = new UILImageLoader();
				}
			}
		}
		return mInstance;
	}
}
