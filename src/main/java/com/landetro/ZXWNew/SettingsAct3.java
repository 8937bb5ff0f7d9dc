/*
 * Shows the signed-in user's profile and lets the user edit it. Profile loads and saves each run
 * on a new Thread and post their reply to the single handler; the handler fills the views on the
 * thread that created the activity and also stores a few values in SharedPreferences. Edit dialogs
 * and EditClasses set the cansave flag. Save uploads only when that flag is set and a load has
 * already succeeded, and a successful save starts a fresh load. findView has to run before setInfo
 * and setClick, because both the handler and the listeners use the view fields.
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
 * Activity for the profile settings screen. Its state is split between the view fields, which hold
 * the edited values that Save uploads, and the school, college and classname fields, which are
 * sent as they are.
 */
@SuppressLint({"WorldWriteableFiles", "WorldReadableFiles","HandlerLeak","ShowToast","SimpleDateFormat"})
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SettingsAct3  extends Activity{
	// Points at the live instance from onCreate until that same instance is destroyed, so code
	// outside the activity can reach it through a public static field.
	public static SettingsAct3 settingsAct;
	private ProgressDialog progressDialog;
	private String userid;
	private String password;
	private String avatarUrl;
	private String school;
	private String college;
	private String classname;
	// Holds the raw reply of the most recent background request, written only inside the handler.
	private String json;
	private String phototime;
	private String figureurl_qq_2;
	private TextView Text1;
	private TextView Text2;
	private TextView Text2_1;
	private TextView Text2_2;
	private TextView statsText;
	private Marquee Text3;
	private Marquee Text3_2;
	private Marquee Text3_3;
	
	// Set by any edit dialog or by EditClasses, and cleared only after a save the server accepts.
	// Save refuses to upload while it is false.
	private boolean cansave=false;
	// Becomes true the first time a profile reply parses fully and is never reset. Save uses it to
	// block uploads that would send fields not yet filled from the server.
	private boolean loaded=false;
	// Stops repeated taps on the avatar from stacking several choice dialogs. Every item branch
	// and the cancel listener clear it again.
	private boolean dialogshow=false;
	private CircularImage userTX;
	private RelativeLayout nicknameRow;
	private RelativeLayout nameRow;
	private RelativeLayout signatureRow;
	private RelativeLayout schoolRow;
	private RelativeLayout collegeRow;
	private RelativeLayout classRow;
	private RelativeLayout helpRow;
	private RelativeLayout aboutRow;
	private RelativeLayout reservedRow;
	private ImageView qrImage;
	// Created with the activity, so it processes messages on the thread that built the activity.
	// That makes it the place where background replies can touch the views.
	private android.os.Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			json=(String)msg.obj;
			// Each background request sends its reply in the message, copied into json here.
			// 1 means a profile load finished and 2 means a save finished. A null reply,
			// "0" or "false" is treated as failure and leaves the screen unchanged.
			if(msg.what==1){
				if(json!=null&&!json.equals("0")&&!json.equals("false")){
					
					JSONTokener jsonTokener = new JSONTokener(json);
					try {
						JSONObject person = (JSONObject)jsonTokener.nextValue();
						String udw=person.getString("udw");
						String uxm=person.getString("uxm");
						// The results are discarded, but getString throws when a key is absent, so
						// JS, ZS and PLS must be present or the whole reply is dropped. All the
						// reads come before the first setText, so a missing key leaves the views
						// and preferences untouched. Fields assigned earlier, such as avatarUrl or
						// school, may already hold new values.
						person.getString("JS");
						avatarUrl=person.getString("TX");
						String NC=person.getString("NC");
						school=person.getString("school");
						college=person.getString("college");
						classname=person.getString("classes");
						String JJ=person.getString("JJ");
						String GZ=person.getString("GZ");
						String RZ=person.getString("RZ");
						String FS=person.getString("FS");
						person.getString("ZS");
						person.getString("PLS");
						statsText.setText("关注数  "+GZ+"   |   " +"日志数  "+RZ+"   |   "+"粉丝数  "+FS);
						Text2_1.setText(uxm);
						Text2_2.setText(JJ);
						Text1.setText(NC);
						Text2.setText(uxm);
						Text3.setText(school);
						Text3_2.setText(college);
						Text3_3.setText(classname);
						loaded=true;
						// An empty avatar path skips both image loads, so the previous pictures
						// stay on screen.
						if(!avatarUrl.equals("")){
							ImageLoader.getInstance().displayImage(getResources().getString(R.string.WHRTX)+avatarUrl,((MyApplication)getApplication()).getImageView());
							ImageLoader.getInstance().displayImage(getResources().getString(R.string.WHRTX)+avatarUrl,userTX);
							
						}
						((MyApplication)getApplication()).getTextView().setText(NC+"\n"+udw);
				    	((MyApplication)getApplication()).getMarquee().setText(JJ);

						// Caches the parsed values so other screens can read them without another
						// request. commit writes synchronously on this thread.
						SharedPreferences.Editor editor=getSharedPreferences(getString(R.string.SharedPreferences), Context.MODE_PRIVATE).edit();
						editor.putString("uxm", uxm);
						editor.putString("udw",udw); 
						editor.putString("NC", NC); 
						editor.putString("TX", avatarUrl); 
						editor.putString("GRJJ", JJ); 
						editor.commit();
						
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else if(msg.what==2){
				// The progress dialog from Save is dismissed whatever the outcome. On failure
				// cansave stays true, so the user can press Save again without re-editing.
				progressDialog.dismiss();
				if(json!=null&&!json.equals("0")&&!json.equals("false")){
					cansave=false;
					Toast.makeText(SettingsAct3.this,"保存成功！", Toast.LENGTH_LONG).show();
					// Reloads from the server so the screen shows what was actually stored.
					setInfo();
				}
			}
		}
	};

// Replaces the school, college and class values in both the fields and the Marquee views. It marks
// the profile as edited but does not upload it; Save does that.
public void EditClasses(String NowID, String CollegeName, String ClassName){
	school=NowID;
	college=CollegeName;
	classname=ClassName;
	Text3.setText(school);
	Text3_2.setText(college);
	Text3_3.setText(classname);
	cansave=true;

}
// Asks a system crop activity for a 1:1 crop scaled to 120x120. Because of return-data, the bitmap
// comes back in the result Intent, under request code 1.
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
public void Save(){
	// For example, a nickname edited before the first reply arrives gives cansave true and loaded
	// false, so no upload happens. The profile is requested again and cansave stays set, so a
	// later Save can go through.
	if(cansave&&!loaded){
		Toast.makeText(SettingsAct3.this,"资料尚未加载，请稍后再保存！", Toast.LENGTH_SHORT).show();
		setInfo();
		return;
	}
	if(cansave){
		progressDialog=ProgressDialog.show(SettingsAct3.this,"努力上传数据中", "请稍等...");
		new Thread(){

			@Override
			public void run() {
				// Sends the nickname, name and signature read from the views, and the school,
				// college and classname fields. The reply comes back as message 2.
				String reply=WebServiceUtil.EditGRXX(userid,Text2.getText().toString(),Text1.getText().toString(),"1",
						school,college,classname, "1", Text2_2.getText().toString());
				Message message = new Message();
				message.obj = reply;
	            message.what = 2;
	            handler.sendMessage(message);
			}
		}.start();
	}else{
		// Nothing has been edited, so a notice dialog opens; its OK button only closes it.
		new AlertDialog.Builder(SettingsAct3.this).setMessage("请编辑后再保存！").setTitle("注意").setPositiveButton("确定",new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}}).show();
	}
}
// Clears the disk and memory image caches before reloading the profile. Otherwise displayImage,
// given the same avatar path, would show the cached picture instead of fetching the new one.
public void changeTX(){
	ImageLoader.getInstance().clearDiscCache();//清除硬盘缓存
	ImageLoader.getInstance().clearMemoryCache();//清除内存缓存
	new Thread(){	
		public void run() {
		String reply=WebServiceUtil.everycanforStr("username","password","","", userid, password, "", 0,"IsUser");
		Log.d("settings", "IsUser"+reply);
		Message message = new Message();
		message.obj = reply;
        message.what = 1;
        handler.sendMessage(message);
	}}.start();
	}

