package com.landetro.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads a picture from a url into an ImageView through Universal Image Loader.
 */
public class MyImageLoader2 {

	public MyImageLoader2(Context context) {
	}

	public void DisplayImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
