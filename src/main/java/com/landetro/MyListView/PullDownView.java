/*
 * Stacks three children top to bottom: a header text hidden until a pull, the ListView taking the
 * remaining height, and a footer text. dispatchTouchEvent sees every gesture before the list does,
 * showing the header while a pull from the top grows and calling onRefresh when it is released at
 * least 60 dp down; the list still receives all events. Loading more comes from the scroll
 * listener or the footer click, both through fetchMore. mRefreshing and mLoadingMore block new
 * requests until the owner calls notifyDidLoad, notifyDidRefresh or notifyDidMore.
 */
package com.landetro.MyListView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-down header. Pulling down from the top of the list and letting go
 * calls onRefresh; scrolling to the last item calls onMore when auto fetch is on, and when it is
 * off a "更多" footer below the list calls onMore when tapped.
 */
public class PullDownView extends LinearLayout {

	public interface OnPullDownListener {
		void onRefresh();

		void onMore();
	}

	/**
	 * Pull needed to trigger a refresh; turned into pixels once in init.
	 */
	private static final int PULL_DISTANCE_DP = 60;

	private TextView mHeader;
	private TextView mFooter;
	private ListView mListView;
	private OnPullDownListener mListener;
	private boolean mAutoFetchMore = false;
	/**
	 * How many items from the end count as the end; with 1, only showing the last item triggers a
	 * fetch.
	 */
	private int mAutoFetchIndex = 1;
	/**
	 * Set when onRefresh is called and cleared only by notifyDidLoad or notifyDidRefresh; while
	 * set, no pull starts and no fetch runs.
	 */
	private boolean mRefreshing = false;
	/**
	 * Cleared only by notifyDidLoad or notifyDidMore, so the owner must call one of them after
	 * each onMore or no further onMore is sent.
	 */
	private boolean mLoadingMore = false;
	/**
	 * True from a down on a list at its top until the matching up or cancel.
	 */
	private boolean mPulling = false;
	private float mDownY;
	private int mPullDistance;

	public PullDownView(Context context) {
		super(context);
		init(context);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		// For example, 60 dp at density 1.5 is 90 pixels.
		mPullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);

		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setPadding(0, 10, 0, 10);
		mHeader.setVisibility(View.GONE);
		addView(mHeader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mListView = new ListView(context);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Checked only when scrolling stops, so one fling gives at most one fetch; with 20
				// items and index 3, the last visible position must be 17 or more.
				if (scrollState == SCROLL_STATE_IDLE && mAutoFetchMore && view.getCount() > 0
						&& view.getLastVisiblePosition() >= view.getCount() - mAutoFetchIndex) {
					fetchMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		// Zero height with weight 1 gives the list all space the header and footer leave.
		addView(mListView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, 10, 0, 10);
		mFooter.setText("更多");
		mFooter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fetchMore();
			}
		});
		addView(mFooter, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		mListener = listener;
	}

	public ListView getListView() {
		return mListView;
	}

	/**
	 * When enable is true, onMore is called once the list is scrolled so that one of its last
	 * index items is shown; else the footer is shown.
	 */
	public void enableAutoFetchMore(boolean enable, int index) {
		mAutoFetchMore = enable;
		// Auto fetch and the footer exclude each other: one or the other offers loading more.
		mFooter.setVisibility(enable ? View.GONE : View.VISIBLE);
		mAutoFetchIndex = index;
	}

	public void setDividerHeight(int height) {
		mListView.setDividerHeight(height);
	}

	public void notifyDidLoad() {
		mRefreshing = false;
		mLoadingMore = false;
		mHeader.setVisibility(View.GONE);
	}

	public void notifyDidRefresh() {
		mRefreshing = false;
		mHeader.setVisibility(View.GONE);
	}

	public void notifyDidMore() {
		mLoadingMore = false;
	}

	private void fetchMore() {
		// No load-more while a refresh is pending, and only one load at a time.
		if (mLoadingMore || mRefreshing || mListener == null) {
			return;
		}
		mLoadingMore = true;
		mListener.onMore();
	}

	private boolean isListAtTop() {
		// An empty list counts as at the top, so it can still be pulled to refresh.
		if (mListView.getChildCount() == 0) {
			return true;
		}
		// Also requires the first row not to be scrolled partly off the top, so no pull starts
		// while rows are hidden above.
		return mListView.getFirstVisiblePosition() == 0
				&& mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			// A pull is tracked only if it starts with the list at its top and no refresh pending.
			mPulling = !mRefreshing && isListAtTop();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mPulling) {
				float dy = ev.getY() - mDownY;
				// Rechecked on every move, as the list may scroll during the gesture; moving back
				// above the start point hides the header.
				if (dy > 0 && isListAtTop()) {
					mHeader.setVisibility(View.VISIBLE);
					mHeader.setText(dy >= mPullDistance ? "松开刷新" : "下拉刷新");
				} else {
					mHeader.setVisibility(View.GONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mPulling) {
				mPulling = false;
				// Same distance rule as the header text: with 90 pixels needed, letting go 100
				// pixels below the down point refreshes and 80 does not; without a listener
				// nothing starts.
				if (ev.getY() - mDownY >= mPullDistance && isListAtTop() && mListener != null) {
					mRefreshing = true;
					mHeader.setVisibility(View.VISIBLE);
					mHeader.setText("正在刷新...");
					mListener.onRefresh();
				} else {
					mHeader.setVisibility(View.GONE);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mPulling) {
				mPulling = false;
				mHeader.setVisibility(View.GONE);
			}
			break;
		}
		// Always passed on, so the list scrolls and takes taps as usual during a pull.
		return super.dispatchTouchEvent(ev);
	}
}
