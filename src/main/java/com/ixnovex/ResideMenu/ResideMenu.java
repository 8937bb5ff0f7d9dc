package com.ixnovex.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The side menu: it takes the activity's content into itself, with a background picture and the
 * menu items beneath. Opening it shrinks the content and moves it aside so the items show.
 */
public class ResideMenu extends FrameLayout {

	public interface OnMenuListener {
		void openMenu();

		void closeMenu();
	}

	private ImageView background;
	private ScrollView menuScroll;
	private LinearLayout menuItems;
	private View content;
	private float scaleValue = 0.5f;
	private boolean opened;
	private OnMenuListener menuListener;

	public ResideMenu(Context context) {
		super(context);
		background = new ImageView(context);
		background.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		menuScroll = new ScrollView(context);
		menuItems = new LinearLayout(context);
		menuItems.setOrientation(LinearLayout.VERTICAL);
		menuScroll.addView(menuItems);
		menuScroll.setVisibility(View.GONE);
		addView(menuScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Moves the activity's layout into the menu and puts the menu in its place. */
	public void attachToActivity(Activity activity) {
		ViewGroup frame = (ViewGroup) activity.findViewById(android.R.id.content);
		content = frame.getChildAt(0);
		frame.removeView(content);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		frame.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenuListener(OnMenuListener menuListener) {
		this.menuListener = menuListener;
	}

	public void setScaleValue(float scaleValue) {
		this.scaleValue = scaleValue;
	}

	public void setBackground(int imageResource) {
		background.setImageResource(imageResource);
	}

	/** Items all go in one column; the side is not used. */
	public void addMenuItem(ResideMenuItem item, int direction) {
		menuItems.addView(item);
	}

	public void openMenu(int direction) {
		opened = true;
		menuScroll.setVisibility(View.VISIBLE);
		content.setPivotX(0);
		content.setPivotY(getHeight() / 2);
		content.setScaleX(scaleValue);
		content.setScaleY(scaleValue);
		content.setTranslationX(getWidth() * 0.6f);
		if (menuListener != null) {
			menuListener.openMenu();
		}
	}

	public void closeMenu() {
		if (!opened) {
			return;
		}
		opened = false;
		menuScroll.setVisibility(View.GONE);
		content.setScaleX(1);
		content.setScaleY(1);
		content.setTranslationX(0);
		if (menuListener != null) {
			menuListener.closeMenu();
		}
	}

	/** The caller adds no views to ignore, so there is none to drop. */
	public void clearIgnoredViewList() {
	}

	/** While open, a touch on the shrunken content closes the menu instead of reaching it. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (opened && ev.getX() >= content.getTranslationX()) {
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				closeMenu();
			}
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
