/*
 * Shows a title and a grid of attached photos for one page, and starts the camera or
 * SelectPhotoActivity through ViewPagerAct so the results arrive there. Creating a page stores it
 * in the static declarationAct and records its class name in ViewPagerAct, so the most recently
 * created page is the one reached through declarationAct. Subclasses change only the title.
 */
package com.landetro.ZXWNew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.localphotodemo.SelectPhotoActivity;
import com.landetro.MyListView.MyGridAdapter;
import com.landetro.Utils.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 申报材料的一页（在 ViewPagerAct 里显示）：拍照或从相册选取照片附到本页。
 * 拍照和相册的结果由 ViewPagerAct 收到，再通过 declarationAct.getRefresh 交回当前页；
 * DeclarationAct2…6 是其余各页。
 */
public class DeclarationAct001 extends Activity {

	/** 当前显示的申报页 */
	public static DeclarationAct001 declarationAct;
	/** 当前页最近一次拍照存放的路径 */
	public static String Camerapath;

	/**
	 * Pieces joined by "&&"; starts empty and only grows.
	 */
	private String photos = "";
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.declarationact);
		declarationAct = this;
		// ViewPagerAct must already exist, since its static instance is used here.
		ViewPagerAct.viewPagerAct.currentActname = getClass().getName();
		((TextView) findViewById(R.id.title)).setText(getPageTitle());
		gridView = (GridView) findViewById(R.id.gridView);
	}

	protected String getPageTitle() {
		return "申报材料（一）";
	}

	/**
	 * 加上照片，照片串为 "file://路径&&file://路径&&…"
	 */
	public void getRefresh(String aa) {
		photos = photos + aa;
		// A new adapter is built each time from the whole string.
		gridView.setAdapter(new MyGridAdapter(photos.split("&&"), this));
	}

	/** 拍照：布局里的按钮 */
	public void camera(View v) {
		FileUtils.creatSDDir("woyeapp/Pic");
		// The timestamp has one-second resolution, so two shots in the same second get the same
		// path.
		Camerapath = Environment.getExternalStorageDirectory().toString() + "/woyeapp/Pic/"
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
		// Camerapath is set first, so it holds this shot's path when the result comes back to
		// ViewPagerAct.
		ViewPagerAct.viewPagerAct.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
	}

	/** 相册选择：布局里的按钮 */
	public void album(View v) {
		ViewPagerAct.viewPagerAct.startActivityForResult(new Intent(this, SelectPhotoActivity.class), 5);
	}
}