// The caches are cleared on every creation, so the avatar is always fetched again when the screen
// opens.
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.settingsact3);
	settingsAct=this;
	
	ImageLoader.getInstance().clearDiscCache();//清除硬盘缓存
	ImageLoader.getInstance().clearMemoryCache();//清除内存缓存
    findView();
	setInfo();
	setClick();
	
	     
}
@Override
protected void onDestroy() {
	// Clears the static reference only if it still points at this instance, so a newer instance
	// created before this one is destroyed keeps its reference.
	if(settingsAct==this){
		settingsAct=null;
	}
	super.onDestroy();
}
private void setClick(){
	// Shows the drawable ma2 in a dialog sized to its content.
	qrImage.setOnClickListener(new View.OnClickListener(){

		@Override
		public void onClick(View v) {
	        ImageView inputServer = new ImageView(SettingsAct3.this); 
	        
	        inputServer.setBackground(null);
	        inputServer.setImageResource(R.drawable.ma2);
	        inputServer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			AlertDialog aDialog = new AlertDialog.Builder(SettingsAct3.this).create();
		    aDialog.setView(inputServer);
		    aDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			aDialog.show();
		}
		
	});
	reservedRow.setOnClickListener(new View.OnClickListener(){

		@Override
		public void onClick(View v) {
		}
		
	});
	
	userTX.setOnClickListener(new View.OnClickListener(){
		
		@Override
		public void onClick(View v) {
			// The choices are to view the avatar at full size, take a photo, or pick one from the
			// gallery. The view option opens the resource prefix from R.string.WHRTX joined with
			// avatarUrl.
			if(!dialogshow){
				dialogshow=true;
				AlertDialog aDialog= new AlertDialog.Builder(SettingsAct3.this)
			    .setItems(new String[]{"查看","相机拍照","从相册中获取"}, new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(which==0){
				    		imageBrower(0, new String[]{getResources().getString(R.string.WHRTX)+avatarUrl});
				    		dialogshow=false;
							
						}else if(which==1){
							
							FileUtils.creatSDDir("woyeapp/Pic");
							Date date = new Date();                                                
							SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
							// The file name is the current time to the second, so two photos taken
							// within the same second would share a path.
							phototime=simpleDateFormat.format(date);
							String path=Environment.getExternalStorageDirectory().toString()+"/woyeapp/Pic/"+phototime+".jpg";
							 
							Intent intent = new Intent(SettingsAct3.this,CameraActivity2.class);

							intent.putExtra("path", path);
							intent.putExtra("filename", phototime+".jpg");
							SettingsAct3.this.startActivity(intent);
							dialogshow=false;
						}else if(which==2){
							Intent intent = new Intent(SettingsAct3.this,SelectPhotoActivity.class);
							SettingsAct3.this.startActivity(intent);
							dialogshow=false;
						}
					}
			    }).create();
				// Dismissing the dialog without choosing an item reaches only this listener, so
				// the flag has to be reset here as well.
				aDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){

					@Override
					public void onCancel(DialogInterface dialog) {
						dialogshow=false;
					}
					
				});
				aDialog.show();
			}
	}});
	
	
	// The nickname, name and signature rows all work the same way. Each opens a dialog pre-filled
	// from its view, and OK writes the text back and sets cansave. The edit stays local until
	// Save.
	nicknameRow.setOnClickListener(
			
			new View.OnClickListener() { 
			
			 @Override
			public void onClick(View v) { 
					final EditText inputServer=new EditText(SettingsAct3.this);
					inputServer.setText(Text1.getText().toString());
					(new AlertDialog.Builder(SettingsAct3.this))
					.setTitle("昵称")
					.setView(inputServer) 
					.setNegativeButton("取消", null) 
					.setPositiveButton("确定", new DialogInterface.OnClickListener() { 
						@Override
						public void onClick(DialogInterface dialog, int which) { 
				        	Text1.setText(inputServer.getText().toString());
				        	cansave=true;
						} 
					}) 
					.show();
			 } 
	 }); 
	
	nameRow.setOnClickListener(
			
			new View.OnClickListener() { 
			
			 @Override
			public void onClick(View v) { 
					final EditText inputServer=new EditText(SettingsAct3.this);
					inputServer.setText(Text2.getText().toString());
					(new AlertDialog.Builder(SettingsAct3.this))
					.setTitle("姓名")
					.setView(inputServer) 
					.setNegativeButton("取消", null) 
					.setPositiveButton("确定", new DialogInterface.OnClickListener() { 
						@Override
						public void onClick(DialogInterface dialog, int which) { 
				        	Text2.setText(inputServer.getText().toString());
				        	cansave=true;
						} 
					}) 
					.show();
			 } 
	 }); 
	// The school, college and class rows all open BindingGCActivity with State set to EditGRXX.
	schoolRow.setOnClickListener(new View.OnClickListener(){
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();       
			intent.setClass(SettingsAct3.this, BindingGCActivity.class); 
			Bundle bundle=new Bundle();     
			bundle.putString("State", "EditGRXX");      
			intent.putExtras(bundle);       
			SettingsAct3.this.startActivity(intent);
		}
		
	});
	collegeRow.setOnClickListener(new View.OnClickListener(){
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();       
			intent.setClass(SettingsAct3.this, BindingGCActivity.class); 
			Bundle bundle=new Bundle();     
			bundle.putString("State", "EditGRXX");      
			intent.putExtras(bundle);       
			SettingsAct3.this.startActivity(intent);
		}
		
	});
	classRow.setOnClickListener(new View.OnClickListener(){
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();       
			intent.setClass(SettingsAct3.this, BindingGCActivity.class); 
			Bundle bundle=new Bundle();     
			bundle.putString("State", "EditGRXX");      
			intent.putExtras(bundle);       
			SettingsAct3.this.startActivity(intent);
		}
		
	});
	
	
	signatureRow.setOnClickListener(
			new View.OnClickListener() { 
			
			 @Override
			public void onClick(View v) {

					final EditText inputServer=new EditText(SettingsAct3.this);
					inputServer.setText(Text2_2.getText().toString());


					(new AlertDialog.Builder(SettingsAct3.this))
					.setTitle("个性签名")
					.setView(inputServer) 
					.setNegativeButton("取消", null) 
					.setPositiveButton("确定", new DialogInterface.OnClickListener() { 
						@Override
						public void onClick(DialogInterface dialog, int which) { 
				        	Text2_2.setText(inputServer.getText().toString());
				        	cansave=true;
						} 
					}) 
					.show();
					
					
			 } 
	 });
	
	aboutRow.setOnClickListener(new View.OnClickListener(){
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();       
			intent.setClass(SettingsAct3.this, About.class); 
	
			SettingsAct3.this.startActivity(intent);
		}
		
	});
	helpRow.setOnClickListener(new View.OnClickListener(){
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();       
			intent.setClass(SettingsAct3.this, Help.class); 
	
			SettingsAct3.this.startActivity(intent);
		}
		
	});
	
}
// Opens the pager activity at the given index over the given URLs.
private void imageBrower(int position, String[] urls) {
	Intent intent = new Intent(this, ImagePagerActivity.class);
	intent.putExtra("image_urls", urls);
	intent.putExtra("image_index", position);

	startActivity(intent);
	}
