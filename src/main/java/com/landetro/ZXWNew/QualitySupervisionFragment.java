/*
 * Builds a two-page StopScrollViewPager whose pages are the decor views of MyLetterList and
 * MyGGList, both started in one LocalActivityManager. The static field lets other code call
 * changetosx and changetogg to switch pages. Those calls need onCreateView to have run first,
 * because mTabPager is only set there. Each time the view is created, the host activity's Radio12
 * view is also made visible.
 */
package com.landetro.ZXWNew;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnovex.ResideMenu.util.StopScrollViewPager;

import java.util.ArrayList;

/**
 * Messages: two pages, the letters (MyLetterList) and the notices (MyGGList), each the window of
 * an activity run inside a LocalActivityManager. The main screen's segment switches them through
 * the static fragment.
 */
public class QualitySupervisionFragment extends Fragment {
	/** The instance whose view was created last. */
	public static QualitySupervisionFragment fragment;
	private LocalActivityManager manager = null;
	private StopScrollViewPager mTabPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragment = this;
		getActivity().findViewById(R.id.Radio12).setVisibility(View.VISIBLE);
		manager = new LocalActivityManager(getActivity(), true);
		manager.dispatchCreate(savedInstanceState);
		// The adapter always hands out these same two views: pages are never rebuilt, only added
		// to the pager and removed from it.
		final ArrayList<View> views = new ArrayList<View>();
		views.add(manager.startActivity("sx", new Intent(getActivity(), MyLetterList.class)).getDecorView());
		views.add(manager.startActivity("gg", new Intent(getActivity(), MyGGList.class)).getDecorView());
		mTabPager = new StopScrollViewPager(getActivity());
		mTabPager.setAdapter(new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Each page object is the view itself, because instantiateItem returns the view.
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
		});
		return mTabPager;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (manager != null) {
			// The embedded activities are finished only when the host activity is finishing.
			manager.dispatchDestroy(getActivity().isFinishing());
		}
	}

	/** Shows the letters. */
	public void changetosx() {
		mTabPager.setCurrentItem(0);
	}

	/** Shows the notices. */
	public void changetogg() {
		mTabPager.setCurrentItem(1);
	}
}
