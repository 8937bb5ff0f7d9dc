/*
 * Shows a two-step form with a date field and a next button. Touching the date field opens a wheel
 * date picker in a dialog, and the chosen date is written back into the field as text. The next
 * button slides between the step1 and step2 panels with animations. onCreate calls findView before
 * setClick because the listeners use the views that findView looks up. Two flags carry state
 * between events: havenext records which panel is showing, and choiceTime stops a second picker
 * dialog from opening while one is already up.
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

/**
 * 好品德登记添加
 */
@SuppressLint("SimpleDateFormat")
public class GoodConductRegister_Add extends Activity {
	private EditText infoadd_1, infoadd_2, infoadd_3, infoadd_4, infoadd_5,
			infoadd_8, infoadd_9, infoadd_11, infoadd_12, infoadd_13,
			infoadd_15, infoadd_16, infoadd_17, infoadd_18;
	private Spinner infoadd_6, infoadd_7, infoadd_10, infoadd_14;
	private Button next;
	private LinearLayout step1, step2;
	/**
	 * havenext is true while step1 is showing and is flipped on every next click. choiceTime is
	 * set on the first touch of the date field and cleared by either dialog button.
	 */
	private boolean havenext = true, choiceTime = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goodconductregister);
		findView();
		setClick();
	}

	private void findView() {
		infoadd_5 = (EditText) this
				.findViewById(R.id.infoadd_5);
		step1 = (LinearLayout) this
				.findViewById(R.id.step1);
		step2 = (LinearLayout) this
				.findViewById(R.id.step2);
		next = (Button) this.findViewById(R.id.next);
	}

	private void setClick() {
		infoadd_5
				.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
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
				// Forward direction: step1 slides out with left_out and step2 slides in with
				// left_in. Visibility is changed right after each animation starts, so the layout
				// switch happens while the animation plays.
				if (havenext) {
					Animation rightOut = AnimationUtils.loadAnimation(
							GoodConductRegister_Add.this,
							R.anim.left_out);
					step1.startAnimation(rightOut);
					step1.setVisibility(LinearLayout.GONE);

					Animation leftIn = AnimationUtils.loadAnimation(
							GoodConductRegister_Add.this,
							R.anim.left_in);
					step2.startAnimation(leftIn);
					step2.setVisibility(LinearLayout.VISIBLE);

					havenext = false;
					next.setText("\ufffd\ufffd\u04bb\ufffd\ufffd");
				} else {
					Animation right_out = AnimationUtils.loadAnimation(
							GoodConductRegister_Add.this,
							R.anim.right_out);
					step2.startAnimation(right_out);
					step2.setVisibility(LinearLayout.GONE);

					Animation right_in = AnimationUtils.loadAnimation(
							GoodConductRegister_Add.this,
							R.anim.right_in);
					step1.startAnimation(right_in);
					step1.setVisibility(LinearLayout.VISIBLE);

					havenext = true;
					next.setText("\ufffd\ufffd\u04bb\ufffd\ufffd");
				}
			}
		});

	}

	/**
	 * Builds and shows the picker for the given field. The wheels start on the date already in the
	 * field when it parses as yyyy-MM-dd, and on the current date otherwise.
	 */
	private void timeClick(final EditText view) {
		DateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");

		View timepickerview = LayoutInflater.from(this).inflate(
				R.layout.timepicker, null);

		ScreenInfo screenInfo = new ScreenInfo(this);
		final WheelMain wheelMain = new WheelMain(timepickerview);
		// The screen height is handed to WheelMain before initDateTimePicker is called.
		wheelMain.screenheight = screenInfo.getHeight();

		String time = view.getText().toString();
		Calendar calendar = Calendar.getInstance();
		// Empty or malformed text skips parsing, and a ParseException is only printed; in both
		// cases the calendar keeps the current date. Calendar.MONTH counts from 0, so text with
		// month part 03 passes month 2 to initDateTimePicker.
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormater.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		wheelMain.initDateTimePicker(year, month, day);
		// setCancelable(false) blocks dismissal by the back key or an outside tap, so closing the
		// dialog goes through one of the two buttons, and both of them clear choiceTime. Otherwise
		// choiceTime could stay true and lock the field.
		new AlertDialog.Builder(this)
				.setTitle("\u0461\ufffd\ufffd\u02b1\ufffd\ufffd")
				.setView(timepickerview)
				.setPositiveButton("\u0237\ufffd\ufffd",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Whatever format wheelMain.getTime() returns becomes the field's
								// text, and the next timeClick parses that text back.
								view.setText(wheelMain.getTime());
								choiceTime = false;
							}
						})
				.setNegativeButton("\u0221\ufffd\ufffd",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								choiceTime = false;
							}
						}).setCancelable(false).show();
	}

	
	/**
	 * 返回事件
	 * 
	 * @param v
	 */
	public void btn_back(View v) {
		this.finish();
	}
}
