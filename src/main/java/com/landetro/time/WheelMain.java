/*
 * Drives three NumberPickers for year, month and day found in a given view. It shows a zero-based
 * month as 1 to 12 and returns the choice as yyyy-MM-dd.
 */
package com.landetro.time;

import java.util.Calendar;

import android.view.View;
import android.widget.NumberPicker;

import com.landetro.ZXWNew.R;

/**
 * 日期选择：年、月、日三个滚轮（timepicker布局）
 */
public class WheelMain {
	public int screenheight;
	private NumberPicker year, month, day;

	public WheelMain(View view) {
		year = (NumberPicker) view.findViewById(R.id.year);
		month = (NumberPicker) view.findViewById(R.id.month);
		day = (NumberPicker) view.findViewById(R.id.day);
	}

	/**
	 * @param month 从0开始（Calendar.MONTH）
	 */
	public void initDateTimePicker(int y, int m, int d) {
		year.setMinValue(1900);
		year.setMaxValue(2100);
		year.setValue(y);
		month.setMinValue(1);
		month.setMaxValue(12);
		month.setValue(m + 1);
		day.setMinValue(1);
		day.setMaxValue(31);
		day.setValue(d);
	}

	/**
	 * @return yyyy-MM-dd
	 */
	public String getTime() {
		Calendar c = Calendar.getInstance();
		// Setting day 1 keeps the calendar from rolling over, so getActualMaximum gives the picked
		// month's length. For example, February of a non-leap year with day 31 picked gives day
		// 28.
		c.set(year.getValue(), month.getValue() - 1, 1);
		// 超出当月天数时取月末
		int d = Math.min(day.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return year.getValue() + "-" + (month.getValue() < 10 ? "0" : "") + month.getValue() + "-"
				+ (d < 10 ? "0" : "") + d;
	}
}
