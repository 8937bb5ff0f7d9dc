/*
 * Base form for adding a record. A project is chosen in a separate list activity, optionally a
 * unit too, then up to six text fields and four dates are filled in, and save() runs on a worker
 * thread. Subclasses reshape the form through the overridable hooks register, setForm,
 * projectsList, unitList, save and refresh. The static reference set by register is how other
 * screens can reach addProject and addUnits, which take comma-joined strings. The reply is kept in
 * json and handled on the main thread, where success shows a dialog whose button refreshes the
 * list and closes.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.landetro.Utils.WebServiceUtil;
import com.landetro.time.JudgeDate;
import com.landetro.time.ScreenInfo;
import com.landetro.time.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 质量整改通知新增（停工通知、监督检查新增沿用此表单）
 */
@SuppressLint({"SimpleDateFormat", "HandlerLeak"})
public class QualitySupervision_RectificationNotice_Add extends Activity {
	// Set by register(true) in onCreate and cleared in onDestroy; subclasses override register to
	// use their own static field, so this one stays untouched for them.
	public static QualitySupervision_RectificationNotice_Add qualitySupervision_RectificationNotice_Add;
	protected TextView project, jdzch, unit;
	// Six text inputs and four date views; setFields decides how many of each are shown and sets
	// their hints.
	protected EditText[] edit = new EditText[6];
	protected TextView[] date = new TextView[4];
	// 0 means not chosen yet; prjId is checked before the unit picker and before saving, and
	// unitId only when the form has a unit list.
	protected int prjId = 0, unitId = 0;
	protected String userid;
	// Stops a second date picker opening while one is showing; both dialog buttons reset it.
	private boolean choiceTime = false;
	private ProgressDialog progressDialog;
	private String json;
	private DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supervision_add);
		register(true);
		// userid here comes from the key spname in the saveSetting1 preferences.
		userid = getSharedPreferences("saveSetting1", Context.MODE_PRIVATE).getString("spname", "");
		project = (TextView) findViewById(R.id.project);
		jdzch = (TextView) findViewById(R.id.jdzch);
		unit = (TextView) findViewById(R.id.unit);
		int[] edits = { R.id.edit1, R.id.edit2, R.id.edit3, R.id.edit4, R.id.edit5, R.id.edit6 };
		for (int i = 0; i < edits.length; i++) {
			edit[i] = (EditText) findViewById(edits[i]);
		}
		int[] dates = { R.id.date1, R.id.date2, R.id.date3, R.id.date4 };
		for (int i = 0; i < dates.length; i++) {
			final TextView t = (TextView) findViewById(dates[i]);
			date[i] = t;
			// Each date view starts at today's date in yyyy-MM-dd form.
			t.setText(format.format(new Date()));
			t.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!choiceTime) {
						choiceTime = true;
						timeClick(t);
					}
				}
			});
		}
		// setForm needs edit and date filled first, so it runs after both loops.
		setForm();
		setClick();
	}

	@Override
	protected void onDestroy() {
		register(false);
		super.onDestroy();
	}

	/** 选择器回调所用的静态引用 */
	protected void register(boolean on) {
		qualitySupervision_RectificationNotice_Add = on ? this : null;
	}

	/** 各项的提示，不用的项隐藏 */
	protected void setForm() {
		setFields(new String[] { "通知编号", "检查部位", "整改内容", "签发人" },
				new String[] { "检查日期", "整改期限" });
	}

	// Shows the first edits.length inputs and the first dates.length date views with the given
	// hints; the rest are hidden with empty hints. For example, 4 edit hints and 2 date hints
	// leave edit[4], edit[5], date[2] and date[3] gone. Hints beyond the number of views are
	// ignored.
	protected void setFields(String[] edits, String[] dates) {
		for (int i = 0; i < edit.length; i++) {
			edit[i].setVisibility(i < edits.length ? View.VISIBLE : View.GONE);
			edit[i].setHint(i < edits.length ? edits[i] : "");
		}
		for (int i = 0; i < date.length; i++) {
			date[i].setVisibility(i < dates.length ? View.VISIBLE : View.GONE);
			date[i].setHint(i < dates.length ? dates[i] : "");
		}
	}

	protected Class<?> projectsList() {
		return QualitySupervision_RectificationNotice_Add_ProjectsList.class;
	}

	/** null：无整改单位 */
	protected Class<?> unitList() {
		return QualitySupervision_RectificationNotice_Add_UnitList.class;
	}

	// Runs on the worker thread and its return value becomes json; only the exact string "success"
	// counts as saved. It sends insert with id 0, passing edit[1] before edit[0], then date[0],
	// date[1], edit[2] and edit[3].
	protected String save() {
		return WebServiceUtil.ZGTZSave(0, "insert", prjId, 0, 0, unitId, text(1), text(0),
				text(date[0]), text(date[1]), text(2), text(3), "", userid);
	}

	protected void refresh() {
		if (QualitySupervision_RectificationNotice.QualitySupervision_RectificationNotice_2 != null) {
			QualitySupervision_RectificationNotice.QualitySupervision_RectificationNotice_2.Refresh();
		}
	}

	protected String text(int i) {
		return edit[i].getText().toString();
	}

	protected String text(TextView t) {
		return t.getText().toString();
	}

	/**
	 * 选择工程后：工程名称,监督注册号,工程ID,通知编号
	 */
	public void addProject(String str) {
		// For example, "A,B,12,N" sets project A, jdzch B and prjId 12, and fills edit[0] with N;
		// with only three parts edit[0] is left as it was. Fewer than three parts, or an id that
		// is not a number, throws. Picking a project also clears the chosen unit, because the unit
		// list is opened for a given prjId.
		String[] strs = str.split(",");
		project.setText(strs[0]);
		jdzch.setText(strs[1]);
		prjId = Integer.parseInt(strs[2]);
		if (strs.length > 3) {
			edit[0].setText(strs[3]);
		}
		unit.setText("");
		unitId = 0;
	}

	/**
	 * 选择单位后：单位名称,单位ID
	 */
	public void addUnits(String str) {
		// For example, "U,7" shows U and sets unitId to 7.
		String[] strs = str.split(",");
		unit.setText(strs[0]);
		unitId = Integer.parseInt(strs[1]);
	}

	private void setClick() {
		project.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(QualitySupervision_RectificationNotice_Add.this, projectsList()));
			}
		});
		// A subclass that returns null from unitList hides the unit picker and skips the unit
		// check when saving.
		unit.setVisibility(unitList() == null ? View.GONE : View.VISIBLE);
		unit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (prjId == 0) {
					alert("请先选择工程！");
				} else {
					Intent intent = new Intent(QualitySupervision_RectificationNotice_Add.this, unitList());
					intent.putExtra("id", prjId);
					startActivity(intent);
				}
			}
		});
		((Button) findViewById(R.id.save)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The project is checked first, then the unit, but only when this form has a unit
				// list.
				if (prjId == 0) {
					alert("请先选择工程！");
				} else if (unitList() != null && unitId == 0) {
					alert("请先选择单位！");
				} else {
					progressDialog = ProgressDialog.show(QualitySupervision_RectificationNotice_Add.this, "努力上传数据中", "请稍等...");
					new Thread() {
						public void run() {
							json = save();
							handler.sendEmptyMessage(1);
						}
					}.start();
				}
			}
		});
	}

	private void alert(String message) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			// Putting the constant first makes a null reply count as a failure.
			if ("success".equals(json)) {
				new AlertDialog.Builder(QualitySupervision_RectificationNotice_Add.this)
						.setMessage("提交成功！").setTitle("注意")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// refresh lets the subclass update its own list screen, if one is
								// open, before this screen closes.
								refresh();
								finish();
							}
						}).show();
			} else {
				alert("提交失败！");
			}
		}
	};

	private void timeClick(final TextView view) {
		View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
		final WheelMain wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = new ScreenInfo(this).getHeight();
		Calendar calendar = Calendar.getInstance();
		// Only text that JudgeDate accepts as yyyy-MM-dd seeds the wheels; any other text leaves
		// them at the current date.
		if (JudgeDate.isDate(view.getText().toString(), "yyyy-MM-dd")) {
			try {
				calendar.setTime(format.parse(view.getText().toString()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Calendar.MONTH is zero-based (March is 2) and is passed on unchanged.
		wheelMain.initDateTimePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE));
		// The dialog cannot be cancelled, so only OK or Cancel closes it; both reset choiceTime,
		// and without that the picker could never open again.
		new AlertDialog.Builder(this).setTitle("选择时间").setView(timepickerview)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						view.setText(wheelMain.getTime());
						choiceTime = false;
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						choiceTime = false;
					}
				}).setCancelable(false).show();
	}

	public void btn_back(View view) {
		finish();
	}
}
