/*
 * Walks the camera folder and woyeapp/Pic on external storage, collects every .jpg, .jpeg and .png
 * file, and shows them as a grid of 200-pixel square thumbnails. Tapping a thumbnail either hands
 * its path back to a caller that started this activity for a result, or, with no calling activity,
 * uploads it through CameraActivity2.upload and waits for the handler's message to finish. The
 * photos list is filled once in onCreate before the adapter is set, and the adapter and the click
 * listener both index into it by grid position.
 */
package com.example.localphotodemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.landetro.Utils.FileUtils;
import com.landetro.ZXWNew.CameraActivity2;
import com.landetro.ZXWNew.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * 从手机里存的照片中选一张（相机目录 DCIM 和 woyeapp/Pic）。从设置页打开时把它上传为新头像；
 * 用 startActivityForResult 打开时把选中的路径放在 "dataList" 里返回。
 */
@SuppressLint("HandlerLeak")
public class SelectPhotoActivity extends Activity {

	/**
	 * Filled only in onCreate; a grid position is used directly as an index into it.
	 */
	private ArrayList<String> photos = new ArrayList<String>();
	/**
	 * Created just before an upload starts and dismissed by the handler when the reply arrives.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectphoto);
		// DCIM is scanned first, so its photos come first in the grid.
		findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
		// creatSDDir makes the folder if needed; if listing it still fails, findPhotos gets null
		// and adds nothing.
		findPhotos(FileUtils.creatSDDir("woyeapp/Pic"));
		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(new BaseAdapter() {
			public int getCount() {
				return photos.size();
			}

			public Object getItem(int position) {
				return photos.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled convertView is an ImageView made below, so the cast holds; only new
				// views get the size and crop settings.
				ImageView image = (ImageView) convertView;
				if (image == null) {
					image = new ImageView(SelectPhotoActivity.this);
					image.setLayoutParams(new GridView.LayoutParams(200, 200));
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				ImageLoader.getInstance().displayImage("file://" + photos.get(position), image);
				return image;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = photos.get(position);
				// Non-null only when this activity was started with startActivityForResult, as
				// DeclarationAct001.album does with request code 5.
				if (getCallingActivity() != null) {
					// The single path is returned as a one-element ArrayList under the extra
					// "dataList".
					ArrayList<String> dataList = new ArrayList<String>();
					dataList.add(path);
					setResult(RESULT_OK, new Intent().putExtra("dataList", dataList));
					finish();
				} else {
					progressDialog = ProgressDialog.show(SelectPhotoActivity.this, "努力上传数据中", "请稍等...");
					// Only the file name, without folders, is sent as the upload's name; the
					// handler below receives the reply.
					CameraActivity2.upload(SelectPhotoActivity.this, path, new File(path).getName(), handler);
				}
			}
		});
	}

	private void findPhotos(File dir) {
		File[] files = dir.listFiles();
		// listFiles returns null for a missing or unreadable folder; the null check in the loop
		// condition makes that case add nothing.
		for (int i = 0; files != null && i < files.length; i++) {
			// Lower-cased so IMG.JPG matches as well as img.jpg.
			String name = files[i].getName().toLowerCase();
			if (files[i].isDirectory()) {
				// Recurses into every subfolder with no depth limit.
				findPhotos(files[i]);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				photos.add(files[i].getPath());
			}
		}
	}

	/**
	 * Runs on the main thread when the upload thread posts its reply; uploaded then shows the
	 * result and finishes this activity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			CameraActivity2.uploaded(SelectPhotoActivity.this, (String) msg.obj);
		}
	};

	/**
	 * Closes without setting a result, so a caller receives RESULT_CANCELED.
	 */
	public void btn_back(View v) {
		finish();
	}
}
