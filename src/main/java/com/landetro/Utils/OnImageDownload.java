/*
 * Callback that hands a downloaded Bitmap, its rid and its target ImageView to listeners.
 */
package com.landetro.Utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface OnImageDownload {
	void onDownloadSucc(Bitmap imgbitmap, String rid, ImageView imageView);
}
