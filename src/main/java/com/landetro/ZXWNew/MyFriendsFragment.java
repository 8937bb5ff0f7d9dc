/*
 * Hosts two embedded list activities as pages of a pager, under a bottom bar of four cells.
 * onCreateView builds a LocalActivityManager for the parent activity, configures the shared
 * ImageLoader, binds views, wires clicks and starts MyNoteList and MyNoteList2, whose window views
 * become pages 0 and 1. onResume, onPause and onDestroyView pass each lifecycle step on to that
 * manager so the embedded activities move with the fragment. Cells 1 and 3 switch pages and swap
 * their icon and label colours, while cells 4 and 5 open MyNote_Add and MyNote_Add_SXZJ. Through
 * the static listact, other code can rewrite the count shown in the two page labels.
 */
package com.landetro.ZXWNew;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class MyFriendsFragment extends Fragment {
	private View mainView;
	/**
	 * Set to the newest instance in onCreateView, so callers of changetext1 and changetext2 reach
	 * the fragment that built the current view; nothing here clears it.
	 */
	public static MyFriendsFragment listact;
	// 下面的TableView
	private ImageView i_basedata_image1, i_basedata_image3, i_basedata_image4, i_basedata_image5;
	private TextView t_basedata_text1, t_basedata_text3, t_basedata_text4,t_basedata_text5;
	private RelativeLayout r_basedata_area1, r_basedata_area3, r_basedata_area4, r_basedata_area5;
	private StopScrollViewPager mTabPager;
	private PagerAdapter mPagerAdapter;
	/**
	 * Holds the two embedded list activities; a new manager is made each time onCreateView runs.
	 */
	private LocalActivityManager manager = null;
	private MainFragmentActivity parentActivity = null;
	
	/**
	 * Puts the count into the first page's label, e.g. "5" gives "已批阅(5)"; findView must have run
	 * first or the label field is null.
	 */
	public void changetext1(String text1)
	{
		t_basedata_text1.setText("已批阅("+text1+")");
	}
	
	/**
	 * Same pattern for the second page's label, e.g. "2" gives "未批阅(2)".
	 */
	public void changetext2(String text1)
	{
		t_basedata_text3.setText("未批阅("+text1+")");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.myfriendfragment, container, false);
		listact = this;
		parentActivity = (MainFragmentActivity) getActivity();
		// The second argument turns on the manager's single mode; dispatchCreate then hands the
		// saved state to the activities it starts.
		manager = new LocalActivityManager(parentActivity, true);
		manager.dispatchCreate(savedInstanceState);
		// 缓存初始化
		initImageLoader();
		findView();
		setClick();
		// Needs findView to have bound mTabPager and the manager to exist, since it starts both
		// activities and attaches the adapter.
		setadapter();
		return mainView;
	}

	@Override
	public void onResume() {
		super.onResume();
		manager.dispatchResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Passes whether the host is finishing, so the embedded activities learn that this pause
		// precedes their end.
		manager.dispatchPause(parentActivity.isFinishing());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Finishes the embedded activities along with the view; a later onCreateView starts them
		// again in a fresh manager.
		manager.dispatchDestroy(true);
	}

	/**
	 * Disc cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and 100 files, with saved images
	 * reduced to at most 480x800 JPEG at quality 75; RGB_565 uses 2 bytes per pixel, and three
	 * threads load images.
	 */
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				parentActivity).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75,
						null).threadPoolSize(3)
				.memoryCache(new WeakMemoryCache()).writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}
	
	private void findView() {
		// 下面的TableView
		r_basedata_area1 = (RelativeLayout) mainView
				.findViewById(R.id.r_basedata_area1);
		i_basedata_image1 = (ImageView) mainView
				.findViewById(R.id.i_basedata_image1);
		t_basedata_text1 = (TextView) mainView
				.findViewById(R.id.t_basedata_text1);
		r_basedata_area3 = (RelativeLayout) mainView
				.findViewById(R.id.r_basedata_area3);
		i_basedata_image3 = (ImageView) mainView
				.findViewById(R.id.i_basedata_image3);
		t_basedata_text3 = (TextView) mainView
				.findViewById(R.id.t_basedata_text3);
		
		r_basedata_area4 = (RelativeLayout) mainView
				.findViewById(R.id.r_basedata_area4);
		i_basedata_image4 = (ImageView) mainView
				.findViewById(R.id.i_basedata_image4);
		t_basedata_text4 = (TextView) mainView
				.findViewById(R.id.t_basedata_text4);

		r_basedata_area5 = (RelativeLayout) mainView
				.findViewById(R.id.r_basedata_area5);
		i_basedata_image5 = (ImageView) mainView
				.findViewById(R.id.i_basedata_image5);
		t_basedata_text5 = (TextView) mainView
				.findViewById(R.id.t_basedata_text5);
		mTabPager = (StopScrollViewPager) mainView.findViewById(R.id.basedata_tabpager);

	}

	private void setClick() {

		// Cell 1 selects page 0: it sets the host title, hides main_add, turns icon and label 1
		// green and resets icon and label 3; cells 4 and 5 keep their looks.
		r_basedata_area1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((TextView) parentActivity.findViewById(R.id.main_title))
						.setText("我的日志");
				((TextView) parentActivity.findViewById(R.id.main_add)).setVisibility(View.GONE);
				i_basedata_image1.setBackgroundResource(R.drawable.bs_man_green);
				i_basedata_image3.setBackgroundResource(R.drawable.findfriends_white);
				t_basedata_text1.setTextColor(getActivity()
						.getResources().getColor(R.color.green));
				t_basedata_text3.setTextColor(getActivity().getResources()
						.getColor(R.color.defaultcolor));
				mTabPager.setCurrentItem(0);
			}
		});

		// Mirror of cell 1 for page 1, with the colours swapped.
		r_basedata_area3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((TextView) parentActivity.findViewById(R.id.main_title))
						.setText("我的日志");
				((TextView) parentActivity.findViewById(R.id.main_add)).setVisibility(View.GONE);
				i_basedata_image1.setBackgroundResource(R.drawable.bs_man_white);
				i_basedata_image3.setBackgroundResource(R.drawable.findfriends_green);
				t_basedata_text1.setTextColor(getActivity()
						.getResources().getColor(R.color.defaultcolor));
				t_basedata_text3.setTextColor(getActivity().getResources()
						.getColor(R.color.green));
				mTabPager.setCurrentItem(1);
			}
		});
		
		// Opens the note editor with the extra "state" set to "N"; the pager is left as it was.
		r_basedata_area4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(parentActivity, MyNote_Add.class);
				intent.putExtra("state", "N");
				startActivity(intent);
			}
		});
		
		r_basedata_area5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(parentActivity, MyNote_Add_SXZJ.class);
				intent.putExtra("state", "N");
				startActivity(intent);
			}
		});
	}

	/**
	 * Starts (or brings back) the activity registered under id and returns the top view of its
	 * window for use as a pager page.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}

	/**
	 * List order fixes page order: index 0 is MyNoteList ("A") and index 1 is MyNoteList2 ("B"),
	 * matching setCurrentItem(0) and setCurrentItem(1) in setClick.
	 */
	private void setadapter() {
		final ArrayList<View> views = new ArrayList<View>();

		Intent intent1 = new Intent(parentActivity, MyNoteList.class);
		View viewpager1 = getView("A", intent1);
		views.add(viewpager1);

		Intent intent2 = new Intent(parentActivity, MyNoteList2.class);
		View viewpager2 = getView("B", intent2);
		views.add(viewpager2);

		// Pages are built once: instantiateItem attaches the stored view and returns it as the
		// key, which is why isViewFromObject compares identity; destroyItem only detaches the
		// view, so it stays in the list for reuse.
		mPagerAdapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position)); // 删除页卡
			}

			@Override
			public Object instantiateItem(View container, int position) { // 这个方法用来实例化页卡
				((ViewPager) container).addView(views.get(position));// 添加页卡
				return views.get(position);
			}

		};
		mTabPager.setAdapter(mPagerAdapter);// 给ViewPager设置适配器
	}

}
