/*
 * Hosts three list screens (projects, enterprises and people) as pages of a pager by starting each
 * as an embedded activity through a LocalActivityManager and using its window's decor view as the
 * page. Three tab areas each select one page and restyle the icons, labels and the parent
 * activity's title and action text, and a fourth tab opens a map screen instead. onCreateView must
 * build things in this order: manager, image loader, view lookups, listeners and then the adapter.
 * onDestroyView destroys the embedded activities.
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

public class BaseDataFragment extends Fragment {

	private View mainView;
	/**
	 * Created anew in each onCreateView and set back to null in onDestroyView, so it exists only
	 * while the view does.
	 */
	private LocalActivityManager manager = null;
	/**
	 * Must be a MainFragmentActivity or the cast in onCreateView throws; the title and action
	 * views the tabs update belong to this activity, not to mainView.
	 */
	private MainFragmentActivity parentActivity = null;
	private PagerAdapter mPagerAdapter;
	private StopScrollViewPager mTabPager;
	private RelativeLayout r_basedata_area1;
	private ImageView i_basedata_image1;
	private TextView t_basedata_text1;
	private RelativeLayout r_basedata_area2;
	private ImageView i_basedata_image2;
	private TextView t_basedata_text2;
	private RelativeLayout r_basedata_area3;
	private ImageView i_basedata_image3;
	private TextView t_basedata_text3;
	private RelativeLayout r_basedata_area4;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.basedata_fragment, container,
				false);
		parentActivity = (MainFragmentActivity) getActivity();
		// The true argument puts the manager in single mode, so only one embedded activity is
		// resumed at a time.
		manager = new LocalActivityManager(parentActivity, true);
		// Must run before setadapter starts the embedded activities; it also passes saved state on
		// so they can restore.
		manager.dispatchCreate(savedInstanceState);

		initImageLoader();
		// findView has to run before setClick and setadapter because both use the fields it fills.
		findView();
		setClick();
		setadapter();
		// The initial action label uses the same colour as the first tab's handler, matching page
		// 0, which the pager shows first.
		TextView title = (TextView) parentActivity.findViewById(R.id.main_add);
		title.setTextColor(getResources().getColor(R.color.addbutton5));
		title.setText("查询");
		return mainView;
	}

	@Override
	public void onDestroyView() {
		if (manager != null) {
			// The true argument means finishing, so all three embedded activities are destroyed;
			// clearing the field makes a repeat call skip this.
			manager.dispatchDestroy(true);
			manager = null;
		}
		super.onDestroyView();
	}

	private void initImageLoader() {
		// Null or empty URIs and failed loads both show empty_photo; RGB_565 stores 2 bytes per
		// pixel instead of 4, halving bitmap memory.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				parentActivity).defaultDisplayImageOptions(options)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3).memoryCache(new WeakMemoryCache())
				.writeDebugLogs().build();
		// Configures the library-wide ImageLoader singleton, so these settings apply to every
		// screen that uses it, including the embedded lists.
		ImageLoader.getInstance().init(config);
	}

	private void findView() {
		r_basedata_area1 = (RelativeLayout) mainView
				.findViewById(R.id.r_basedata_area1);
		i_basedata_image1 = (ImageView) mainView
				.findViewById(R.id.i_basedata_image1);
		t_basedata_text1 = (TextView) mainView
				.findViewById(R.id.t_basedata_text1);
		r_basedata_area2 = (RelativeLayout) mainView
				.findViewById(R.id.r_basedata_area2);
		i_basedata_image2 = (ImageView) mainView
				.findViewById(R.id.i_basedata_image2);
		t_basedata_text2 = (TextView) mainView
				.findViewById(R.id.t_basedata_text2);
		r_basedata_area3 = (RelativeLayout) mainView
				.findViewById(R.id.r_basedata_area3);
		i_basedata_image3 = (ImageView) mainView
				.findViewById(R.id.i_basedata_image3);
		t_basedata_text3 = (TextView) mainView
				.findViewById(R.id.t_basedata_text3);
		r_basedata_area4 = (RelativeLayout) mainView
				.findViewById(R.id.r_basedata_area4);
		mTabPager = (StopScrollViewPager) mainView
				.findViewById(R.id.basedata_tabpager);
	}

	private void setClick() {
		// All three tab handlers do the same work and differ only in title text, action colour,
		// which icon and label turn green, and the page index.
		r_basedata_area1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView title = (TextView) parentActivity.findViewById(R.id.main_title);
				title.setText("项目信息");
				TextView add = (TextView) parentActivity.findViewById(R.id.main_add);
				add.setVisibility(View.VISIBLE);
				add.setText("查询");
				add.setTextColor(getResources().getColor(R.color.addbutton5));

				i_basedata_image1.setBackgroundResource(R.drawable.bs_project_green);
				i_basedata_image2.setBackgroundResource(R.drawable.bs_corp_white);
				i_basedata_image3.setBackgroundResource(R.drawable.bs_man_white);
				t_basedata_text1.setTextColor(getActivity().getResources().getColor(R.color.green));
				t_basedata_text2.setTextColor(getActivity().getResources().getColor(R.color.defaultcolor));
				t_basedata_text3.setTextColor(getActivity().getResources().getColor(R.color.defaultcolor));
				// Indices must follow the order in which setadapter adds the pages: 0 for
				// projects, 1 for enterprises and 2 for people.
				mTabPager.setCurrentItem(0);
			}
		});

		r_basedata_area2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView title = (TextView) parentActivity.findViewById(R.id.main_title);
				title.setText("企业信息");
				TextView add = (TextView) parentActivity.findViewById(R.id.main_add);
				add.setVisibility(View.VISIBLE);
				add.setText("查询");
				add.setTextColor(getResources().getColor(R.color.addbutton6));

				i_basedata_image1.setBackgroundResource(R.drawable.bs_project_white);
				i_basedata_image2.setBackgroundResource(R.drawable.bs_corp_green);
				i_basedata_image3.setBackgroundResource(R.drawable.bs_man_white);
				t_basedata_text1.setTextColor(getActivity().getResources().getColor(R.color.defaultcolor));
				t_basedata_text2.setTextColor(getActivity().getResources().getColor(R.color.green));
				t_basedata_text3.setTextColor(getActivity().getResources().getColor(R.color.defaultcolor));
				mTabPager.setCurrentItem(1);
			}
		});

		r_basedata_area3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView title = (TextView) parentActivity.findViewById(R.id.main_title);
				title.setText("人员信息");
				TextView add = (TextView) parentActivity.findViewById(R.id.main_add);
				add.setVisibility(View.VISIBLE);
				add.setText("查询");
				add.setTextColor(getResources().getColor(R.color.addbutton7));
				
				i_basedata_image1.setBackgroundResource(R.drawable.bs_project_white);
				i_basedata_image2.setBackgroundResource(R.drawable.bs_corp_white);
				i_basedata_image3.setBackgroundResource(R.drawable.bs_man_green);
				t_basedata_text1.setTextColor(getActivity().getResources().getColor(R.color.defaultcolor));
				t_basedata_text2.setTextColor(getActivity().getResources().getColor(R.color.defaultcolor));
				t_basedata_text3.setTextColor(getActivity().getResources().getColor(R.color.green));
				mTabPager.setCurrentItem(2);
			}
		});
		
		// This tab leaves the pager and highlights alone and starts the map screen with the extra
		// state set to "N".
		r_basedata_area4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(parentActivity, BaseData_ProjectsList_Map.class);
				intent.putExtra("state", "N");
				startActivity(intent);
			}
		});
	}

	// 以ID区分
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}

	// 初始化各个Activity
	private void setadapter() {
		// Built once per view creation; the adapter closes over this list, so pages are never
		// recreated while the view lives.
		final ArrayList<View> views = new ArrayList<View>();

		Intent project = new Intent(parentActivity, BaseData_ProjectsList.class);
		views.add(getView("A", project));
		Intent company = new Intent(parentActivity,
				BaseData_EnterpriseList.class);
		views.add(getView("B", company));
		Intent user = new Intent(parentActivity, BaseData_UserInfo.class);
		views.add(getView("C", user));

		mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Each page object is the view itself, so identity comparison is enough.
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

		// Set only after all three views exist, so the pager sees a count of 3 from the start.
		mTabPager.setAdapter(mPagerAdapter);
	}
}
