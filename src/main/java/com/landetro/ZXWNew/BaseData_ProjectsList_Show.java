/*
 * Shows a project's details as four pages in one screen, each page being the window of a child
 * activity run inside this one. onCreate creates the LocalActivityManager, binds the views, wires
 * the tabs and then builds the pager, in that order, because each step uses what the one before it
 * set up. The child activities become pages through their decor views, and four tappable areas act
 * as a tab bar. Each tap highlights one tab and moves the pager to the page with the same index.
 * onDestroy passes destruction on to the child activities that the manager owns.
 */
package com.landetro.ZXWNew;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ixnovex.ResideMenu.util.StopScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class BaseData_ProjectsList_Show extends Activity {
	
	private ImageView i_basedata_image1, i_basedata_image2, i_basedata_image3,
			i_basedata_image4;

	private TextView t_basedata_text1, t_basedata_text2, t_basedata_text3,
			t_basedata_text4;

	private RelativeLayout r_basedata_area1, r_basedata_area2,
			r_basedata_area3, r_basedata_area4;

	/**
	 * Runs and owns the embedded child activities; with single mode true, only one of them is
	 * resumed at a time.
	 */
	private LocalActivityManager manager = null;

	private StopScrollViewPager mTabPager;

	/**
	 * Holds this activity, assigned in onCreate before any listener or adapter code reads it.
	 */
	Context context =  null;

	private PagerAdapter mPagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basedata_projectslist_show);
		context = this;
		manager = new LocalActivityManager(this, true);
		// Must run before any child is started in setadapter, so the children can get the saved
		// state back.
		manager.dispatchCreate(savedInstanceState);
		// The order matters: setClick and setadapter both dereference fields that findView fills,
		// and would throw a NullPointerException if run first.
		findView();
		setClick();
		setadapter();
	}

	private void initImageLoader() {
		// Empty or failed image URIs both show empty_photo. RGB_565 stores 2 bytes per pixel
		// instead of 4, which halves bitmap memory at the cost of alpha.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo).showImageOnFail(
						R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(
						ImageScaleType.EXACTLY).cacheOnDisc(true).build();
		// The disk cache holds 50*1024*1024 = 52,428,800 bytes and at most 100 files. Images
		// written to disk are cut down to at most 480x800 and saved as JPEG at quality 75. Three
		// threads load images, and a weak memory cache lets the garbage collector reclaim bitmaps.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024)
				.discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3)
				.memoryCache(new WeakMemoryCache())
				.writeDebugLogs().build();
		// ImageLoader is a process-wide singleton, so this configuration applies to every later
		// use in the app.
		ImageLoader.getInstance().init(config);
	}

	private void findView() {
		r_basedata_area1 = (RelativeLayout) findViewById(R.id.r_basedata_area1);
		i_basedata_image1 = (ImageView) findViewById(R.id.i_basedata_image1);
		t_basedata_text1 = (TextView) findViewById(R.id.t_basedata_text1);
		r_basedata_area2 = (RelativeLayout) findViewById(R.id.r_basedata_area2);
		i_basedata_image2 = (ImageView) findViewById(R.id.i_basedata_image2);
		t_basedata_text2 = (TextView) findViewById(R.id.t_basedata_text2);
		r_basedata_area3 = (RelativeLayout) findViewById(R.id.r_basedata_area3);
		i_basedata_image3 = (ImageView) findViewById(R.id.i_basedata_image3);
		t_basedata_text3 = (TextView) findViewById(R.id.t_basedata_text3);
		r_basedata_area4 = (RelativeLayout) findViewById(R.id.r_basedata_area4);
		i_basedata_image4 = (ImageView) findViewById(R.id.i_basedata_image4);
		t_basedata_text4 = (TextView) findViewById(R.id.t_basedata_text4);
		// Each id must exist in the inflated layout; a missing one leaves the field null and
		// setClick then fails.
		mTabPager = (StopScrollViewPager) findViewById(R.id.basedata_tabpager);
	}

	/**
	 * Each of the four listeners turns exactly one icon and label green, resets the other three to
	 * white and the default colour, and selects the page with the same index: area1 goes to page 0
	 * and area4 to page 3. These indices must stay in step with the order in which setadapter adds
	 * pages.
	 */
	private void setClick() {
		r_basedata_area1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				i_basedata_image1
						.setBackgroundResource(R.drawable.bs_project_green);
				i_basedata_image2
						.setBackgroundResource(R.drawable.bs_corp_white);
				i_basedata_image3
						.setBackgroundResource(R.drawable.xmjg_white);
				i_basedata_image4
						.setBackgroundResource(R.drawable.more_white);
				t_basedata_text1
						.setTextColor(context.getResources().getColor(R.color.green));
				t_basedata_text2.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				t_basedata_text3.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				t_basedata_text4.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				mTabPager.setCurrentItem(0);
			}
		});
		r_basedata_area2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				i_basedata_image1
						.setBackgroundResource(R.drawable.bs_project_white);
				i_basedata_image2
						.setBackgroundResource(R.drawable.bs_corp_green);
				i_basedata_image3
						.setBackgroundResource(R.drawable.xmjg_white);
				i_basedata_image4
						.setBackgroundResource(R.drawable.more_white);
				t_basedata_text1.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				t_basedata_text2
						.setTextColor(context.getResources().getColor(R.color.green));
				t_basedata_text3.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				t_basedata_text4.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				mTabPager.setCurrentItem(1);
			}

		});

		r_basedata_area3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				i_basedata_image1
						.setBackgroundResource(R.drawable.bs_project_white);
				i_basedata_image2
						.setBackgroundResource(R.drawable.bs_corp_white);
				i_basedata_image3
						.setBackgroundResource(R.drawable.xmjg_green);
				i_basedata_image4
						.setBackgroundResource(R.drawable.more_white);
				t_basedata_text1.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				t_basedata_text2.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				t_basedata_text3
						.setTextColor(context.getResources().getColor(R.color.green));
				t_basedata_text4.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				mTabPager.setCurrentItem(2);
			}
		});

		r_basedata_area4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				i_basedata_image1
						.setBackgroundResource(R.drawable.bs_project_white);
				i_basedata_image2
						.setBackgroundResource(R.drawable.bs_corp_white);
				i_basedata_image3
						.setBackgroundResource(R.drawable.xmjg_white);
				i_basedata_image4
						.setBackgroundResource(R.drawable.more_green);
				t_basedata_text1.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				t_basedata_text2.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				t_basedata_text3.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				t_basedata_text4
						.setTextColor(context.getResources().getColor(R.color.green));
				mTabPager.setCurrentItem(3);
			}
		});
	}

	/**
	 * Starts the child activity under the given id in the manager and returns the root view of its
	 * window, so it can be embedded as a page.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}

	private void setadapter() {
		// Final so the anonymous adapter can capture it; list position is page index, so intent1
		// through intent4 map to tabs 0 through 3.
		final List<View> views = new ArrayList<View>();
		Intent intent1 = new Intent(context,
				BaseData_ProjectsList_Show_BasicInfo.class);
		// The ids "A" to "D" keep the children apart inside the manager; reusing an id would point
		// at the same child instead of starting a new page.
		views.add(getView("A", intent1));
		Intent intent2 = new Intent(context,
				BaseData_ProjectsList_Show_UnitsInfo.class);
		views.add(getView("B", intent2));
		Intent intent3 = new Intent(context,
				BaseData_ProjectsList_Show_StructureInfo.class);
		views.add(getView("C", intent3));
		Intent intent4 = new Intent(context,
				BaseData_ProjectsList_Show_More.class);
		views.add(getView("D", intent4));

		mPagerAdapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Each page object is the view itself, because instantiateItem returns the view,
				// so an identity check is enough.
				return arg0 == (arg1);
			}

			@Override
			public int getCount() {
				return views.size();
			}

			// Only detaches the view from the pager; the child activity stays alive in the
			// manager, so the same view can be attached again later.
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			// Reuses the view built in advance instead of inflating a new one, and returns it as
			// the key that isViewFromObject compares.
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		};
		mTabPager.setAdapter(mPagerAdapter);
	}

	@Override
	protected void onDestroy() {
		// isFinishing tells the children whether this is a final finish or a teardown, such as a
		// configuration change.
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}
}
