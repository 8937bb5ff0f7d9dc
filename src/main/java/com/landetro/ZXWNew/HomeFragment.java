/*
 * Hosts four activities as pages of a StopScrollViewPager inside a fragment, with four tab areas
 * that highlight themselves and switch the page. onCreateView creates a LocalActivityManager,
 * configures the shared image loader, finds the views and wires the tab clicks. It then starts the
 * four activities and passes their window decor views to a PagerAdapter. The resume, pause and
 * destroy callbacks are forwarded to the manager so the embedded activities follow the fragment's
 * lifecycle.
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

public class HomeFragment extends Fragment {
	/**
	 * @Fields manager :Activity管理
	 */ 
	private LocalActivityManager manager = null;

	/**
	 * @Fields parentActivity :父Activity
	 */ 
	private MainFragmentActivity parentActivity = null;

	
	/**
	 * The root view inflated in onCreateView. findView searches inside it, so it must be assigned
	 * first.
	 */
	private View mainView;
	
	/**
	 * @Fields 图标
	 */ 
	private ImageView i_basedata_image1,i_basedata_image2,i_basedata_image3,i_basedata_image4;
	/**
	 * @Fields 图标文字
	 */ 
	private TextView t_basedata_text1,t_basedata_text2,t_basedata_text3,t_basedata_text4;
	/**
	 * @Fields 图片框
	 */ 
	private RelativeLayout r_basedata_area1,r_basedata_area2,r_basedata_area3,r_basedata_area4;
	/**
	 * @Fields mTabPager:滚动frame
	 */ 
	private StopScrollViewPager mTabPager;
	/**
	 * @Fields mPagerAdapter:滚动适配器
	 */ 
	private PagerAdapter mPagerAdapter;
	

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.findnotefragment, container, false);
		parentActivity=(MainFragmentActivity)getActivity();
		// With singleMode set to true, the manager keeps only one embedded activity resumed at a
		// time. dispatchCreate must run before setadapter calls startActivity, and it passes the
		// saved state on to the embedded activities.
		manager = new LocalActivityManager(parentActivity, true);
		manager.dispatchCreate(savedInstanceState);
		initImageLoader();//相册初始化准备工作
		findView();
		setClick();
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
		// The finishing flag tells the manager whether the host is going away for good or only
		// pausing, and the embedded activities are paused to match.
		manager.dispatchPause(getActivity().isFinishing());
	}

	@Override
	public void onDestroyView() {
		// Finishes every embedded activity before the view is torn down. A later onCreateView
		// starts again with a fresh manager.
		manager.dispatchDestroy(true);
		super.onDestroyView();
	}
	
	
	/**
	 * @Title: initImageLoader
	 * @Description: (相册初始化准备工作)
	 */
	private void initImageLoader() {
		// RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, which halves
		// decoded bitmap memory. Images are cached both in memory and on disc. empty_photo is
		// shown both for an empty URI and after a failed load.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true) // 设置图片是否缓存在内存中
				.showImageForEmptyUri(R.drawable.empty_photo) // 设置图片不存在或网址错误时候显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnFail(R.drawable.empty_photo)
				.cacheOnDisc(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(parentActivity)
				.defaultDisplayImageOptions(options)
				.discCacheSize(50 * 1024 * 1024) // 50Mb
				.discCacheFileCount(100) // 缓存一百张图片
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3).memoryCache(new WeakMemoryCache())
				.writeDebugLogs()
				.build();// 开始构建
		// ImageLoader is a process-wide singleton, so this configuration is the default for every
		// image request in the app, not just this fragment's.
		ImageLoader.getInstance().init(config);
	}
	
	
	private void findView(){
		mTabPager=(StopScrollViewPager)mainView.findViewById(R.id.basedata_tabpager);
		
		r_basedata_area1=(RelativeLayout)mainView.findViewById(R.id.r_basedata_area1);
		i_basedata_image1=(ImageView)mainView.findViewById(R.id.i_basedata_image1);
		t_basedata_text1=(TextView)mainView.findViewById(R.id.t_basedata_text1);
		
		r_basedata_area2=(RelativeLayout)mainView.findViewById(R.id.r_basedata_area2);
		i_basedata_image2=(ImageView)mainView.findViewById(R.id.i_basedata_image2);
		t_basedata_text2=(TextView)mainView.findViewById(R.id.t_basedata_text2);
		
		r_basedata_area3=(RelativeLayout)mainView.findViewById(R.id.r_basedata_area3);
		i_basedata_image3=(ImageView)mainView.findViewById(R.id.i_basedata_image3);
		t_basedata_text3=(TextView)mainView.findViewById(R.id.t_basedata_text3);
		
		r_basedata_area4=(RelativeLayout)mainView.findViewById(R.id.r_basedata_area4);
		i_basedata_image4=(ImageView)mainView.findViewById(R.id.i_basedata_image4);
		t_basedata_text4=(TextView)mainView.findViewById(R.id.t_basedata_text4);

	}
	
	
	/**
	 * All four handlers follow one pattern. The tapped area's icon gets its green drawable and its
	 * label the green color, the other three go back to white icons and defaultcolor, and then the
	 * pager moves to that tab's index (area1 to 0 through area4 to 3). Adding or reordering a tab
	 * means editing every handler.
	 */
	private void setClick(){
		r_basedata_area1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				i_basedata_image1.setBackgroundResource(R.drawable.bs_project_green);
				i_basedata_image2.setBackgroundResource(R.drawable.bs_corp_white);
				i_basedata_image3.setBackgroundResource(R.drawable.xmjg_white);
				i_basedata_image4.setBackgroundResource(R.drawable.bs_man_white);
				t_basedata_text1.setTextColor(getResources().getColor(R.color.green));
				t_basedata_text2.setTextColor(getResources().getColor(R.color.defaultcolor));
				t_basedata_text3.setTextColor(getResources().getColor(R.color.defaultcolor));
				t_basedata_text4.setTextColor(getResources().getColor(R.color.defaultcolor));
				mTabPager.setCurrentItem(0);
				
			}
		});
		r_basedata_area2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				i_basedata_image1.setBackgroundResource(R.drawable.bs_project_white);
				i_basedata_image2.setBackgroundResource(R.drawable.bs_corp_green);
				i_basedata_image3.setBackgroundResource(R.drawable.xmjg_white);
				i_basedata_image4.setBackgroundResource(R.drawable.bs_man_white);
				t_basedata_text1.setTextColor(getResources().getColor(R.color.defaultcolor));
				t_basedata_text2.setTextColor(getResources().getColor(R.color.green));
				t_basedata_text3.setTextColor(getResources().getColor(R.color.defaultcolor));
				t_basedata_text4.setTextColor(getResources().getColor(R.color.defaultcolor));
				mTabPager.setCurrentItem(1);
				
			}
		});
		r_basedata_area3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				i_basedata_image1.setBackgroundResource(R.drawable.bs_project_white);
				i_basedata_image2.setBackgroundResource(R.drawable.bs_corp_white);
				i_basedata_image3.setBackgroundResource(R.drawable.xmjg_green);
				i_basedata_image4.setBackgroundResource(R.drawable.bs_man_white);
				t_basedata_text1.setTextColor(getResources().getColor(R.color.defaultcolor));
				t_basedata_text2.setTextColor(getResources().getColor(R.color.defaultcolor));
				t_basedata_text3.setTextColor(getResources().getColor(R.color.green));
				t_basedata_text4.setTextColor(getResources().getColor(R.color.defaultcolor));
				mTabPager.setCurrentItem(2);
			}
		});
		r_basedata_area4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				i_basedata_image1.setBackgroundResource(R.drawable.bs_project_white);
				i_basedata_image2.setBackgroundResource(R.drawable.bs_corp_white);
				i_basedata_image3.setBackgroundResource(R.drawable.xmjg_white);
				i_basedata_image4.setBackgroundResource(R.drawable.bs_man_green);
				t_basedata_text1.setTextColor(getResources().getColor(R.color.defaultcolor));
				t_basedata_text2.setTextColor(getResources().getColor(R.color.defaultcolor));
				t_basedata_text3.setTextColor(getResources().getColor(R.color.defaultcolor));
				t_basedata_text4.setTextColor(getResources().getColor(R.color.green));
				mTabPager.setCurrentItem(3);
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
		// LocalActivityManager.startActivity starts or reuses the activity registered under id and
		// returns its Window. The window's decor view is the top-level view, which is used
		// directly as a pager page.
		return manager.startActivity(id, intent).getDecorView();
	}
	

	
	/**
	 * @Title: setadapter
	 * @Description: (滚动适配器的配置)
	 */
	private void setadapter(){
		// The order of the adds fixes the page indices: FindNoteList is 0, FindNoteList_god is 1,
		// FindNoteList_Class is 2 and FindNoteList_School is 3, matching the setCurrentItem calls
		// in setClick. The ids "A" to "D" must differ so the manager keeps four separate
		// activities.
		final ArrayList<View> views = new ArrayList<View>();
		Intent intent1;
		// 班学生
			intent1 =new Intent(parentActivity, FindNoteList.class);
			views.add(getView("A", intent1));
		// 德合
			intent1 =new Intent(parentActivity, FindNoteList_god.class);
			views.add(getView("B", intent1));
		// 班评估
			intent1 =new Intent(parentActivity, FindNoteList_Class.class);
			views.add(getView("C", intent1));
		// 校评估
			intent1 =new Intent(parentActivity, FindNoteList_School.class);
			views.add(getView("D", intent1));


		// The pages are prebuilt views. instantiateItem attaches the view at that position and
		// returns the view itself as its key, and isViewFromObject compares by identity.
		// destroyItem only detaches the view, and the list keeps it for reuse.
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
