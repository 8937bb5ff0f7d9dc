/*
 * A full-screen pager over image URLs passed in the launching intent, with a "current of total"
 * indicator and three buttons. The buttons toggle a like, open a comment dialog, and show or hide
 * a details panel. Each action runs a short worker thread that reads urls[position] and posts a
 * message code to handler, which applies the result on the UI thread. position, json and
 * detailsStr are shared between the worker threads and the handler. Turning to a new page resets
 * the like state and collapses the panel.
 */
package com.landetro.MyListView;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.landetro.ZXWNew.R;

@SuppressLint({"HandlerLeak", "ShowToast"})
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ImagePagerActivity extends FragmentActivity {
	// Intent extra keys; the index defaults to 0, and a missing URL array gives the adapter a
	// count of 0.
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	private String[] urls;
	private boolean zan = false;
	private HackyViewPager mPager;
	private int pagerPosition;
	private int position = 0;
	private TextView indicator;
	private Button detail_b1, detail_b2, detail_b3;
	private ScrollView image_detail_Scr1;
	private TextView image_detail_Text1;
	private static final String STATE_POSITION = "STATE_POSITION";
	private String json = "";
	private String detailsStr = "";
	// Created during activity construction on the main thread, so handleMessage runs there. Code 1
	// comes from jiazan, 2 from pingjia and 3 from getpingjia.
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// When json equals "1" and the details panel is showing, getpingjia runs again to
				// refresh the panel text.
				if (json != null && json.equals("1")) {
				
					Toast.makeText(ImagePagerActivity.this, "", Toast.LENGTH_LONG).show();

					if(image_detail_Scr1.getVisibility() == View.VISIBLE){
							
							getpingjia();
							
						}
					
				} else if (json != null && json.equals("4")) {
					Toast.makeText(ImagePagerActivity.this, "", Toast.LENGTH_LONG)
							.show();
				   } else {
					   Toast.makeText(ImagePagerActivity.this, "",
							Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 2) {
				if (json != null && json.equals("1")) {
					Toast.makeText(ImagePagerActivity.this, "", Toast.LENGTH_LONG)
							.show();
					
					if(image_detail_Scr1.getVisibility() == View.VISIBLE){
					
						getpingjia();
				
					}
		
				} else if (json != null && json.equals("4")) {
					Toast.makeText(ImagePagerActivity.this, "", Toast.LENGTH_LONG)
							.show();
				} else {
					Toast.makeText(ImagePagerActivity.this, "",
							Toast.LENGTH_LONG).show();
				}
			} else if (msg.what == 3) {
				// A null or empty detailsStr leaves the previous text; otherwise each '&' becomes
				// a line break.
				if (detailsStr != null && !detailsStr.equals("")) {

					image_detail_Text1.setText(detailsStr.replaceAll("&", "\n"));
				}

			}
		};
	};

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		// The index from the intent is replaced by the saved one when the activity is recreated,
		// before setCurrentItem uses it.
		pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
		mPager = (HackyViewPager) findViewById(R.id.pager);
		detail_b1 = (Button) findViewById(R.id.detail_b1);
		detail_b2 = (Button) findViewById(R.id.detail_b2);
		detail_b3 = (Button) findViewById(R.id.detail_b3);
		image_detail_Scr1 = (ScrollView) findViewById(R.id.image_detail_Scr1);
		image_detail_Text1 = (TextView) findViewById(R.id.image_detail_Text1);
		setClick();
		ImagePagerAdapter mAdapter = new ImagePagerAdapter(
				getSupportFragmentManager(), urls);
		mPager.setAdapter(mAdapter);
		indicator = (TextView) findViewById(R.id.indicator);
		// The indicator is 1-based: the first of 5 images formats with arguments 1 and 5.
		CharSequence text = getString(R.string.viewpager_indicator, 1, mPager
				.getAdapter().getCount());
		indicator.setText(text);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				CharSequence text = getString(R.string.viewpager_indicator,
						arg0 + 1, mPager.getAdapter().getCount());
				// Stores the 0-based page that the worker threads use to index urls.
				position = arg0;
				indicator.setText(text);

				// Each new page starts with the panel collapsed, the up arrow shown, and the like
				// reset to zan1 with zan false.
				detail_b3.setBackground(getResources().getDrawable(R.drawable.up));
				image_detail_Scr1.setVisibility(View.GONE);
				detail_b1.setBackground(getResources().getDrawable(R.drawable.zan1));
				zan = false;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {	}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}
		mPager.setCurrentItem(pagerPosition);
	}

	private void setClick() {
		detail_b1.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
				// Each click flips zan. Turning it on switches the background to zan2 and starts
				// jiazan; turning it off calls quzan.
				if (zan == true) {
					zan = false;
					quzan();
				} else {
					zan = true;

					detail_b1.setBackground(getResources().getDrawable(R.drawable.zan2));
					jiazan();
				}
			}
		});
		detail_b2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The positive button starts pingjia. The negative button has no listener, so it
				// only closes the dialog.
				final EditText inputServer = new EditText(
						ImagePagerActivity.this);
				inputServer.setFocusable(true);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ImagePagerActivity.this);
				builder.setTitle("\ufffd\ufffd\ufffd\ufffd").setIcon(R.drawable.pin)
						.setView(inputServer)
						.setNegativeButton("", null);
				builder.setPositiveButton(
								"",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										pingjia();
									}
								});
				builder.show();
			}
		});
		detail_b3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Opening the panel shows the down arrow and starts getpingjia so that code 3
				// fills the text.
				if (image_detail_Scr1.getVisibility() == View.GONE) {

					detail_b3.setBackground(getResources().getDrawable(R.drawable.down));
					image_detail_Scr1.setVisibility(View.VISIBLE);
					getpingjia();
				} else {

					detail_b3.setBackground(getResources().getDrawable(R.drawable.up));

					image_detail_Scr1.setVisibility(View.GONE);
				}
			}
		});

	}

 
	private void getpingjia() {
		new Thread() {
			public void run() {
			
				// Splitting on the marker leaves the part after its last occurrence as the final
				// element. For example, "x/MobilePic/a.jpg" gives "a.jpg". Without the marker, the
				// whole URL is the only element.
				String str[] = urls[position].split("MobilePic/");
				Log.d("", detailsStr + "");
			
				// Posts code 3 so the text view is updated on the UI thread rather than from this
				// thread.
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
			};
		}.start();
	}

	private void pingjia() {
		new Thread() {
			public void run() {
				Log.d("", position + urls[position]);
				// Same split as in getpingjia; str[str.length - 1] is the piece after the last
				// "MobilePic/".
				String str[] = urls[position].split("MobilePic/");
				Log.d("", str[str.length - 1] + "");
			
				Log.d("", json + "");
				Message msg = new Message();
				// Code 2 makes the handler toast according to json and refresh an open panel.
				msg.what = 2;
				handler.sendMessage(msg);
			};
		}.start();
	}

	protected void jiazan() {
		new Thread() {
			public void run() {
				Log.d("", position + urls[position]);
				String str[] = urls[position].split("MobilePic/");
				Log.d("", str[str.length - 1] + "");
				Log.d("", json + "");

				Message msg = new Message();
				// Code 1 is handled the same way as code 2, including the panel refresh.
				msg.what = 1;
				handler.sendMessage(msg);
			};
		}.start();

	}

	protected void quzan() {

	}

	// Builds one ImageDetailFragment per URL. As a state pager adapter, it lets pages far from the
	// current one be destroyed and later rebuilt from saved state.
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public String[] fileList;

		public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
			super(fm);
			this.fileList = fileList;
		}

		@Override
		public int getCount() {
			// A null list yields 0 pages instead of throwing.
			return fileList == null ? 0 : fileList.length;
		}

		@Override
		public Fragment getItem(int position) {
			String url = fileList[position];
			return ImageDetailFragment.newInstance(url);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			View view = (View) object;
			ImageView vv = (ImageView) view.findViewById(R.id.image);
			if (vv != null) {
				BitmapDrawable bitmap = (BitmapDrawable) vv.getDrawable();
				bitmap.getBitmap().recycle();
			}
			((ViewPager) container).removeView(view);
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the visible page so that onCreate can restore it under STATE_POSITION.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}

}
