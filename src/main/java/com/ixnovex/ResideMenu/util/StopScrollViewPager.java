/*
 * Both touch hooks return false, so the pager neither takes touches from its pages nor reacts to
 * drags; pages change only when code calls setCurrentItem.
 */
package com.ixnovex.ResideMenu.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages change only through setCurrentItem, never by swiping.
 */
public class StopScrollViewPager extends ViewPager {

	public StopScrollViewPager(Context context) {
		super(context);
	}

	public StopScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returning false leaves every touch to the child views.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
