/*
 * Opens the camera at once, writes the returned photo as a JPEG to the path from the intent, then
 * uploads it and closes through uploaded when the reply comes. upload and uploaded are static so
 * SelectPhotoActivity follows the same path: the file is read on a new thread, sent Base64-encoded
 * with the stored user id, and the reply string is posted to the caller's handler, whose
 * handleMessage must call uploaded on the main thread.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import com.landetro.Utils.WebServiceUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照更换头像：相机拍的照片存到给定的路径（extra "path"），再以给定的文件名（extra "filename"）上传为新头像
 */
@SuppressLint("HandlerLeak")
public class CameraActivity2 extends Activity {

	private String path;
	private String filename;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		path = getIntent().getStringExtra("path");
		filename = getIntent().getStringExtra("filename");
		// Request code 1 is the one checked in onActivityResult.
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// 相机交回的照片（头像大小）存到给定的路径
			try {
				// If writing fails, the upload below still runs and reads whatever is at path.
				FileOutputStream out = new FileOutputStream(path);
				((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Dismissed by the handler when the upload thread reports back.
			progressDialog = ProgressDialog.show(this, "努力上传数据中", "请稍等...");
			upload(this, path, filename, handler);
		} else {
			// A cancelled or failed capture closes the activity without uploading.
			finish();
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			uploaded(CameraActivity2.this, (String) msg.obj);
		}
	};

	/**
	 * 在后台把照片作为头像上传（SOAP UploadTX），答复放在 msg.obj 里交给 handler
	 */
	public static void upload(final Context context, final String path, final String filename, final Handler handler) {
		// Read on the calling thread before the worker starts; empty when no user id has been
		// saved.
		final String userid = context.getSharedPreferences(context.getString(R.string.SharedPreferences),
				Context.MODE_PRIVATE).getString("userid", "");
		new Thread() {
			public void run() {
				String json = null;
				try {
					FileInputStream in = new FileInputStream(path);
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int n;
					// Copies the whole file in 4 KB chunks until read reports the end.
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
					in.close();
					// NO_WRAP yields one unbroken Base64 line with no newline characters.
					json = WebServiceUtil.everycanforStr("userid", "filename", "image", "", userid, filename,
							Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP), 0, "UploadTX");
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Sent even after a read error, with obj null, so the dialog is always dismissed
				// and uploaded reports failure.
				Message message = new Message();
				message.obj = json;
				handler.sendMessage(message);
			}
		}.start();
	}

	/**
	 * 上传结束：成功时设置页重新取头像；然后关闭照片页面
	 */
	public static void uploaded(Activity activity, String json) {
		// A null reply or the text "0" counts as failure; any other reply is success.
		if (json != null && !json.equals("0")) {
			Toast.makeText(activity, "头像上传成功！", Toast.LENGTH_SHORT).show();
			// The settings page refreshes only if its static reference is set.
			if (SettingsAct2.settingsAct != null) {
				SettingsAct2.settingsAct.changeTX();
			}
		} else {
			Toast.makeText(activity, "头像上传失败！", Toast.LENGTH_SHORT).show();
		}
		// Closes the calling activity in both outcomes.
		activity.finish();
	}
}
