/*
 * Shows four child activities as pages of a pager, switched by four clickable tab areas. onCreate
 * reads ID and CorpCode from the launching intent, binds the views, wires the tab clicks and then
 * builds the pages. Each page is the window decor view of a child activity started through a
 * LocalActivityManager with the same two extras. A tab click turns its icon and label green,
 * resets the other three, and moves the pager to that tab's index 0 to 3. The manager is created
 * and dispatched in onCreate and destroyed in onDestroy, so the children follow this activity's
 * lifecycle.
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

public class BaseData_EnterpriseList_Show extends Activity {
	/**
	 * Clickable tab containers, one per page; their listeners in setClick change the highlights
	 * and the page.
	 */
	private RelativeLayout r_basedata_area1, r_basedata_area2,
			r_basedata_area3, r_basedata_area4;
	private ImageView i_basedata_image1, i_basedata_image2, i_basedata_image3,
			i_basedata_image4;
	private TextView t_basedata_text1, t_basedata_text2, t_basedata_text3,
			t_basedata_text4;
	/**
	 * Built in setadapter over a fixed list of four prebuilt pages.
	 */
	private PagerAdapter mPagerAdapter;// viewPage的适配器
	private StopScrollViewPager mTabPager;// 滚动式的viewPage
	/**
	 * Owns the embedded child activities whose windows become pager pages; it must exist before
	 * setadapter calls getView.
	 */
	private LocalActivityManager manager = null;
	Context context = null;
	/**
	 * Defaults to 0 when the intent has no "ID" extra; CorpCode is null when absent. Both are
	 * forwarded unchanged to every child.
	 */
	private int ID;
	private String CorpCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basedata_enterpriselist_show);
		context=this;
		// 初始化视图
		manager = new LocalActivityManager(this, true);
		// Hands the saved state to the manager before any child is started; the true flag in the
		// constructor puts it in single mode, where only one embedded activity is kept resumed at
		// a time.
		manager.dispatchCreate(savedInstanceState);
		// Read before setadapter, because each child intent copies these values when it is built.
		ID = getIntent().getIntExtra("ID", 0);
		CorpCode = getIntent().getStringExtra("CorpCode");

		// Order matters: setClick and setadapter dereference the fields that findView fills, and
		// setadapter needs mTabPager.
		findView();// 绑定控件
		setClick();// 绑定点击事件
		setadapter();// viewPage的操作
	}

	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75,
						null)
				.threadPoolSize(3).memoryCache(new WeakMemoryCache())
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	private void findView() {
		r_basedata_area1 = (RelativeLayout) this
				.findViewById(R.id.r_basedata_area1);
		i_basedata_image1 = (ImageView) this
				.findViewById(R.id.i_basedata_image1);
		t_basedata_text1 = (TextView) this.findViewById(R.id.t_basedata_text1);
		r_basedata_area2 = (RelativeLayout) this
				.findViewById(R.id.r_basedata_area2);
		i_basedata_image2 = (ImageView) this
				.findViewById(R.id.i_basedata_image2);
		t_basedata_text2 = (TextView) this.findViewById(R.id.t_basedata_text2);
		r_basedata_area3 = (RelativeLayout) this
				.findViewById(R.id.r_basedata_area3);
		i_basedata_image3 = (ImageView) this
				.findViewById(R.id.i_basedata_image3);
		t_basedata_text3 = (TextView) this.findViewById(R.id.t_basedata_text3);
		r_basedata_area4 = (RelativeLayout) this
				.findViewById(R.id.r_basedata_area4);
		i_basedata_image4 = (ImageView) this
				.findViewById(R.id.i_basedata_image4);
		t_basedata_text4 = (TextView) this.findViewById(R.id.t_basedata_text4);

		mTabPager = (StopScrollViewPager) this
				.findViewById(R.id.basedata_tabpager);

	}

	private void setClick() {
		// All four listeners follow one pattern: the chosen tab gets a green icon and green text,
		// the rest get white icons and defaultcolor text, then the pager jumps to the tab's index.
		// Example: tapping area 3 makes image 3 and text 3 green and shows page 2.
		r_basedata_area1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				i_basedata_image1.setBackgroundResource(R.drawable.bs_project_green);
				i_basedata_image2
						.setBackgroundResource(R.drawable.qualification_white);
				i_basedata_image3
						.setBackgroundResource(R.drawable.registrationpersonner_white);
				i_basedata_image4
						.setBackgroundResource(R.drawable.constructionproject_white);
				t_basedata_text1.setTextColor(context.getResources().getColor(
						R.color.green));
				t_basedata_text2.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				t_basedata_text3.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				t_basedata_text4.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				// Index 0 is the first view added in setadapter, the basic-info child.
				mTabPager.setCurrentItem(0);
			}
		});
		r_basedata_area2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				i_basedata_image1
						.setBackgroundResource(R.drawable.bs_project_white);
				i_basedata_image2
						.setBackgroundResource(R.drawable.qualification_green);
				i_basedata_image3
						.setBackgroundResource(R.drawable.registrationpersonner_white);
				i_basedata_image4
						.setBackgroundResource(R.drawable.constructionproject_white);

				t_basedata_text1.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				t_basedata_text2.setTextColor(context.getResources().getColor(
						R.color.green));
				t_basedata_text3.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				t_basedata_text4.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				// Index 1 is the qualification child's page.
				mTabPager.setCurrentItem(1);
			}
		});
		r_basedata_area3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				i_basedata_image1
						.setBackgroundResource(R.drawable.bs_project_white);
				i_basedata_image2
						.setBackgroundResource(R.drawable.qualification_white);
				i_basedata_image3
						.setBackgroundResource(R.drawable.registrationpersonner_green);
				i_basedata_image4
						.setBackgroundResource(R.drawable.constructionproject_white);
				t_basedata_text1.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				t_basedata_text2.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				t_basedata_text3.setTextColor(context.getResources().getColor(
						R.color.green));
				t_basedata_text4.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				// Index 2 is the registration-personnel child's page.
				mTabPager.setCurrentItem(2);
			}
		});
		r_basedata_area4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				i_basedata_image1
						.setBackgroundResource(R.drawable.bs_project_white);
				i_basedata_image2
						.setBackgroundResource(R.drawable.qualification_white);
				i_basedata_image3
						.setBackgroundResource(R.drawable.registrationpersonner_white);
				i_basedata_image4
						.setBackgroundResource(R.drawable.constructionproject_green);
				t_basedata_text1.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				t_basedata_text2.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				t_basedata_text3.setTextColor(context.getResources().getColor(
						R.color.defaultcolor));
				t_basedata_text4.setTextColor(context.getResources().getColor(
						R.color.green));
				// Index 3 is the construction-project child's page.
				mTabPager.setCurrentItem(3);
			}
		});
	}

	/**
	 * Content:从当前类取View Params:id 当前类的名字 intent 要启动的Intent
	 */
	private View getView(String id, Intent intent) {
		// Starts the child activity under the given id in the manager and returns its window's
		// decor view, which is then used directly as a pager page.
		return manager.startActivity(id, intent).getDecorView();
	}

	private void setadapter() {
		// Final so the anonymous adapter can read it; the order of the adds fixes the page
		// positions 0 to 3 that the tab listeners rely on.
		final ArrayList<View> views = new ArrayList<View>();
		Intent i1 = new Intent(context,
				BaseData_EnterpriseList_Show_BasicInfo.class);
		i1.putExtra("ID", ID);
		i1.putExtra("CorpCode", CorpCode);
		// The ids "A" to "D" keep the four children apart inside the manager.
		views.add(getView("A", i1));
		Intent i2 = new Intent(context,
				BaseData_EnterpriseList_Show_Qualification.class);
		i2.putExtra("ID", ID);
		i2.putExtra("CorpCode", CorpCode);
		views.add(getView("B", i2));
		Intent i3 = new Intent(context,
				BaseData_EnterpriseList_Show_RegistrationPersonnel.class);
		i3.putExtra("ID", ID);
		i3.putExtra("CorpCode", CorpCode);
		views.add(getView("C", i3));
		Intent i4 = new Intent(context,
				BaseData_EnterpriseList_Show_ConstructionProject.class);
		i4.putExtra("ID", ID);
		i4.putExtra("CorpCode", CorpCode);
		views.add(getView("D", i4));
		// The pages are created once up front; the adapter only attaches and detaches these same
		// view objects and never rebuilds them.
		mPagerAdapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Identity check works because instantiateItem returns the page view itself as its
				// key.
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				// Always 4, the number of views added above.
				return views.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				// The view doubles as the key object that isViewFromObject compares against.
				return views.get(position);
			}
		};
		mTabPager.setAdapter(mPagerAdapter);

	}

	@Override
	protected void onDestroy() {
		// Destroys the embedded children before the parent's own teardown; isFinishing tells them
		// whether this is a final finish or a destroy for another reason.
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}
}
