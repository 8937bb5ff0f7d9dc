/*
 * Reads a stored JSON string from shared preferences, takes the counts under "zlzs" and "zlbzs",
 * and passes them as integers to two MagicTextViews that are also registered as listeners of the
 * MagicScrollView. onCreate must call findView before initListener and getInfo, because both
 * dereference the view fields. Two seconds after creation, the handler writes each text view's
 * window y position into it through setLocHeight and then calls sendScroll(1, 0) on the scroll
 * view.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landetro.View.MagicScrollView;
import com.landetro.View.MagicTextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint({ "HandlerLeak", "WorldWriteableFiles", "WorldReadableFiles" })
public class Ranking2 extends Activity {
	private TextView ranking2_TT1;
	private MagicTextView ranking2_TT2;
	private MagicTextView ranking2_TT3;
	private MagicScrollView mScrollView;
	private LinearLayout mContainer;

	private String json;
	private String title;
	private String all;
	private String all2;
	private String all3;
	// Height of the visible display frame, recorded in onCreate; being public and static, it holds
	// the last value written by any instance.
	public static int mWinheight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ranking2);

		Rect fram = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(fram);
		mWinheight = fram.height();
		findView();
		initListener();
		getInfo();
		// The delayed message lets the views be laid out before their window positions are read;
		// the handler ignores the message's what value.
		mHandler.sendEmptyMessageDelayed(0, 2000);
	}

	// Shared buffer for getLocationInWindow: x goes to index 0 and y to index 1. It is overwritten
	// on each onMeasureTxt call, so each view reads its own y immediately.
	int[] location = new int[2];

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The container height is only logged and is not used further.
			int height = mContainer.getMeasuredHeight();
			Log.d("height  is ====>", "" + height);
			onMeasureTxt(ranking2_TT2);
			onMeasureTxt(ranking2_TT3);

			mScrollView.sendScroll(1, 0);
		};
	};

	// If nothing is stored, the default empty string makes nextValue throw JSONException, which is
	// caught, so neither view gets a value. For example, {"zlzs":"12","zlbzs":"7"} sets 12 and 7;
	// a non-numeric count makes Integer.parseInt throw NumberFormatException, which this catch
	// does not handle.
	private void getInfo() {
		SharedPreferences mySharedPreferences2 = getSharedPreferences(getResources().getString(R.string.SharedPreferences),
				Activity.MODE_PRIVATE);
		json = mySharedPreferences2.getString("json", "");
		JSONTokener jsonTokener = new JSONTokener(json);
		JSONObject person;
		try {
			person = (JSONObject) jsonTokener.nextValue();
			String zs = person.getString("zlzs");
			String bzs = person.getString("zlbzs");

			ranking2_TT2.setValue(Integer.parseInt(zs));
			ranking2_TT3.setValue(Integer.parseInt(bzs));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 实例化布局
	 */
	private void findView() {
		mScrollView = (MagicScrollView) findViewById(R.id.magic_scroll);
		ranking2_TT1 = (TextView) findViewById(R.id.ranking2_TT1);
		ranking2_TT2 = (MagicTextView) findViewById(R.id.ranking2_TT2);
		ranking2_TT3 = (MagicTextView) findViewById(R.id.ranking2_TT3);
		mContainer = (LinearLayout) findViewById(R.id.container);
	}

	private void initListener() {
		mScrollView.AddListener(ranking2_TT2);
		mScrollView.AddListener(ranking2_TT3);
	}

	// Only the y coordinate is passed on; the x coordinate in location[0] is ignored.
	private void onMeasureTxt(MagicTextView MagicTextView) {
		MagicTextView.getLocationInWindow(location);
		MagicTextView.setLocHeight(location[1]);
	}

}
