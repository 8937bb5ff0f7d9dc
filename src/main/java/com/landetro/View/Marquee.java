package com.landetro.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView that always reports focus, so its text keeps scrolling as a marquee.
 */
public class Marquee extends TextView {

	public Marquee(Context context) {
		super(context);
		init();
	}

	public Marquee(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Marquee(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
