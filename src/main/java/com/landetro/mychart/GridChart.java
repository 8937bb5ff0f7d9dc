/*
 * A bare View subclass with the code and XML-inflation constructors; it adds no drawing or touch
 * handling of its own.
 */
package com.landetro.mychart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 网格图表：触摸事件通知（ITouchEventNotify / ITouchEventResponse）传递的图表视图。
 */
public class GridChart extends View {

	public GridChart(Context context) {
		super(context);
	}

	public GridChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
