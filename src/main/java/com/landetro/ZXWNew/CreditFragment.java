/*
 * Shows four switchable pages inside the host activity, each page being the window of an activity
 * embedded through a LocalActivityManager. onCreateView builds a new manager, sets up the shared
 * ImageLoader, caches the child views, wires the four tab areas and then fills the pager. The
 * later steps need the fields set by the earlier ones. A tab click updates the host's title bar
 * views, highlights that tab's icon and label, and moves the pager to the page with the same
 * index. That index comes from the order in which setadapter adds the pages.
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

import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.activity.MainActivity2;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ixnovex.ResideMenu.util.StopScrollViewPager;

import java.util.ArrayList;

/**
 * Holds one manager and one set of view references per created view; every one of them is replaced
 * on the next onCreateView.
 */
public class CreditFragment extends Fragment {
	 private View mainView;
	private StopScrollViewPager mTabPager;
	private PagerAdapter mPagerAdapter;
	/**
	 * Runs the embedded activities whose decor views become the pager pages; getView cannot work
	 * until onCreateView has assigned it.
	 */
	private LocalActivityManager manager = null;
	private ImageView i_basedata_image1, i_basedata_image2, i_basedata_image3,
			i_basedata_image4;
	private TextView t_basedata_text1, t_basedata_text2, t_basedata_text3,
			t_basedata_text4;
	private RelativeLayout r_basedata_area1, r_basedata_area2,
			r_basedata_area3, r_basedata_area4;
	/**
	 * Click handlers search this activity, not mainView, for the title bar views main_title,
	 * main_add and Radio14.
	 */
	private MainFragmentActivity parentActivity = null;
	@Override
	  public View onCreateView(LayoutInflater inflater,
	      ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		mainView = inflater.inflate(R.layout.creditfragment, container,
				false);
		// The cast throws ClassCastException if the fragment is hosted by any other activity type.
		parentActivity = (MainFragmentActivity) getActivity();
		// The true argument is single mode, in which the manager keeps only one embedded activity
		// resumed at a time.
		manager = new LocalActivityManager(parentActivity, true);
		// Passes the saved state on so the embedded activities can restore from it.
		manager.dispatchCreate(savedInstanceState);
		initImageLoader();
		// findView must run before setClick and setadapter, because both read the fields it fills.
		findView();
		setClick();
		setadapter();
		return mainView;
	}
	@Override
	public void onDestroyView() {
		// A new manager is created for every view, so the embedded activities of this one end here.
		manager.dispatchDestroy(parentActivity.isFinishing());
		super.onDestroyView();
	}
	/**
	 * Images with no URI or that fail to load show empty_photo. RGB_565 uses 2 bytes per pixel
	 * instead of the 4 of ARGB_8888. The disc cache holds 50*1024*1024 = 52,428,800 bytes and at
	 * most 100 files, stored as JPEG at quality 75 and at most 480x800. Loading uses 3 threads,
	 * and a weak memory cache lets the VM reclaim bitmaps under pressure.
	 */
	private void initImageLoader() {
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
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
	/**
	 * All lookups search mainView, so an id missing from creditfragment leaves its field null, and
	 * the failure only shows up later when setClick or setadapter uses that field.
	 */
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

		i_basedata_image4 = (ImageView) mainView
				.findViewById(R.id.i_basedata_image4);
		t_basedata_text4 = (TextView) mainView
				.findViewById(R.id.t_basedata_text4);
		mTabPager = (StopScrollViewPager) mainView
				.findViewById(R.id.basedata_tabpager);

	}