public void aa(View view) {
	
	
}
// Re-reads userid and password from preferences on every call, defaulting to empty strings. The
// IsUser request is then sent in the background and the reply is posted as message 1.
private void setInfo(){
	userid=getSharedPreferences(getString(R.string.SharedPreferences), Context.MODE_PRIVATE).getString("userid", "");
	password=getSharedPreferences(getString(R.string.SharedPreferences), Context.MODE_PRIVATE).getString("password", "");
		new Thread(){	
			public void run() {
			String reply=WebServiceUtil.everycanforStr("username","password","","", userid, password, "", 0,"IsUser");
			Log.d("settings", "IsUser"+reply);
			Message message = new Message();
			message.obj = reply;
            message.what = 1;
            handler.sendMessage(message);
		}}.start();
}

// Binds every view field from the settingsact3 layout. It must run before anything reads those
// fields.
private void findView(){
	userTX = (CircularImage)findViewById(R.id.userTX);
	statsText = (TextView)findViewById(R.id.JJ);
	Text1 = (TextView)findViewById(R.id.Text1);
	Text2 = (TextView)findViewById(R.id.Text2);
	Text2_1 = (TextView)findViewById(R.id.Text2_1);
	Text2_2 = (TextView)findViewById(R.id.Text2_2);
	Text3 = (Marquee)findViewById(R.id.Text3);
	Text3_2 = (Marquee)findViewById(R.id.Text3_2);
	Text3_3 = (Marquee)findViewById(R.id.Text3_3);
	nicknameRow = (RelativeLayout)findViewById(R.id.R1);
	nameRow = (RelativeLayout)findViewById(R.id.R2);
	signatureRow = (RelativeLayout)findViewById(R.id.R2_1);
	schoolRow = (RelativeLayout)findViewById(R.id.R3);
	collegeRow = (RelativeLayout)findViewById(R.id.R3_2);
	classRow = (RelativeLayout)findViewById(R.id.R3_3);
	aboutRow = (RelativeLayout)findViewById(R.id.R9);
	helpRow = (RelativeLayout)findViewById(R.id.R8_1);
	reservedRow = (RelativeLayout)findViewById(R.id.Re1);
	qrImage = (ImageView)findViewById(R.id.ma1);

	
}


}
