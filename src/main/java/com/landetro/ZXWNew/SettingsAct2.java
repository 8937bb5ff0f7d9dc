/*
 * Shows the signed-in user's profile and lets them edit it, then uploads the changes. onCreate
 * binds the views in findView, fills them from SharedPreferences in setInfo, and wires the click
 * handlers in setClick. setInfo also starts a background IsUser request, and changeTX starts the
 * same request. Its reply reaches the handler as what 1, which refreshes the views and the stored
 * preferences and sets loaded. Edit dialogs and EditClasses only change the views or the school,
 * college and classname fields and set cansave. Save then posts everything through EditGRXX on a
 * worker thread, and on a success reply (what 2) it clears cansave and calls setInfo again.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * JELLY_BEAN is the API level that View.setBackground needs, and the ma1 click handler in setClick
 * calls it.
 */
@SuppressLint({ "WorldWriteableFiles", "WorldReadableFiles", "HandlerLeak",
		"ShowToast", "SimpleDateFormat" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SettingsAct2 extends Activity {
	// Tapping the avatar view opens a chooser to view the picture, take a camera photo or pick one
	// from the album.
	private CircularImage userTX;
	private RelativeLayout R1, R2, R2_1, R3, R3_2, R3_3, R9 ,R8_1, R12_1;
	private RelativeLayout Re1;

	private TextView Text1, Text2, Text2_1, Text2_2, Text12_1 ,JJT;
	private Marquee Text3, Text3_2,Text3_3;
	private TextView  Textt2, Textt3, Textt4,Textt5,Textt6,Textt7,Textt8,Textt9,Textt10,Textt11,Textt12,Textt13;
	// json holds the last reply passed to the handler, and json2 holds the cached score JSON read
	// in setInfo. userid and password are read from preferences and sent with every IsUser
	// request.
	private String json, json2, userid, password ;
	// Save uploads these three values, so they must be filled first, either by a what 1 reply or
	// by EditClasses.
	private String school , college , classname;
	// TX is the avatar path that is appended to R.string.WHRTX to form the image URL. It stays
	// null until a what 1 reply arrives.
	private String TX;
	// phototime is a 14-digit name with one-second resolution (yyyyMMddHHmmss) for the next camera
	// photo. USERTYPE comes from preferences and decides which rows setInfo shows and what the
	// RRR3 click does.
	private String phototime ,USERTYPE;
	private RelativeLayout RRR0 , RRR1 , RRR3 , RRR12;
	private LinearLayout L1 , LL1;
	private TextView forlayoutRRR1 , forlayoutRRR3 , forlayout2 , forlayout3 , forlayout3_2;
	private String figureurl_qq_2;
	// Save shows this dialog, and only the what 2 branch of the handler dismisses it.
	private ProgressDialog progressDialog;
	private ImageView ma1 , RRRI_3_1;
	// The most recently created instance. It is set in onCreate and cleared in onDestroy.
	public static SettingsAct2 settingsAct;

	// Must run after onCreate, because it writes to the Marquee views bound in findView. Setting
	// cansave means the next Save uploads the new school, college and class together with the
	// other fields.
	public void EditClasses( String NowID ,String CollegeName , String ClassName ){
		school = NowID;
		college = CollegeName;
		classname = ClassName;
		Text3.setText(school);
		Text3_2.setText(college);
		Text3_3.setText(classname);
		cansave = true ;
	}
	// Asks the system crop activity for a square 1:1 crop scaled to 120 by 120, with the bitmap
	// returned in the result data. The result comes back to this activity with request code 1.
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 1);	
	}
	private boolean showqx = false ;
	// There are three cases. If there are edits but no server reply yet, Save refuses and retries
	// the fetch. If there are edits, it uploads. If there are no edits, it only shows an alert.
	// For example, renaming the nickname before the first reply arrives gives cansave true and
	// loaded false, so the first branch runs.
	public void Save(){
		// school, college and classname are only filled from the server reply, so uploading before
		// loaded is true could send them unset.
		if( cansave && !loaded ){
			Toast.makeText(SettingsAct2.this, "资料尚未加载，请稍后再保存！", Toast.LENGTH_SHORT).show();
			setInfo();
			return;
		}
		if( cansave ){
			progressDialog = ProgressDialog.show(SettingsAct2.this, "努力上传数据中", "请稍等...");
			new Thread() {
				@Override
				public void run() {
					// The arguments are positional: the name from Text2 comes before the nickname
					// from Text1, then come school, college, class, the visibility code ZT and the
					// signature from Text2_2.
					String reply = WebServiceUtil.EditGRXX(userid, Text2.getText().toString(), Text1.getText().toString(), "1", school, college, classname,ZT, Text2_2.getText().toString());
					Message message = new Message();
					message.obj = reply;
					message.what = 2;
					// The reply goes to the handler so that the dialog and the views are touched
					// only on the main thread.
					handler.sendMessage(message);
				}
			}.start();
		}else{
			new AlertDialog.Builder(SettingsAct2.this)
			.setMessage("请编辑后再保存！").setTitle("注意")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		}
		
	}
	// Clears both image caches first, so the avatar is fetched from the network again rather than
	// served from cache. The profile reply then reloads it through the what 1 branch.
	public void changeTX(){
		ImageLoader.getInstance().clearDiscCache();// 清除图片硬盘缓存
		ImageLoader.getInstance().clearMemoryCache();// 清除图片内存缓存
		new Thread() {
			@Override
			public void run() {
				// The arguments pair the field names username and password with the stored userid
				// and password. IsUser is the name of the operation called.
				String reply = WebServiceUtil.everycanforStr("username", "password", "", "", 
						userid, password, "",0,
						"IsUser");
				Log.d("yin", "IsUser" + reply);
				Message message = new Message();
				message.obj = reply;
				message.what = 1;
				handler.sendMessage(message);
			}
		}.start();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingsact2_1);
		// Published before the views are set up, so other screens can reach this instance through
		// the static field.
		settingsAct = this;
		ImageLoader.getInstance().clearDiscCache();// 清除图片硬盘缓存
		ImageLoader.getInstance().clearMemoryCache();// 清除图片内存缓存		
		// findView must run first, because setInfo and setClick both dereference the view fields.
		// setInfo must run before any click, because the RRR3 handler reads USERTYPE.
		findView();
		setInfo();
		setClick();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is cleared only if it still points here, so a newer instance created before
		// this one is destroyed keeps its reference.
		if (settingsAct == this) {
			settingsAct = null;
		}
	}
	private void setClick(){
		// Shows the ma2 drawable in a dialog sized to wrap its content.
		ma1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
			ImageView   inputServer = new ImageView(SettingsAct2.this);
			inputServer.setBackground(null);
			inputServer.setImageResource( R.drawable.ma2);
			inputServer.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			AlertDialog aDialog = new AlertDialog.Builder(SettingsAct2.this)
					.create();
			
			aDialog.setView(inputServer);
			aDialog.getWindow()
					.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);				
			aDialog.show();
			}
		});
		// Consumes taps on Re1 without any action.
		Re1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
			}
		});
		userTX.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// dialogshow stops repeated taps from stacking choosers. Every item branch and the
				// cancel listener reset it.
				if (!dialogshow) {
					dialogshow = true;
					AlertDialog aDialog = new AlertDialog.Builder(
							SettingsAct2.this)
							.setItems(
									new String[] { "查看", "相机拍照", "从相册中获取" },
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (which == 0) {
												// Item 0 opens the pager at index 0 with one full
												// URL built from WHRTX and TX.
												imageBrower(0,
														new String[] { getResources().getString(R.string.WHRTX)+TX });
												dialogshow = false;
											} else if (which == 1) {
												// 创建sd卡存储文件夹
												FileUtils.creatSDDir("woyeapp/Pic");
												// 以时间作为图片的名字
												Date d = new Date();
												SimpleDateFormat d1 = new SimpleDateFormat(
														"yyyyMMddHHmmss");
												phototime = d1.format(d);

												// 拍照后保存的文件和文件夹
												String path = Environment
														.getExternalStorageDirectory()
														.toString()
														+ "/woyeapp/Pic/"
														+ phototime + ".jpg";
												Intent intent = new Intent(
														SettingsAct2.this,
														 CameraActivity2.class);
												intent.putExtra("path", path);
												intent.putExtra("filename",
														phototime + ".jpg");
												startActivity(intent);
												dialogshow = false;
											} else if (which == 2) {
												// Item 2 starts the album picker with startActivity,
												// so no result comes back to this activity from
												// here.
												Intent intent = new Intent(
														SettingsAct2.this,
														SelectPhotoActivity.class);
												startActivity(intent);
												dialogshow = false;
											}
										}
									}).create();
					// Dismissing the chooser with back or an outside tap picks no item, so without
					// this listener the flag would stay true and the chooser would never open
					// again.
					aDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							dialogshow = false;
						}
					});
					aDialog.show();
				}
			}
		});
		R1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A dialog with a prefilled EditText. OK copies the text into Text1 and sets
				// cansave, and Cancel changes nothing. Nothing is sent until Save.
				final EditText inputServer = new EditText(SettingsAct2.this);
				inputServer.setText(Text1.getText().toString());
				new AlertDialog.Builder(SettingsAct2.this, 5).setTitle("昵称")
						.setView(inputServer).setNegativeButton("取消", null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Text1.setText(inputServer.getText().toString());
								cansave = true ;
							}
						}).show();
			}
		});
		R2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same pattern as the nickname dialog, but for the name in Text2, which Save sends
				// as the first text argument.
				final EditText inputServer = new EditText(SettingsAct2.this);
				inputServer.setText(Text2.getText().toString());
				new AlertDialog.Builder(SettingsAct2.this, 5).setTitle("姓名")
						.setView(inputServer).setNegativeButton("取消", null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Text2.setText(inputServer.getText().toString());
								cansave = true ;
							}
						}).show();
			}
		});

		// The school, college and class rows all open BindingGCActivity with State set to
		// EditGRXX.
		R3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 Intent intent = new Intent();
				 intent.setClass(SettingsAct2.this, BindingGCActivity.class);
				 Bundle bundle = new Bundle();
				 bundle.putString("State", "EditGRXX");
				 intent.putExtras(bundle);
				 startActivity(intent);
			}
		});
		R3_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 Intent intent = new Intent();
				 intent.setClass(SettingsAct2.this, BindingGCActivity.class);
				 Bundle bundle = new Bundle();
				 bundle.putString("State", "EditGRXX");
				 intent.putExtras(bundle);
				 startActivity(intent);
			}
		});
		R3_3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 Intent intent = new Intent();
				 intent.setClass(SettingsAct2.this, BindingGCActivity.class);
				 Bundle bundle = new Bundle();
				 bundle.putString("State", "EditGRXX");
				 intent.putExtras(bundle);
				 startActivity(intent);
			}
		});
		// Same edit pattern for the signature in Text2_2.
		R2_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final EditText inputServer = new EditText(SettingsAct2.this);
				inputServer.setText(Text2_2.getText().toString());
				new AlertDialog.Builder(SettingsAct2.this, 5).setTitle("个性签名")
						.setView(inputServer).setNegativeButton("取消", null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Text2_2.setText(inputServer.getText()
										.toString());
								cansave = true ;
							}
						}).show();
			}
		});

		R9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(SettingsAct2.this, About.class);
				startActivity(intent);
			}
		});
		R8_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(SettingsAct2.this, Help.class);
				startActivity(intent);
			}
		});

		// Toggles L1 between VISIBLE and GONE on each tap.
		RRR1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (L1.getVisibility() == View.VISIBLE) {
					L1.setVisibility(View.GONE);
				} else {
					L1.setVisibility(View.VISIBLE);
				}
			}
		});
		// USERTYPE is never null here, because setInfo reads it with a default of "". For the 导师
		// type the row opens Ranking_c; for any other type it toggles LL1.
		RRR3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if(USERTYPE.equals("导师")){
					Intent intent = new Intent();
					intent.setClass(SettingsAct2.this, Ranking_c.class);
					startActivity(intent);
				}else{
					if (LL1.getVisibility() == View.VISIBLE) {
						LL1.setVisibility(View.GONE);
					} else {
						LL1.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// setInfo hides this row for the 导师 and 单位 types, so only other users can reach MyLSGL2.
		RRR0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(SettingsAct2.this, MyLSGL2.class);
				startActivity(intent);
			}
		});
		// Toggles the visibility-setting row R12_1 on each tap.
		RRR12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (R12_1.getVisibility() == View.VISIBLE) {
					R12_1.setVisibility(View.GONE);
				} else {
					R12_1.setVisibility(View.VISIBLE);
				}
			}
		});
		// The list index maps directly to the code: 0 gives "1", 1 gives "2" and 2 gives "3". For
		// example, picking the second entry sets ZT to "2" and stores qxsz "2", which setInfo maps
		// back to the same label. A choice does not set cansave, so it only reaches the server
		// with the next Save after another edit.
		R12_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!showqx) {
					showqx = true;
					final String[] tq = { "所有人可见", "好友可见", "仅自己可见" };
					AlertDialog.Builder builder = new AlertDialog.Builder(
							SettingsAct2.this);
					builder.setTitle("权限设置");
					builder.setItems(tq,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// The label is taken from tq at the same index, so the text
									// shown always matches the ZT chosen below.
									Text12_1.setText(tq[which]);
									if (which == 0) {
										ZT = "1";
										SharedPreferences sharedPreferences = getSharedPreferences(
												getString(R.string.SharedPreferences),
												Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = sharedPreferences
												.edit();
										editor.putString("qxsz", ZT);
										// commit writes the preference synchronously before the
										// dialog closes.
										editor.commit();
									} else if (which == 1) {
										ZT = "2";
										SharedPreferences sharedPreferences = getSharedPreferences(
												getString(R.string.SharedPreferences),
												Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = sharedPreferences
												.edit();
										editor.putString("qxsz", ZT);
										editor.commit();
									} else if (which == 2) {
										ZT = "3";
										SharedPreferences sharedPreferences = getSharedPreferences(
												getString(R.string.SharedPreferences),
												Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = sharedPreferences
												.edit();
										editor.putString("qxsz", ZT);
										editor.commit();
									}
								}
							});
					AlertDialog ad = builder.create();
					ad.show();
					showqx = false;
				}
			}
		});
		// Opens Changeword. R88_1 is bound in findView, which runs before setClick.
		R88_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(SettingsAct2.this , Changeword.class);
					startActivity(intent);
				}
		});
	}

	// cansave is set by every edit path and cleared only after a successful save. loaded becomes
	// true only after a what 1 reply parses completely.
	private boolean cansave = false ;
	private boolean loaded = false;
	private boolean dialogshow = false;
	// ZT defaults to "1" until setInfo or the visibility picker sets it from the stored qxsz.
	private String ZT = "1";
	// Passes the URL array and the starting index to ImagePagerActivity under the keys it reads.
	private void imageBrower(int position, String[] urls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	// Fills the views from cached preferences at once, so the screen is not empty while the
	// network call runs, then starts a fresh IsUser fetch. It is called from onCreate, from Save
	// when nothing has loaded, and after a successful save, and each call starts a new request.
	private void setInfo() {
		// Missing keys fall back to "", so on a first run the fields stay empty and an empty
		// userid is still sent.
		userid = this.getSharedPreferences(getString(R.string.SharedPreferences),
				Context.MODE_PRIVATE)
				.getString("userid", "");
		password = this.getSharedPreferences(getString(R.string.SharedPreferences),
				Context.MODE_PRIVATE)
				.getString("password", "");
		String uxm = this.getSharedPreferences(getString(R.string.SharedPreferences),
				Context.MODE_PRIVATE)
				.getString("uxm", "");
		String udw = this.getSharedPreferences(getString(R.string.SharedPreferences),
				Context.MODE_PRIVATE)
				.getString("udw", "");
		String NC = this.getSharedPreferences(getString(R.string.SharedPreferences),
				Context.MODE_PRIVATE)
				.getString("NC", "");
		String GRJJ = this.getSharedPreferences(getString(R.string.SharedPreferences),
				Context.MODE_PRIVATE)
				.getString("GRJJ", "");
		USERTYPE = this.getSharedPreferences(getString(R.string.SharedPreferences),
				Context.MODE_PRIVATE)
				.getString("USERTYPE", "");
		
		
		// Text2_1 shows the name and the unit on two lines. A what 1 reply replaces the second
		// line with the school.
		Text2_1.setText(uxm + "\n" + udw);
		Text2_2.setText(GRJJ);

		Text1.setText(NC);
		Text2.setText(uxm);
		// The 导师 type hides the class, RRR0 and visibility rows. The 单位 type hides those too,
		// hides RRR3 and relabels the rows for unit data. Any other type gets the score panel and
		// the visibility setting.
		if(USERTYPE.equals("导师")){
			R3_3.setVisibility(View.GONE);
			RRR0.setVisibility(View.GONE);
			RRR12.setVisibility(View.GONE);
			R12_1.setVisibility(View.GONE);
		}else if(USERTYPE.equals("单位")){
			R3_3.setVisibility(View.GONE);
			RRR0.setVisibility(View.GONE);
			RRR12.setVisibility(View.GONE);
			R12_1.setVisibility(View.GONE);
			forlayoutRRR1.setText("单位信息");
			RRR3.setVisibility(View.GONE);
			forlayout2.setText("负责人姓名");
			forlayout3.setText("省份");
			forlayout3_2.setText("城市");
			
		}else{
			
			forlayoutRRR3.setText("分值信息");
			RRRI_3_1.setBackgroundResource(R.drawable.score);
			RRR0.setVisibility(View.VISIBLE);
			// The default label covers an empty or unknown qxsz. In that case ZT keeps its current
			// value.
			Text12_1.setText("所有人可见");
			String qxsz = this.getSharedPreferences(getString(R.string.SharedPreferences),
					Context.MODE_PRIVATE)
					.getString("qxsz", "");
			if (qxsz.equals("1")) {
				Text12_1.setText("所有人可见");
				ZT = "1";
			} else if (qxsz.equals("2")) {
				Text12_1.setText("好友可见");
				ZT = "2";
			} else if (qxsz.equals("3")) {
				Text12_1.setText("仅自己可见");
				ZT = "3";
			}
			// Every getInt runs before any setText, so one missing key throws a JSONException at
			// once and leaves every counter unchanged, not half updated. An empty cached string
			// also ends in that catch.
			json2 = this.getSharedPreferences(getResources().getString(R.string.SharedPreferences),
					Context.MODE_PRIVATE)
					.getString("json", "");
			JSONTokener jsonParser2 = new JSONTokener(json2);	
			try {
				JSONObject person2 = (JSONObject) jsonParser2.nextValue();
				int IDC = person2.getInt("ID");
				int piccountC = person2.getInt("piccount");
				int zlcountC = person2.getInt("zlcount");
				int jzcountC = person2.getInt("jzcount");
				int zsdcountC = person2.getInt("zsdcount");
				int zlxxcountC = person2.getInt("zlxxcount");
				int zgtzfjzcountC = person2.getInt("zgtzfjzcount");
				int xzcountC = person2.getInt("xzcount");
				int ZFC = person2.getInt("ZF");
				int zlpl = person2.getInt("zlpl");
				int zlz = person2.getInt("zlz");
				int LSPFC = person2.getInt("LSPF");
				int CGPFC = person2.getInt("CGPF");
				Textt2.setText(zlcountC+"");
				Textt3.setText(piccountC+"");
				Textt4.setText(zlz+"");
				Textt5.setText(zlpl+"");
				Textt6.setText(jzcountC+"");
				Textt7.setText(zgtzfjzcountC+"");
				Textt8.setText(zsdcountC+"");
				Textt9.setText(zlxxcountC+"");
				Textt10.setText(xzcountC+"");
				Textt11.setText(LSPFC+"");
				Textt12.setText(CGPFC+"");
				Textt13.setText(ZFC+"");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}		
		}
		// The same IsUser request as changeTX; its reply is handled as what 1.
		new Thread() {
			@Override
			public void run() {
				String reply = WebServiceUtil.everycanforStr("username", "password", "", "", 
						userid, password, "",0,
						"IsUser");
				Log.d("yin", "IsUser" + reply);
				Message message = new Message();
				message.obj = reply;
				message.what = 1;
				handler.sendMessage(message);
			}
		}.start();
	}

	// Runs on the main thread, so all view updates from the network replies happen here. The reply
	// travels in the message obj and is copied into json here, so each worker must set obj before
	// sending. what 1 is a profile fetch and what 2 is a save.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			json = (String) msg.obj;
			if (msg.what == 1) {
				// The replies "0" and "false" count as failure. In that case the views keep the
				// values cached in setInfo and loaded stays false.
				if (( json!=null) && !json.equals("0") && !json.equals("false")) {	
					JSONTokener jsonParser = new JSONTokener(json);	
					JSONObject person;
					try {
						person = (JSONObject) jsonParser.nextValue();
						String udw = person.getString("udw"); //单位名
						String uxm  = person.getString("uxm");	// 姓名
						String js = person.getString("JS");//角色
						TX = person.getString("TX");//头像地址
						String NC = person.getString("NC");//昵称
						school = person.getString("school");//学校
						college = person.getString("college");//学院
						classname = person.getString("classes");//班级
						String JJ = person.getString("JJ");//简介
						String GZ  = person.getString("GZ");
						String RZ = person.getString("RZ");	 //日志数
						String FS = person.getString("FS");
						String ZS = person.getString("ZS");
						String PLS  = person.getString("PLS");
						String XSS  = person.getString("XSS");	//学生数
						String HYS  = person.getString("HYS");	//好友数
						String PYS  = person.getString("PYS");	//批阅数
						String AllF = person.getString("AllF"); //总分
						String BJPM = person.getString("BJPM"); //班级排名
						// The summary line depends on the role JS returned by the server, not on
						// the stored USERTYPE. Tutors get student, friend and review counts, and
						// everyone else gets friends, logs, total score and class rank.
						if(js.equals("导师")){
							JJT.setText( "学生  " +XSS + "  |  " +  "好友  " +HYS  + "  |  "+"批阅  "+PYS );
						}else{
							JJT.setText( "好友  "+HYS + "  |  " +  "日志  " +RZ  + "  |  "+"总分  "+AllF+ "  |  "+ "班级排名  "+BJPM );
						}
						Text2_1.setText(uxm + "\n" + school);						
						Text2_2.setText(JJ);
						Text1.setText(NC);
						Text2.setText(uxm);
						Text3.setText(school);
						Text3_2.setText(college);
						Text3_3.setText(classname);
						// loaded is set only after every getString above succeeded, so a reply
						// missing any key keeps Save refusing to upload.
						loaded = true;
						// The avatar is loaded only when TX is non-empty, both into the
						// application-wide image view and into userTX.
						if (!TX.equals("")) {
							ImageLoader
									.getInstance()
									.displayImage(
											getResources().getString(
													R.string.WHRTX)
													+ TX,
											((MyApplication) getApplication())
													.getImageView());
							ImageLoader.getInstance().displayImage(
									getResources().getString(R.string.WHRTX)
											+ TX, userTX);
						}
						((MyApplication) getApplication()).getTextView()
								.setText(NC+"\n"+udw);
						((MyApplication) getApplication()).getMarquee().setText(JJ);
						// These values are stored so the next setInfo call can show them before
						// the network reply arrives.
						SharedPreferences mySharedPreferences = getSharedPreferences(
								getString(R.string.SharedPreferences),
								Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = mySharedPreferences.edit();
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
			} else if( msg.what == 2 ){
				// The dialog is dismissed whatever the reply. On failure cansave stays true, so
				// the user can press Save again, and no message is shown.
				progressDialog.dismiss();
				if (( json!=null) && !json.equals("0") && !json.equals("false")) {	
					cansave = false ;
					Toast.makeText(SettingsAct2.this, "保存成功！", Toast.LENGTH_LONG).show();
					// On success, setInfo redraws from preferences and fetches the saved profile
					// from the server again.
					setInfo();
				}
			}
		}
	};

	// Each cast must match the view type declared in the layout, or the lookup throws a
	// ClassCastException at startup.
	private void findView() {
		userTX = (CircularImage) findViewById(R.id.userTX);
		JJT = (TextView) findViewById(R.id.JJ);
		Text1 = (TextView) findViewById(R.id.Text1);
		Text2 = (TextView) findViewById(R.id.Text2);
		Text2_1 = (TextView) findViewById(R.id.Text2_1);
		Text2_2 = (TextView) findViewById(R.id.Text2_2);
		Text3 = (Marquee) findViewById(R.id.Text3);
		Text3_2 = (Marquee) findViewById(R.id.Text3_2);
		Text3_3 = (Marquee) findViewById(R.id.Text3_3);
		R1 = (RelativeLayout) findViewById(R.id.R1);
		R2 = (RelativeLayout) findViewById(R.id.R2);
		R2_1 = (RelativeLayout) findViewById(R.id.R2_1);
		R3 = (RelativeLayout) findViewById(R.id.R3);
		R3_2 = (RelativeLayout) findViewById(R.id.R3_2);
		R3_3 = (RelativeLayout) findViewById(R.id.R3_3);
		R9 = (RelativeLayout) findViewById(R.id.R9);
		R8_1 = (RelativeLayout) findViewById(R.id.R8_1);
		Re1 = (RelativeLayout) findViewById(R.id.Re1);
		ma1 = (ImageView) findViewById(R.id.ma1);
		RRR1 = (RelativeLayout) findViewById(R.id.RRR1);
		RRR3 = (RelativeLayout) findViewById(R.id.RRR3);
		L1 = (LinearLayout) findViewById(R.id.L1);
		forlayoutRRR3 = (TextView) findViewById(R.id.forlayoutRRR3);
		RRR0 = (RelativeLayout) findViewById(R.id.RRR0);
		RRR12 = (RelativeLayout) findViewById(R.id.RRR12);
		Text12_1 = (TextView) findViewById(R.id.Text12_1);
		R12_1 = (RelativeLayout) findViewById(R.id.R12_1);
		Textt2 = (TextView) findViewById(R.id.Textt2);
		Textt3 = (TextView) findViewById(R.id.Textt3);
		Textt4 = (TextView) findViewById(R.id.Textt4);
		Textt5 = (TextView) findViewById(R.id.Textt5);
		Textt6 = (TextView) findViewById(R.id.Textt6);
		Textt7 = (TextView) findViewById(R.id.Textt7);
		Textt8 = (TextView) findViewById(R.id.Textt8);
		Textt9 = (TextView) findViewById(R.id.Textt9);
		Textt10 = (TextView) findViewById(R.id.Textt10);
		Textt11 = (TextView) findViewById(R.id.Textt11);
		Textt12 = (TextView) findViewById(R.id.Textt12);
		Textt13 = (TextView) findViewById(R.id.Textt13);
		LL1 = (LinearLayout) findViewById(R.id.LL1);
		R88_1 = (RelativeLayout) findViewById(R.id.R88_1);
		RRRI_3_1 = (ImageView) findViewById(R.id.RRRI_3_1);
		forlayoutRRR1 = (TextView) findViewById(R.id.forlayoutRRR1);
		forlayout2 = (TextView) findViewById(R.id.forlayout2);
		forlayout3 = (TextView) findViewById(R.id.forlayout3);
		forlayout3_2 = (TextView) findViewById(R.id.forlayout3_2);
	}
	// Click handler referenced by name from the layout
	public void aa(View v){
		
	}
	private RelativeLayout R88_1;
}
