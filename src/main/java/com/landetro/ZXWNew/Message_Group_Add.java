/*
 * Lets the user pick a recipient group from a list fetched from a web service, type a message, and
 * submit it. Tapping R2 runs a "getXs1" request on a worker thread and posts what=1 to the
 * handler. The handler parses the reply into a choice dialog that fills choiceid and Text2.
 * Tapping next checks that a group and a text are present, runs a "GGFBSave" request and posts
 * what=2, whose handler shows the result. Both requests share json, progressDialog and the showxm
 * busy flag, so only one can be in flight at a time.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landetro.Utils.WebServiceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 类作用描述   添加群发消息
 */
public class Message_Group_Add extends Activity {

	private RelativeLayout R2;
	private TextView Text2;// 选择的结果
	private Button next;
	private EditText Edit1;
	private ProgressDialog progressDialog;
	/**
	 * Holds the raw reply of the latest request; the worker thread writes it and the handler reads
	 * it after the message arrives.
	 */
	private String json;
	private String userid;
	/**
	 * Null until a row is picked in the choice dialog; sent as the group ID in the submit request.
	 */
	private String choiceid;
	/**
	 * True while a request is running; both click listeners ignore taps while it is set, and the
	 * handler clears it.
	 */
	private boolean showxm = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_group_add);

		SharedPreferences sharedPreferences = getSharedPreferences(
				getString(R.string.SharedPreferences),
				MODE_PRIVATE);
		// Falls back to an empty string when no user is stored; the value is passed to both
		// requests.
		userid = sharedPreferences.getString("userid", "");

		findView();
		setClick();
	}

	public void btn_back(View v) {
		finish();
	}

	private void setClick() {
		// 提交
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// While a load or submit is pending, the whole tap is ignored.
				if (!showxm) {
					// Text2 is only filled by the choice dialog, together with choiceid, so
					// non-empty text means a group was chosen.
					if (Text2.getText().toString().equals("")) {
						new AlertDialog.Builder(Message_Group_Add.this)
								.setMessage("请先选择一个群发人员！")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {

											}
										}).show();
					} else {
						if (Edit1.getText().toString().equals("")) {
							new AlertDialog.Builder(Message_Group_Add.this)
									.setMessage("请填写消息内容！")
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {

												}
											}).show();
						} else {
							// Set before the thread starts, so a second tap is ignored until the
							// handler clears it.
							showxm = true;
							// 添加,先上传数据
							progressDialog = ProgressDialog.show(
									Message_Group_Add.this, "努力上传数据中", "请稍等...");
							new Thread(new Runnable() {
								@Override
								public void run() {
									// The handler counts the submission as successful only if this
									// reply is exactly "1".
									json = WebServiceUtil.everycanforStr("sNR",
											"classes", "userid", "", Edit1
													.getText().toString(),
											choiceid, userid, 0, "GGFBSave");
									// Results go through the handler because the dialogs below
									// must be shown on the main thread.
									Message msg = new Message();
									msg.what = 2;
									handler.sendMessage(msg);
								}
							}).start();
						}
					}

				}
			}
		});

		// 学生专业班级选择
		R2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (!showxm) {
					showxm = true;
					progressDialog = ProgressDialog.show(
							Message_Group_Add.this, "努力加载数据中", "请稍等...");
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The reply is expected to be a JSON object with a "col" array, as
							// parsed under what == 1.
							json = WebServiceUtil.everycanforStr("userid", "",
									"", "pageNum", userid, "", "", 1, "getXs1");
							Log.d("yin", "getXs1" + json);

							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
						}
					}).start();
				}
			}
		});
	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there.
	 */
	private Handler handler = new Handler() {

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			// 接收消息并且去更新UI线程上的控件内容
			super.handleMessage(msg);
			// 关闭对话框
			progressDialog.dismiss();
			if (msg.what == 1) {
				// "[]" and "0" count as no data. In that case no dialog appears, but the busy flag
				// is still cleared by showxm = false below.
				if (json != null && !json.equals("[]")&&!json.equals("0")) {
					JSONTokener jsonTokener = new JSONTokener(json);
					try {
						// A missing "col", "BJMC" or "BJID" key throws JSONException, which the
						// catch below reports as a load failure.
						JSONObject jsonObject = (JSONObject) jsonTokener
								.nextValue();
						JSONArray jsonObjs = jsonObject.getJSONArray("col");
						// 先看看长度
						if (jsonObjs.length() != 0) {
							// The two arrays are parallel: tapping row 1 sets choiceid to
							// mItemsID[1] and Text2 to mItems[1].
							final String[] mItems = new String[jsonObjs.length()];
							final String[] mItemsID = new String[jsonObjs
									.length()];
							for (int i = 0; i < jsonObjs.length(); i++) {
								JSONObject jsonObj = (JSONObject) jsonObjs
										.opt(i);
								mItems[i] = jsonObj.getString("BJMC");
								mItemsID[i] = jsonObj.getString("BJID");
							}

							AlertDialog.Builder builder = new AlertDialog.Builder(
									Message_Group_Add.this);
							builder.setTitle("请选择群发人员");
							builder.setItems(mItems,
									new DialogInterface.OnClickListener() {
										// 设置个点击事件
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Picking again overwrites the earlier choice; nothing
											// is sent until next is tapped.
											choiceid = mItemsID[which];
											Text2.setText(mItems[which]);
										}
									});
							builder.create().show();

						} else {
							new AlertDialog.Builder(Message_Group_Add.this)
									.setMessage("无相关数据！")
									.setTitle("注意")
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {

												}
											}).show();
						}

					} catch (JSONException e) {
						// A parse error is logged and reported. The busy flag is still cleared
						// because showxm = false is outside the try.
						e.printStackTrace();
						new AlertDialog.Builder(Message_Group_Add.this)
								.setMessage("数据加载失败！")
								.setTitle("注意")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {

											}
										}).show();
					}
				}
				showxm = false;
			} else if (msg.what == 2) {
				// 显示提交结果
				if (json != null && json.equals("1")) {
					new AlertDialog.Builder(Message_Group_Add.this)
							.setMessage("发送成功！")
							.setTitle("注意")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											
											// The screen closes only after the user confirms the
											// success dialog.
											Message_Group_Add.this.finish();

										}
									}).show();
				} else {
					new AlertDialog.Builder(Message_Group_Add.this)
							.setMessage("发送失败！")
							.setTitle("注意")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									}).show();
				}
				// Clearing the flag lets the user submit again after a failure.
				showxm = false;
			}
		}

	};

	/**
	 * Must run before setClick, which attaches listeners to these views.
	 */
	private void findView() {
		next = (Button) findViewById(R.id.next);
		R2 = (RelativeLayout) findViewById(R.id.R2);
		Text2 = (TextView) findViewById(R.id.Text2);
		Edit1 = (EditText) findViewById(R.id.Edit1);
	}

}
