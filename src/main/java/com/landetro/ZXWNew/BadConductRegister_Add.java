/*
 * Shows a two-step entry form in which the next button swaps which of two panes is visible with
 * slide animations, and the havenext flag records which pane is showing so each click reverses the
 * last one. Touching the infoadd_5 field opens a modal date-wheel dialog seeded from the field's
 * current text. The choiceTime flag blocks a second dialog until the first one's confirm or cancel
 * button clears it.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.landetro.time.JudgeDate;
import com.landetro.time.ScreenInfo;
import com.landetro.time.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public class BadConductRegister_Add extends Activity {

	private LinearLayout step1;
	private LinearLayout step2;

	private EditText infoadd_5;

	private Button next;
	/**
	 * True while step1 is showing; each click of next flips it, so clicks alternate between moving
	 * forward and moving back.
	 */
	private boolean havenext = true;
	/**
	 * Set when the date dialog opens and cleared only by the dialog's two buttons.
	 */
	private boolean choiceTime = false;

	private EditText infoadd_8;
	private EditText infoadd_9;
	private Spinner infoadd_10;
	private EditText infoadd_11;
	private EditText infoadd_12;
	private EditText infoadd_13;
	private Spinner infoadd_14;

	private EditText infoadd_15;
	private EditText infoadd_16;
	private EditText infoadd_17;
	private EditText infoadd_18;

	private EditText infoadd_1;
	private EditText infoadd_2;
	private EditText infoadd_3;
	private EditText infoadd_4;

	private Spinner infoadd_6;
	private Spinner infoadd_7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.badconductregister2);
		findView();
		setClick();
	}

	private void findView() {
		infoadd_5 = (EditText) findViewById(R.id.infoadd_5);

		step1 = (LinearLayout) findViewById(R.id.step1);
		step2 = (LinearLayout) findViewById(R.id.step2);

		next = (Button) findViewById(R.id.next);
	}

	private void setClick() {
		// Returning true consumes every touch, so the field's own touch handling does not run and
		// its text changes only through the date dialog.
		infoadd_5.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// One tap delivers several touch events (down, up and possibly moves), so this
				// guard lets only the first one open a dialog.
				if (!choiceTime) {
					choiceTime = true;
					timeClick(infoadd_5);
				}
				return true;
			}
		});

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (havenext) {// 点击下一步
					Animation top1 = AnimationUtils.loadAnimation(
							BadConductRegister_Add.this, R.anim.left_out);
					step1.startAnimation(top1);
					step1.setVisibility(View.GONE);

					Animation top2 = AnimationUtils.loadAnimation(
							BadConductRegister_Add.this, R.anim.left_in);
					step2.startAnimation(top2);
					step2.setVisibility(View.VISIBLE);

					havenext = false;
					next.setText("\ufffd\ufffd\u04bb\ufffd\ufffd");
				} else {// 点击上一步
					// Reverse of the forward branch: step2 slides out to the right and step1 comes
					// back in from the right.
					Animation top1 = AnimationUtils.loadAnimation(
							BadConductRegister_Add.this, R.anim.right_out);
					step2.startAnimation(top1);
					step2.setVisibility(View.GONE);

					Animation top2 = AnimationUtils.loadAnimation(
							BadConductRegister_Add.this, R.anim.right_in);
					step1.startAnimation(top2);
					step1.setVisibility(View.VISIBLE);

					havenext = true;
					next.setText("\ufffd\ufffd\u04bb\ufffd\ufffd");
				}
			}
		});
	}

	/**
	 * 时间选择器
	 * 
	 * @param timePicker
	 *            接收所选日期的输入框
	 */
	private void timeClick(final EditText timePicker) {
		@SuppressLint("InflateParams")
		final View dialog = LayoutInflater.from(this).inflate(
				R.layout.timepicker, null);

		java.text.DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

		ScreenInfo screenInfo = new ScreenInfo(this);
		final WheelMain wheelMain = new WheelMain(dialog);
		wheelMain.screenheight = screenInfo.getHeight();

		String time = timePicker.getText().toString();
		Calendar calendar = Calendar.getInstance();
		// Only text that matches yyyy-MM-dd moves the calendar; empty or other text leaves it at
		// the current date.
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(format.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, so a March entry yields 2; the wheel is given this value
		// unchanged.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);

		wheelMain.initDateTimePicker(year, month, day);
		new AlertDialog.Builder(this)
				.setTitle("\u0461\ufffd\ufffd\u02b1\ufffd\ufffd")
				.setView(dialog)
				.setPositiveButton("\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Writes the wheel's formatted selection back into the field and re-arms
						// the touch listener.
						timePicker.setText(wheelMain.getTime());
						choiceTime = false;
					}
				})
				.setNegativeButton("\u0221\ufffd\ufffd", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						choiceTime = false;
					}
				}).setCancelable(false).show();
	}

	/**
	 * Ends this activity without reading any of the entered fields.
	 */
	public void btn_back(View v) {
		finish();

	}
}
