/*
 * Sends one workflow step for a record. The intent supplies the parameter name for the id
 * (GetUser_medthod_name1), the operate value, the web method name (Save_medthod), the record id
 * (iZLID) and the current step text. The button calls everycanforStr on a worker thread, binding
 * the id, operate and userid to those parameter names. The handler shows the result; on success it
 * refreshes the open data list, finishes an open EngineeringDataInfo screen and closes this one.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.landetro.Utils.WebServiceUtil;

/**
 * 流程提交/退回：以 Save_medthod 把记录（GetUser_medthod_name1 = id）按 operate 送到下一步
 */
@SuppressLint("HandlerLeak")
public class QualitySupervision_RectificationNotice_Check_Submit extends Activity {
	private String json, name, operate, method, userid;
	private int id;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supervision_submit);
		// Every value below comes from the caller's intent extras, so the activity must be started
		// with them.
		Bundle bundle = getIntent().getExtras();
		name = bundle.getString("GetUser_medthod_name1");
		operate = bundle.getString("operate");
		method = bundle.getString("Save_medthod");
		id = bundle.getInt("iZLID");
		userid = getSharedPreferences("saveSetting1", Context.MODE_PRIVATE).getString("spname", "");
		((TextView) findViewById(R.id.info)).setText("当前步骤：" + bundle.getString("state"));
		Button save = (Button) findViewById(R.id.save);
		// An operate of "TH" labels the button 退回 and any other value labels it 提交; the same call
		// is sent either way.
		save.setText("TH".equals(operate) ? "退回" : "提交");
		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				progressDialog = ProgressDialog.show(QualitySupervision_RectificationNotice_Check_Submit.this, "", "请稍等...");
				new Thread() {
					public void run() {
						// The int id is sent as a string, so 15 becomes "15".
						json = WebServiceUtil.everycanforStr(name, "operate", "userid", "", id + "", operate, userid, 0, method);
						handler.sendEmptyMessage(1);
					}
				}.start();
			}
		});
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			if ("success".equals(json)) {
				new AlertDialog.Builder(QualitySupervision_RectificationNotice_Check_Submit.this)
						.setMessage("提交成功！").setTitle("注意")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								if (EngineeringDataList.QualitySupervision_SupervisionLog != null) {
									EngineeringDataList.QualitySupervision_SupervisionLog.Refresh();
								}
								if (EngineeringDataInfo.EngineeringDataInfo_2 != null) {
									EngineeringDataInfo.EngineeringDataInfo_2.finish();
								}
								finish();
							}
						}).show();
			} else {
				new AlertDialog.Builder(QualitySupervision_RectificationNotice_Check_Submit.this)
						.setMessage("提交失败！").setTitle("注意").setPositiveButton("确定", null).show();
			}
		}
	};

	public void btn_back(View view) {
		finish();
	}
}
