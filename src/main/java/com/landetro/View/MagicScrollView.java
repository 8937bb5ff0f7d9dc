/*
 * Forwards each scroll change to every MagicTextView registered with AddListener, in the order
 * they were added. The views use the vertical offset to decide when to start counting.
 */
package com.landetro.View;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells the MagicTextViews added to it where it has scrolled.
 */
public class MagicScrollView extends ScrollView {
	private List<MagicTextView> mListeners = new ArrayList<MagicTextView>();

	public MagicScrollView(Context context) {
		super(context);
	}

	public MagicScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MagicScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void AddListener(MagicTextView listener) {
		mListeners.add(listener);
	}

	/**
	 * Only scrollY reaches the listeners.
	 */
	public void sendScroll(int scrollX, int scrollY) {
		for (MagicTextView listener : mListeners) {
			listener.onScrolled(scrollY);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The ScrollView's own handling runs first, then the listeners hear of it.
		super.onScrollChanged(l, t, oldl, oldt);
		sendScroll(l, t);
	}
}
