/*
 * Normalizes nullable strings for display: removenull turns null or the text "null" into empty,
 * and changeshort cuts a date-time down to its yyyy-MM-dd part or returns a fixed placeholder.
 */
package com.landetro.Utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 页面处理
 */
@SuppressLint("SimpleDateFormat")
public class StringUtils {
	public static String removenull(String value){
		if (value==null||value.equals("null")) {
			return "";
		}
		return value;
	}
	public static String changeshort(String in){
		String date1 = null;
		if (in==null||in.equals("null")||in.equals("")) {
			date1="\ufffd\ufffd";
		}else {
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				// Input must match yyyy-MM-dd HH:mm:ss, so a bare 2020-05-01 throws and returns
				// the placeholder.
				Date date = sdf2.parse(in);
				if (sdf1.format(date).equals("0001-01-01")) {
					date1="\ufffd\ufffd";
				}else {
					date1=sdf1.format(date);
				}
				} catch (ParseException e) {
						e.printStackTrace();
						date1="\ufffd\ufffd";
				}
		}

		return date1;
		
	}


}
