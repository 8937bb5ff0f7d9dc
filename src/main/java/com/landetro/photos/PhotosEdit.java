/*
 * Previews the photo file named by the "path" extra. The ok button hands that path to the open
 * ViewPagerAct and closes the screen, and the back button just closes it.
 */
package com.landetro.photos;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.landetro.ZXWNew.R;
import com.landetro.ZXWNew.ViewPagerAct;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 看一眼刚拍的照片（extra "path"）：确定后附到当前的申报页，取消则不用
 */
public class PhotosEdit extends Activity {

	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photosedit);
		path = getIntent().getStringExtra("path");
		// The prefix turns the plain file path into a URI the image loader can read.
		ImageLoader.getInstance().displayImage("file://" + path, (ImageView) findViewById(R.id.photo));
	}

	/** 确定：布局里的按钮 */
	public void ok(View v) {
		ViewPagerAct.viewPagerAct.refresh(path);
		finish();
	}

	public void btn_back(View v) {
		finish();
	}
}
