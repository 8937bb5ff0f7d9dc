package com.landetro.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView showing a number. The first time MagicScrollView reports that it is on screen, the
 * number counts up from 0 to its value.
 */
public class MagicTextView extends TextView {
	private static final int STEPS = 20;
	private static final int STEP_DELAY = 30;

	private int mValue;
	private int mLocHeight;
	private boolean mCounted = false;

	public MagicTextView(Context context) {
		super(context);
	}

	public MagicTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MagicTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setValue(int value) {
		mValue = value;
		setText(String.valueOf(value));
	}

	/** The view's top in window coordinates, used to tell when it is scrolled into sight. */
	public void setLocHeight(int locHeight) {
		mLocHeight = locHeight;
	}

	/** Called by MagicScrollView with its scroll position. */
	void onScrolled(int scrollY) {
		if (mCounted || mLocHeight - scrollY > getResources().getDisplayMetrics().heightPixels) {
			return;
		}
		mCounted = true;
		for (int i = 0; i <= STEPS; i++) {
			final int shown = (int) ((long) mValue * i / STEPS);
			postDelayed(new Runnable() {
				public void run() {
					setText(String.valueOf(shown));
				}
			}, i * STEP_DELAY);
		}
	}
}
