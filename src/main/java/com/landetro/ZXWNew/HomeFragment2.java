/*
 * Embeds two activities as pages of a StopScrollViewPager inside a fragment and wires two tab
 * areas. Each tab switches the page and also reshapes views that belong to the host activity: the
 * title, the title button, the add label, Radio11 and Radio13. onCreateView publishes the instance
 * in listact and builds a LocalActivityManager. It then configures the shared image loader and
 * runs findView, setClick and setadapter in that order, because each step uses what the previous
 * one assigned. changetext1 and changetext2 write counts into two labels in the host activity's
 * layout, not this fragment's.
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
import android.widget.Button;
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

public class HomeFragment2 extends Fragment {
	/**
	 * @Fields manager :Activity管理
	 */
	private LocalActivityManager manager = null;
	/**
	 * @Fields parentActivity :父Activity
	 */
	private MainFragmentActivity parentActivity = null;

	private View mainView;

	/**
	 * @Fields 图标
	 */
	private ImageView i_basedata_image1, i_basedata_image2;
	/**
	 * @Fields 图标文字
	 */
	private TextView t_basedata_text1, t_basedata_text2;
	/**
	 * @Fields 图片框
	 */
	private RelativeLayout r_basedata_area1, r_basedata_area2;
	
	/**
	 * @Fields 当前界面实例
	 */
	public static HomeFragment2 listact;

	/**
	 * @Fields mTabPager:滚动frame
	 */
	private StopScrollViewPager mTabPager;
	/**
	 * @Fields mPagerAdapter:滚动适配器
	 */
	private PagerAdapter mPagerAdapter;

	/**
	 * Looks the label up in the host activity on every call, so it only works after onCreateView
	 * has set parentActivity. s is inserted unchanged: s = "5" puts (5) at the end of the label.
	 */
	public void changetext1(String s) {
		TextView text1=(TextView) parentActivity.findViewById(R.id.button3_one);
		text1.setText("待批阅(" + s + ")");
	}

	/**
	 * Same as changetext1, but for the button3_two label.
	 */
	public void changetext2(String s) {
		TextView text2=(TextView) parentActivity.findViewById(R.id.button3_two);
		text2.setText("已批阅(" + s + ")");
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.findnotefragment2, container, false);
		// This static reference lets other classes reach changetext1 and changetext2. Each
		// onCreateView overwrites it, and onDestroyView clears it.
		listact = this;
		parentActivity = (MainFragmentActivity) getActivity();
		// singleMode true keeps one embedded activity resumed at a time. dispatchCreate has to run
		// before setadapter starts the activities.
		manager = new LocalActivityManager(parentActivity, true);
		manager.dispatchCreate(savedInstanceState);
		initImageLoader();// 相册初始化准备工作
		findView();
		setClick();
		setadapter();
		return mainView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Finishes both embedded activities. listact is cleared only while it still points here,
		// so a newer instance that has already replaced it stays registered.
		manager.dispatchDestroy(true);
		if (listact == this) {
			listact = null;
		}
	}

	/**
	 * @Title: initImageLoader
	 * @Description: (相册初始化准备工作)
	 */
	private void initImageLoader() {
		// The same image settings as HomeFragment: RGB_565 halves bitmap memory compared with
		// ARGB_8888, and empty_photo covers both empty URIs and failed loads.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true) // 设置图片是否缓存在内存中
				.showImageForEmptyUri(R.drawable.empty_photo) // 设置图片不存在或网址错误时候显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnFail(R.drawable.empty_photo)
				.cacheOnDisc(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				parentActivity).defaultDisplayImageOptions(options)
				.discCacheSize(50 * 1024 * 1024) 		// 50Mb
				.discCacheFileCount(100) 				// 缓存一百张图片
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3).memoryCache(new WeakMemoryCache())
				.writeDebugLogs()
				.build();// 开始构建
		// This configures the process-wide ImageLoader singleton that other screens share.
		ImageLoader.getInstance().init(config);
	}

	private void findView() {
		r_basedata_area1 = (RelativeLayout) mainView.findViewById(R.id.r_basedata_area1);
		i_basedata_image1 = (ImageView) mainView.findViewById(R.id.i_basedata_image1);
		t_basedata_text1 = (TextView) mainView.findViewById(R.id.t_basedata_text1);

		r_basedata_area2 = (RelativeLayout) mainView.findViewById(R.id.r_basedata_area2);
		i_basedata_image2 = (ImageView) mainView.findViewById(R.id.i_basedata_image2);
		t_basedata_text2 = (TextView) mainView.findViewById(R.id.t_basedata_text2);
		
		mTabPager = (StopScrollViewPager) mainView.findViewById(R.id.basedata_tabpager);


	}

	private void setClick() {
		// Tab 1 shows main_title with its text and hides main_title_but and main_add while still
		// recoloring and relabeling main_add. It highlights icon and label 1, hides Radio11, shows
		// Radio13 and moves to page 0. A missing id in the host layout makes findViewById return
		// null and the handler throw.
		r_basedata_area1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((TextView) parentActivity.findViewById(R.id.main_title))
						.setVisibility(View.VISIBLE); // 显示title
				((Button) parentActivity.findViewById(R.id.main_title_but))
						.setVisibility(View.GONE);
				((TextView) parentActivity.findViewById(R.id.main_title))
						.setText("日志批阅");
				((TextView) parentActivity.findViewById(R.id.main_add))
						.setVisibility(View.GONE);
				((TextView) parentActivity.findViewById(R.id.main_add))
						.setTextColor(getResources().getColor(R.color.addbutton1));
				((TextView) parentActivity.findViewById(R.id.main_add))
						.setText("写日志");
				
				
				i_basedata_image1.setBackgroundResource(R.drawable.bs_man_green);
				i_basedata_image2.setBackgroundResource(R.drawable.bs_project_white);
				t_basedata_text1.setTextColor(getActivity().getResources().getColor(R.color.green));
				t_basedata_text2.setTextColor(getActivity().getResources().getColor(R.color.defaultcolor));
				
				parentActivity.findViewById(R.id.Radio11).setVisibility(View.GONE);
				parentActivity.findViewById(R.id.Radio13).setVisibility(View.VISIBLE);
				mTabPager.setCurrentItem(0);

			}
		});
		// Tab 2 mirrors tab 1. It hides main_title after changing its text, keeps main_title_but
		// and main_add hidden, highlights icon and label 2, shows Radio11, hides Radio13 and moves
		// to page 1.
		r_basedata_area2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((TextView) parentActivity.findViewById(R.id.main_title))
						.setVisibility(View.GONE);
				((Button) parentActivity.findViewById(R.id.main_title_but))
						.setVisibility(View.GONE);
				((TextView) parentActivity.findViewById(R.id.main_title))
						.setText("最新日志");
				
				((TextView) parentActivity.findViewById(R.id.main_add))
						.setVisibility(View.GONE);
				((TextView) parentActivity.findViewById(R.id.main_add))
						.setTextColor(getResources().getColor(R.color.addbutton1));
				((TextView) parentActivity.findViewById(R.id.main_add))
						.setText("新增");
				i_basedata_image1.setBackgroundResource(R.drawable.bs_man_white);
				i_basedata_image2.setBackgroundResource(R.drawable.bs_project_green);
				t_basedata_text1.setTextColor(getActivity().getResources().getColor(R.color.defaultcolor));
				t_basedata_text2.setTextColor(getActivity().getResources().getColor(R.color.green));
				
				parentActivity.findViewById(R.id.Radio11).setVisibility(View.VISIBLE);
				parentActivity.findViewById(R.id.Radio13).setVisibility(View.GONE);
				mTabPager.setCurrentItem(1);
			}
		});
	}

	/**
	 * @Title: getView
	 * @Description: (跳转界面)
	 * @param id
	 * @param intent
	 * @return
	 */
	private View getView(String id, Intent intent) {
		// Starts or reuses the activity registered under id and returns the top-level view of its
		// window, which becomes one pager page.
		return manager.startActivity(id, intent).getDecorView();
	}

	/**
	 * @Title: setadapter
	 * @Description: (滚动适配器的配置)
	 */
	private void setadapter() {
		// The order of the adds fixes the page indices: FindNoteList2 is page 0 and FindNoteList
		// is page 1, matching setCurrentItem in the two tab handlers. The ids "A" and "B" must
		// differ so two separate activities are kept.
		final ArrayList<View> views = new ArrayList<View>();
		Intent intent1;
		// 日志批阅
		intent1 = new Intent(parentActivity, FindNoteList2.class);
		views.add(getView("A", intent1));
		// 最新日志
		intent1 = new Intent(parentActivity, FindNoteList.class);
		views.add(getView("B", intent1));

		// The pages are the prebuilt decor views. instantiateItem attaches the view at that
		// position and returns it as its own key, and isViewFromObject checks identity.
		// destroyItem only detaches the view, and the list keeps it.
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
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		};
		mTabPager.setAdapter(mPagerAdapter);

	}

}
