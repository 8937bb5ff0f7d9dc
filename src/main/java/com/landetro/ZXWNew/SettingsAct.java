/*
 * Shows and edits the signed-in user's profile screen. Loading starts in onCreate: setInfo reads
 * the stored userid and password and asks the web service for the profile on a worker thread. The
 * handler then fills the views, pushes the nickname, signature and avatar to views held by
 * MyApplication, and caches them in SharedPreferences. Edits made through dialogs, or through
 * EditClasses, set cansave. Save then uploads the fields on another thread, and a successful reply
 * triggers a fresh load. Message code 1 carries a profile reply and code 2 carries a save reply.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.localphotodemo.SelectPhotoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.landetro.MyListView.ImagePagerActivity;
import com.landetro.Utils.FileUtils;
import com.landetro.Utils.WebServiceUtil;
import com.landetro.View.CircularImage;
import com.landetro.View.Marquee;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint({ "WorldWriteableFiles", "WorldReadableFiles", "HandlerLeak",
		"ShowToast", "SimpleDateFormat" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SettingsAct extends Activity {
	// Holds the live instance so other classes can reach it, for example to call EditClasses. It
	// is assigned in onCreate, so it stays null until the first instance is created and keeps
	// pointing at the last one created.
	public static SettingsAct settingsAct = null;
	private ImageView ma1;
	private RelativeLayout Re1, R1, R2, R3, R4, R5, R6, R7, R8, R9, R8_1;
	private TextView Text1, Text2, Text4, Text5, Text6, Text7, Text8, JJT;
	private Marquee Text3;
	private CircularImage userTX;
	private String TX;
	private String userid, password, json, figureurl_qq_2;
	private ProgressDialog progressDialog;
	private String school, college, classname,phototime;
	// Set to true by any accepted edit and cleared only by a successful save, so a failed upload
	// leaves it true and the user can retry.
	private boolean cansave = false;
	// Guards the avatar tap so repeated taps open only one chooser dialog; each chooser item and a
	// cancel reset it.
	private boolean dialogshow = false;
	// Becomes true only after a profile reply has been parsed, which tells Save whether the views
	// hold server data.
	private boolean loaded = false;

	// 编辑院系班级
	public void EditClasses(String NowID, String CollegeName, String ClassName) {
		// Stores the three parts and shows them joined with dashes, so "A", "B", "C" is shown as
		// "A-B-C". Setting cansave means Save will send these values.
		school = NowID;
		college = CollegeName;
		classname = ClassName;
		Text3.setText(school + "-" + college + "-" + classname);
		cansave = true;
	}

	// 获取图像
	public void startPhotoZoom(Uri uri) {
		// Asks a crop activity for a square 1:1 crop scaled to 120 by 120 pixels, returned inline
		// in the result, under request code 1.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// ratio of x to y
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 120);// the size of output image
		intent.putExtra("outputY", 120);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 1);
	}

	// 保存一次
	public void Save() {
		// Edits made before the first profile reply are not uploaded. Instead a new profile fetch
		// starts, which will overwrite the views when it arrives.
		if (cansave && !loaded) {
			Toast.makeText(SettingsAct.this, "资料尚未加载，请稍后再保存！", Toast.LENGTH_SHORT).show();
			setInfo();
			return;
		}
		if (cansave) {
			// The dialog is shown before the thread starts, so it always exists by the time
			// message 2 reaches the handler.
			progressDialog = ProgressDialog.show(SettingsAct.this, "努力上传数据中", "请稍等...");
			new Thread() {
				public void run() {
					// This runs off the main thread. The reply travels in the message,
					// and message 2 tells the handler to read it.
					String reply = WebServiceUtil.EditGRXX(userid, Text2.getText()
							.toString(), Text1.getText().toString(), "1",
							school, college, classname, "1", JJT.getText()
									.toString());
					Message message = new Message();
					message.obj = reply;
					message.what = 2;
					handler.sendMessage(message);
				}
			}.start();

		} else {
			// Nothing has been edited, so only a notice is shown and no request is made.
			new AlertDialog.Builder(SettingsAct.this)
					.setMessage("请编辑后再保存！")
					.setTitle("注意")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
		}
	}

	// 动态获取数据
	private Handler handler = new Handler() {
		// This handler is created with the activity on the main thread, so handleMessage runs
		// there and may touch the views that the worker threads must not.
		@Override
		public void handleMessage(Message msg) {
			json = (String) msg.obj;
			if (msg.what == 1) {
				// A null reply, or the reply "0" or "false", counts as failure and leaves the
				// screen unchanged.
				if (json != null && !json.equals("0") && !json.equals("false")) {
					JSONTokener jsonTokener = new JSONTokener(json);
					try {
						JSONObject person = (JSONObject) jsonTokener
								.nextValue();
						// Each getString throws JSONException if its key is missing, and they all
						// run before any view is set. One absent key therefore aborts the whole
						// update and leaves loaded false.
						String udw = person.getString("udw");
						String uxm = person.getString("uxm");
						person.getString("JS");
						TX = person.getString("TX");
						String NC = person.getString("NC");
						school = person.getString("school");
						college = person.getString("college");
						classname = person.getString("classes");
						String JJ = person.getString("JJ");
						String GZ = person.getString("GZ");
						String RZ = person.getString("RZ");
						String FS = person.getString("FS");
						String ZS = person.getString("ZS");
						String PLS = person.getString("PLS");

						JJT.setText(JJ);
						Text1.setText(NC);
						Text2.setText(uxm);
						Text3.setText(school + "-" + college + "-" + classname);
						Text4.setText(GZ);
						Text5.setText(RZ);
						Text6.setText(FS);
						Text7.setText(PLS);
						Text8.setText(ZS);
						// From here on Save is allowed to upload.
						loaded = true;
						// An empty avatar name skips both loads. The avatar then keeps whatever it
						// already shows, which is the placeholder when the fetch came from
						// setInfo.
						if (!TX.equals("")) {
							// The full image address is the WHRTX string resource followed by the
							// avatar name. It is loaded into the image view held by the
							// application and into this screen's avatar.
							ImageLoader.getInstance().displayImage(
									getResources().getString(R.string.WHRTX)
											+ TX,
									((MyApplication) getApplication())
											.getImageView());
							ImageLoader.getInstance().displayImage(
									getResources().getString(R.string.WHRTX)
											+ TX, userTX);
						}
						((MyApplication) getApplication()).getTextView()
								.setText(NC + "\n" + udw);
						((MyApplication) getApplication()).getMarquee().setText(
								JJ);

						// Caches the fetched fields under the same preferences file that setInfo
						// reads credentials from.
						SharedPreferences sp = getSharedPreferences(
								getString(R.string.SharedPreferences),
								MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("uxm", uxm);
						editor.putString("udw", udw);
						editor.putString("NC", NC);
						editor.putString("TX", TX);
						editor.putString("GRJJ", JJ);
						editor.commit();
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			} else if (msg.what == 2) {
				// Dismissed before the result is checked, so the dialog closes on failure too.
				progressDialog.dismiss();
				if (json != null && !json.equals("0") && !json.equals("false")) {
					// Clearing cansave first means a later Save without new edits shows the notice
					// instead of uploading again.
					cansave = false;
					Toast.makeText(SettingsAct.this, "保存成功！", Toast.LENGTH_LONG).show();
					setInfo();
				}
			}
		}
	};

	// 重新获取头像
	public void changeTX() {
		// Emptying both image caches makes the next display fetch the avatar from the server, not
		// reuse a stale copy.
		ImageLoader.getInstance().clearDiscCache();
		ImageLoader.getInstance().clearMemoryCache();
		new Thread() {
			public void run() {
				// Sends the same profile request as setInfo. It relies on userid and password
				// already loaded by an earlier setInfo and keeps the current avatar instead of
				// resetting it to the placeholder.
				String reply = WebServiceUtil.everycanforStr("username", "password",
						"", "", userid, password, "", 0, "IsUser");
				Log.d("yin", "IsUser" + reply);
				Message message = new Message(); // 动态获取数据
				message.obj = reply;
				message.what = 1;
				handler.sendMessage(message);
			}
		}.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingsact);
		settingsAct = this;

		// Clears cached images so this screen shows a freshly downloaded avatar.
		ImageLoader.getInstance().clearDiscCache();
		ImageLoader.getInstance().clearMemoryCache();

		// findView must run first, because setInfo sets the avatar view and setClick attaches
		// listeners to the other views.
		findView();
		setInfo();
		setClick();
	}

	private void setClick() {
		ma1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Shows the ma2 drawable in a dialog sized to wrap the image.
				ImageView inputServer = new ImageView(SettingsAct.this);
				inputServer.setBackground(null);
				inputServer.setImageResource(R.drawable.ma2);
				inputServer.setLayoutParams(new LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				AlertDialog aDialog = new AlertDialog.Builder(SettingsAct.this)
						.create();
				aDialog.setView(inputServer);
				aDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				aDialog.show();
			}
		});

		Re1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

			}
		});
		userTX.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialogshow == false) {
					dialogshow = true;
					// The chooser offers viewing, taking a photo or picking from the gallery,
					// handled as which 0, 1 and 2.
					AlertDialog aDialog = new AlertDialog.Builder(
							SettingsAct.this)
							.setItems(
									new String[] { "查看", "相机拍照", "从相册中获取" },
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (which == 0) {
												// Opens the pager on the single current avatar
												// address at index 0.
												imageBrower(
														0,
														new String[] { getResources()
																.getString(
																		R.string.WHRTX)
																+ TX });
												dialogshow = false;
											} else if (which == 1) {
												// Makes sure the picture folder exists on external
												// storage before the camera screen writes to it.
												FileUtils.creatSDDir("woyeapp/Pic");
												Date now = new Date(); 
												final java.text.SimpleDateFormat d1=new java.text.SimpleDateFormat( 
														    "yyyyMMddHHmmss");
												// The file name is a 14-digit timestamp with
												// one-second resolution, so two photos taken in the
												// same second get the same path.
												phototime  = d1.format(now);
												String path = Environment.getExternalStorageDirectory()
														.toString()
														+ "/woyeapp/Pic/"
														+ phototime
														+ ".jpg";
												Intent intent = new Intent(
														SettingsAct.this,
														CameraActivity2.class);
												intent.putExtra("path", path);
												intent.putExtra("filename",phototime
														+ ".jpg");
												startActivity(intent);
												dialogshow = false;
											} else if (which == 2) {
												Intent intent = new Intent(SettingsAct.this,SelectPhotoActivity.class);
												startActivity(intent);
												dialogshow = false;
											}
										}
									}).create();
					// Handles back presses and taps outside the list, where no item click would
					// reset the guard.
					aDialog.setOnCancelListener(new OnCancelListener() {

						@Override
						public void onCancel(DialogInterface arg0) {
							dialogshow = false;
						}
					});
					aDialog.show();
				}
			}
		});
		R1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The nickname dialog starts with the current text. Only the confirm button copies
				// it back and marks the profile as edited, while cancel discards it.
				final EditText inputServer = new EditText(SettingsAct.this);
				inputServer.setText(Text1.getText().toString());
				new AlertDialog.Builder(SettingsAct.this).setTitle("昵称")
						.setView(inputServer)
						.setNegativeButton("取消", null)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										Text1.setText(inputServer.getText()
												.toString());
										cansave = true;
									}
								}).show();
			}
		});
		R2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final EditText inputServer = new EditText(SettingsAct.this);
				inputServer.setText(Text2.getText().toString());
				new AlertDialog.Builder(SettingsAct.this).setTitle("姓名")
						.setView(inputServer)
						.setNegativeButton("取消", null)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										Text2.setText(inputServer.getText()
												.toString());
										cansave = true;
									}
								}).show();
			}
		});
		R3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the binding screen with State "EditGRXX".
				Intent intent = new Intent();
				intent.setClass(SettingsAct.this, BindingGCActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("State", "EditGRXX");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		R4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The same list screen serves two lists, chosen by the State extra: "GZ" here and
				// "FS" for R6.
				Intent intent = new Intent();
				intent.setClass(SettingsAct.this, SettingtoFriendsList.class);
				Bundle bundle = new Bundle();
				bundle.putString("State", "GZ");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		R5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(SettingsAct.this, Setting_MyNoteList.class);
				startActivity(intent);
			}
		});
		R6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(SettingsAct.this, SettingtoFriendsList.class);
				Bundle bundle = new Bundle();
				bundle.putString("State", "FS");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		JJT.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Edits the signature shown in JJT, which Save sends as its last argument.
				final EditText inputServer = new EditText(SettingsAct.this);
				inputServer.setText(JJT.getText().toString());
				new AlertDialog.Builder(SettingsAct.this).setTitle("个性签名")
						.setView(inputServer)
						.setNegativeButton("取消", null)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										JJT.setText(inputServer.getText()
												.toString());
										cansave = true;
									}
								}).show();
			}
		});
		R9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(SettingsAct.this, About.class);
				startActivity(intent);
			}
		});
		R8_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(SettingsAct.this, Help.class);
				startActivity(intent);
			}
		});

	}

	private void imageBrower(int position, String[] urls) {
		// Passes the address array and the starting index under the keys the pager reads.
		Intent intent = new Intent(SettingsAct.this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	// 插入数据
	private void setInfo() {
		// If nothing is stored, userid and password default to empty strings and are still sent.
		SharedPreferences sp = getSharedPreferences(
				getString(R.string.SharedPreferences),
				MODE_PRIVATE);
		userid = sp.getString("userid", "");
		password = sp.getString("password", "");
		// Shows the placeholder until a reply with a non-empty avatar name replaces it.
		userTX.setImageResource(R.drawable.empty_photo);

		// Network calls run off the main thread, and the reply is handed to the handler under code
		// 1 so the views are updated on the main thread.
		new Thread() {
			public void run() {
				String reply = WebServiceUtil.everycanforStr("username", "password",
						"", "", userid, password, "", 0, "IsUser");
				Log.d("yin", "IsUser" + reply);
				Message message = new Message(); // 动态获取数据
				message.obj = reply;
				message.what = 1;
				handler.sendMessage(message);
			}
		}.start();

	}

	// 查找控件
	private void findView() {
		// Every view field used by setInfo, setClick and the handler is bound here. A layout that
		// lacks one of these ids leaves that field null.
		userTX = (CircularImage) findViewById(R.id.userTX);
		JJT = (TextView) findViewById(R.id.JJ);
		Text1 = (TextView) findViewById(R.id.Text1);
		Text2 = (TextView) findViewById(R.id.Text2);
		Text3 = (Marquee) findViewById(R.id.Text3);
		Text4 = (TextView) findViewById(R.id.Text4);
		Text5 = (TextView) findViewById(R.id.Text5);
		Text6 = (TextView) findViewById(R.id.Text6);
		Text7 = (TextView) findViewById(R.id.Text7);
		Text8 = (TextView) findViewById(R.id.Text8);

		R1 = (RelativeLayout) findViewById(R.id.R1);
		R2 = (RelativeLayout) findViewById(R.id.R2);
		R3 = (RelativeLayout) findViewById(R.id.R3);
		R4 = (RelativeLayout) findViewById(R.id.R4);
		R5 = (RelativeLayout) findViewById(R.id.R5);
		R6 = (RelativeLayout) findViewById(R.id.R6);
		R7 = (RelativeLayout) findViewById(R.id.R7);
		R8 = (RelativeLayout) findViewById(R.id.R8);
		R9 = (RelativeLayout) findViewById(R.id.R9);
		R8_1 = (RelativeLayout) findViewById(R.id.R8_1);
		Re1 = (RelativeLayout) findViewById(R.id.Re1);
		ma1 = (ImageView) findViewById(R.id.ma1);
	}

	public void aa(View b) {

	}

}
