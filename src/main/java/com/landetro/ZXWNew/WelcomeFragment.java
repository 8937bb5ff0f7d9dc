/*
 * Starts every activity class in pages inside one LocalActivityManager when created, and shows
 * their windows as ViewPager pages in array order. All pages are created up front, and the adapter
 * only attaches and detaches the ready views. A subclass changes the pages by reassigning the
 * array in an instance initializer, which runs before onCreate.
 */
package com.landetro.ZXWNew;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * Welcome pages after a tutor's log-in: the score page (Ranking), the window of that activity run
 * inside a LocalActivityManager. Its button goes on to the main screen.
 */
public class WelcomeFragment extends Activity {
	private LocalActivityManager manager = null;
	/** The pages, in order. */
	protected Class<?>[] pages = { Ranking.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcomefragment);
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		final ArrayList<View> views = new ArrayList<View>();
		for (int i = 0; i < pages.length; i++) {
			// Each embedded activity is keyed by its class's simple name.
			views.add(manager.startActivity(pages[i].getSimpleName(), new Intent(this, pages[i])).getDecorView());
		}
		ViewPager pager = (ViewPager) findViewById(R.id.welcome_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the view itself, so the page key and the view are the
				// same object.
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
	}

	@Override
	protected void onDestroy() {
		// isFinishing tells the manager whether the embedded activities are finishing too.
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}
}