	/**
	 * The four handlers follow one pattern: they set the title text, show or hide main_add and
	 * Radio14, turn the clicked tab's icon and label green and the others white or default, then
	 * select page 0 to 3 for areas 1 to 4.
	 */
	private void setClick() {

		r_basedata_area1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((TextView) parentActivity.findViewById(R.id.main_title))
						.setText("\u597d\u53cb\u65e5\u5fd7");
				((TextView) parentActivity.findViewById(R.id.main_add))
						.setVisibility(View.GONE);
				parentActivity.findViewById(R.id.Radio14).setVisibility(
						View.GONE);
				// Icons 3 and 4 share the findfriends drawables, so only their green and white
				// swap tells them apart.
				i_basedata_image1.setBackgroundResource(R.drawable.xmjg_green);
				i_basedata_image2.setBackgroundResource(R.drawable.bs_man_white);
				i_basedata_image3
						.setBackgroundResource(R.drawable.findfriends_white);
				i_basedata_image4
						.setBackgroundResource(R.drawable.findfriends_white);
				t_basedata_text1.setTextColor(getActivity().getResources()
						.getColor(R.color.green));
				t_basedata_text2.setTextColor(getActivity().getResources()
						.getColor(R.color.defaultcolor));
				t_basedata_text3.setTextColor(getActivity().getResources()
						.getColor(R.color.defaultcolor));
				t_basedata_text4.setTextColor(getActivity().getResources()
						.getColor(R.color.defaultcolor));
				// Page 0 is the FriendsNoteList view, the first one added in setadapter.
				mTabPager.setCurrentItem(0);
			}
		});
		r_basedata_area2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				((TextView) parentActivity.findViewById(R.id.main_title))
				.setText("\u6211\u7684\u597d\u53cb");
				((TextView) parentActivity.findViewById(R.id.main_add))
						.setVisibility(View.GONE);
				parentActivity.findViewById(R.id.Radio14).setVisibility(
						View.GONE);
				i_basedata_image1.setBackgroundResource(R.drawable.xmjg_white);
				i_basedata_image2.setBackgroundResource(R.drawable.bs_man_green);
				i_basedata_image3
						.setBackgroundResource(R.drawable.findfriends_white);
				i_basedata_image4
						.setBackgroundResource(R.drawable.findfriends_white);
				t_basedata_text1.setTextColor(getActivity().getResources()
						.getColor(R.color.defaultcolor));
				t_basedata_text2.setTextColor(getActivity().getResources()
						.getColor(R.color.green));
				t_basedata_text3.setTextColor(getActivity().getResources()
						.getColor(R.color.defaultcolor));
				t_basedata_text4.setTextColor(getActivity().getResources()
						.getColor(R.color.defaultcolor));
				mTabPager.setCurrentItem(1);
			}
		});
		// Only this tab makes main_add and Radio14 visible and sets the text and colour of
		// main_add. Every other tab hides both again, so leaving this page removes them.
		r_basedata_area3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				((TextView) parentActivity.findViewById(R.id.main_title))
						.setText("\u53d1\u73b0\u597d\u53cb");
				((TextView) parentActivity.findViewById(R.id.main_add))
						.setVisibility(View.VISIBLE);
				parentActivity.findViewById(R.id.Radio14).setVisibility(
						View.VISIBLE);
				((TextView) parentActivity.findViewById(R.id.main_add))
				.setText("\u641c\u7d22");
				((TextView) parentActivity.findViewById(R.id.main_add))
				.setTextColor(getActivity().getResources().getColor(R.color.addbutton5));
				i_basedata_image1.setBackgroundResource(R.drawable.xmjg_white);
				i_basedata_image2.setBackgroundResource(R.drawable.bs_man_white);
				i_basedata_image3
						.setBackgroundResource(R.drawable.findfriends_green);
				i_basedata_image4
						.setBackgroundResource(R.drawable.findfriends_white);
				t_basedata_text1.setTextColor(getActivity().getResources()
						.getColor(R.color.defaultcolor));
				t_basedata_text2.setTextColor(getActivity().getResources()
						.getColor(R.color.defaultcolor));
				t_basedata_text3.setTextColor(getActivity().getResources()
						.getColor(R.color.green));
				t_basedata_text4.setTextColor(getActivity().getResources()
						.getColor(R.color.defaultcolor));
				// Page 2 is the FindFriendsList view.
				mTabPager.setCurrentItem(2);
			}
		});
		r_basedata_area4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((TextView) parentActivity.findViewById(R.id.main_title))
				.setText("\u804a\u5929\u8bb0\u5f55");
				((TextView) parentActivity.findViewById(R.id.main_add))
						.setVisibility(View.GONE);
				parentActivity.findViewById(R.id.Radio14).setVisibility(
						View.GONE);
				i_basedata_image1.setBackgroundResource(R.drawable.xmjg_white);
				i_basedata_image2.setBackgroundResource(R.drawable.bs_man_white);
				i_basedata_image3
						.setBackgroundResource(R.drawable.findfriends_white);
				i_basedata_image4
						.setBackgroundResource(R.drawable.findfriends_green);
				t_basedata_text1.setTextColor(getActivity().getResources()
						.getColor(R.color.defaultcolor));
				t_basedata_text2.setTextColor(getActivity().getResources()
						.getColor(R.color.defaultcolor));
				t_basedata_text3.setTextColor(getActivity().getResources()
						.getColor(R.color.defaultcolor));
				t_basedata_text4.setTextColor(getActivity().getResources()
						.getColor(R.color.green));
				mTabPager.setCurrentItem(3);
			}
		});
	}

	/**
	 * This overloads Fragment.getView() with different parameters, so a call with no arguments
	 * still returns the fragment's root view. It starts the activity under the given key and
	 * returns the top-level view of that activity's window.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}


	/**
	 * Builds all four embedded activities at once. The order of views.add fixes the page indices
	 * that setClick passes to setCurrentItem.
	 */
	private void setadapter() {
		// Declared final so the anonymous adapter can capture it; the list is never changed after
		// the four adds.
		final ArrayList<View> views = new ArrayList<View>();
		Intent intent0 = new Intent(parentActivity, FriendsNoteList.class);
		views.add(getView("A", intent0));
		Intent intent1 = new Intent(parentActivity, MainActivity2.class);
		views.add(getView("B", intent1));
		Intent intent2 = new Intent(parentActivity, FindFriendsList.class);
		views.add(getView("C", intent2));
		Intent intent3 = new Intent(parentActivity, MainActivity.class);
		views.add(getView("D", intent3));

		mPagerAdapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Identity comparison works because instantiateItem returns the page view itself
				// as the key.
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			// The pager calls this when a page leaves its offscreen range. The view stays in the
			// list, so the same instance, and the activity behind it, is added again later.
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
		// Setting the adapter shows page 0 first, although no tab handler has run yet to set its
		// highlight.
		mTabPager.setAdapter(mPagerAdapter);
	}

}
