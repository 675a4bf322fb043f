/*
 * Keeps a floating copy of the current group header over an ExpandableListView. On every layout
 * and scroll, the first visible flat position is mapped to a group and child, and the
 * QQHeaderAdapter is asked for a state. updateHeader then configures, measures and positions
 * headerView. dispatchDraw paints it over the rows, and dispatchTouchEvent turns taps on it into
 * numbered regions. The list registers itself as its own scroll and group-click listener, so
 * outside calls to those setters replace this behavior.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.zalnera.android.util.LogUtils;

/**
 * Expandable list that pins a group header over the top row when the adapter implements
 * QQHeaderAdapter. The header is not a child; it is measured, laid out and drawn here.
 */
public class QQListView extends ExpandableListView implements AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {
	/**
	 * Header size from the last measure, used for hit tests and layout.
	 */
	private int headerWidth;
	private int headerHeight;
	/**
	 * Where the last DOWN landed; UP measures movement against it.
	 */
	private float downX;
	private float downY;
	
	private QQHeaderAdapter headerAdapter;
	/**
	 * Set by updateHeader and by the header/footer checks; it gates both drawing and touch
	 * interception.
	 */
	private boolean headerVisible;
	/**
	 * Stays -1 until the first layout with a header adapter.
	 */
	private int headerState = -1;
	private View headerView;
	private int widthSpec;
	private int heightSpec;
	
	public QQListView(Context context) {
		super(context);
		init();
	}
	
	public QQListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public QQListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		this.setOnScrollListener(this);
		this.setOnGroupClickListener(this);
	}
	
	/**
	 * State 0 hides the header. State 1 pins it at top, fully opaque. State 2 lets the next group
	 * push it up and fade it.
	 */
	private void updateHeader(int groupPosition, int childPosition) {
		// Nothing to do without a header view, a header adapter or any groups. The cast relies on
		// the QQHeaderAdapter being the list's ExpandableListAdapter, which setAdapter ensures.
		if (headerView == null || headerAdapter == null
				|| ((ExpandableListAdapter) headerAdapter).getGroupCount() == 0) {
			return;
		}
		// Any state other than 0, 1 or 2 leaves headerVisible and the header's position as they
		// were.
		switch (headerAdapter.getHeaderState(groupPosition, childPosition)) {
			case 0:
				headerVisible = false;
				break;
			case 1:
				headerAdapter.configureHeader(headerView, groupPosition,
						childPosition, 255);
				// Re-measured after configureHeader because new content can change its size.
				measureChild(headerView, widthSpec, heightSpec);
				headerWidth = headerView.getMeasuredWidth();
				headerHeight = headerView.getMeasuredHeight();
				headerView.layout(0, 0, headerWidth, headerHeight);
				if (headerView.getTop() != 0) {
					headerView.layout(0, 0, headerWidth, headerHeight);
				}
				headerVisible = true;
				break;
			case 2:
				// Relies on the list having at least one child at this point.
				View firstView = getChildAt(0);
				// Example: first row bottom 30, header height 60 give dy = -30 and alpha (60 - 30)
				// * 255 / 60 = 127.
				int ddepth = firstView.getBottom();
				int headerViewHeight = headerView.getHeight();
				int dy = 0, ddy = 255;
				// When the first row's bottom is at or below the header height, the header stays
				// at 0 with full alpha.
				if (ddepth < headerViewHeight) {
					dy = ddepth - headerViewHeight;
					ddy = (headerViewHeight + dy) * 255 / headerViewHeight;
				}
				headerAdapter.configureHeader(headerView, groupPosition,
						childPosition, ddy);
				// Lays out again only when the offset changed.
				if (headerView.getTop() != dy) {
					headerView.layout(0, dy, headerWidth, headerHeight + dy);
				}
				headerVisible = true;
				break;
		}
	}
	
	/**
	 * Called from setAdapter; requestLayout triggers onLayout, which recomputes the header for the
	 * current position.
	 */
	private void setHeaderView(View v) {
		this.headerView = v;
		if (v != null) {
			// List-style layout params let measureChild size the header.
			this.headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Fading edges are disabled once a header exists and are not restored if it is later
			// removed.
			setFadingEdgeLength(0);
		}
		requestLayout();
	}
	
	/**
	 * The header stands for the group of the first visible row. The result of handleHeaderClick is
	 * ignored.
	 */
	private void onHeaderClick(View view, int anchor) {
		// Example: if the first visible row is child 2 of group 3, the adapter receives group 3
		// and child 2; if that row is a group row, childPosition is -1.
		long packedPos = getExpandableListPosition(getFirstVisiblePosition());
		int groupPosition = ExpandableListView.getPackedPositionGroup(packedPos);
		int childPosition = ExpandableListView.getPackedPositionChild(packedPos);
		if (headerAdapter != null)
			if (headerAdapter.handleHeaderClick(
					view, anchor,
					groupPosition, childPosition)) {
			}
	}
	
	/**
	 * Flat positions before the header count, or from the footer start on, belong to list
	 * header/footer rows, which have no group.
	 */
	private boolean isHeaderOrFooter(int firstVisibleItem) {
		// Example: 10 flat rows with 1 header and 2 footers treat position 0 as header and
		// positions 8 and 9 as footers.
		int footerStart = getCount() - getFooterViewsCount();
		return (firstVisibleItem < getHeaderViewsCount() || firstVisibleItem >= footerStart);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the children so it sits on top; it is not a child, so drawChild is called
		// here.
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touches are intercepted only while the header is shown; otherwise every event goes
		// straight to the list.
		if (headerVisible) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.downX = ev.getX();
					this.downY = ev.getY();
					// A DOWN inside the header is consumed, so the list never starts a press or
					// scroll under it.
					if (downX > headerWidth || downY > headerHeight)
						break;
					return true;
				case MotionEvent.ACTION_UP:
					// the header is split into five equal tap regions, numbered from 1
					float segmentWidth = (float) (0.2 * headerWidth);
					float curX = ev.getX();
					float curY = ev.getY();
					float dx = Math.abs(curX - downX);
					float dy = Math.abs(curY - downY);
					
					// Each region needs the UP inside that fifth, with the finger having moved at
					// most one fifth of the width sideways and one header height vertically.
					// Example: width 500 gives 100px regions, so an UP at x 250 after a DOWN at x
					// 230 calls anchor 3.
					if (curX <= segmentWidth
							&& curY <= headerHeight
							&& dx <= segmentWidth
							&& dy <= headerHeight) {
						// headerView is checked, but the event is consumed either way.
						if (headerView != null)
							onHeaderClick(headerView, 1);
						return true;
					}
					if (curX <= (segmentWidth * 2)
							&& curY <= headerHeight
							&& dx <= segmentWidth
							&& dy <= headerHeight
							&& curX > segmentWidth) {
						if (headerView != null)
							onHeaderClick(headerView, 2);
						return true;
					}
					if (curX <= (segmentWidth * 3)
							&& curY <= headerHeight
							&& dx <= segmentWidth
							&& dy <= headerHeight
							&& curX > (segmentWidth * 2)) {
						if (headerView != null)
							onHeaderClick(headerView, 3);
						return true;
					}
					if (curX <= (segmentWidth * 4)
							&& curY <= headerHeight
							&& dx <= segmentWidth
							&& dy <= headerHeight
							&& curX > (segmentWidth * 3)) {
						if (headerView != null)
							onHeaderClick(headerView, 4);
						return true;
					}
					// The last region ends at headerWidth rather than at five fifths, which
					// differs only by float rounding.
					if (curX <= headerWidth && curY <= headerHeight
							&& dx <= segmentWidth
							&& dy <= headerHeight
							&& curX > (segmentWidth * 4)) {
						if (headerView != null)
							onHeaderClick(headerView, 5);
						return true;
					}
					// An UP outside the header, or with too much movement, goes to the list.
					break;
			}
		}
		// If dispatch throws, the error is logged and the event is reported as handled.
		boolean flag = true;
		try {
			// MOVE and CANCEL always reach this call even while the header is shown, though the
			// list never saw the matching DOWN if it was consumed above.
			flag = super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
        return flag;
	}
	
	@Override
	public long getExpandableListPosition(int flatListPosition) {
		int flatListPos = flatListPosition;
		// Below API 8 the header view count is subtracted before the lookup.
		if (Build.VERSION.SDK_INT < 8) {
			flatListPos = flatListPos - getHeaderViewsCount();
		}
		return super.getExpandableListPosition(flatListPos);
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Fixed groups consume the tap without toggling. Expanding also moves the group to the
        // top. Always returns true, so default group handling never runs.
        if (headerAdapter != null && headerAdapter.isGroupFixed(groupPosition)) {
        	return true;
		} else {
			if (!isGroupExpanded(groupPosition)) {
                parent.expandGroup(groupPosition);
                parent.setSelectedGroup(groupPosition);
        	} else
                parent.collapseGroup(groupPosition);
			return true;
        }
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Recomputed after every layout, not only on scroll, so the header follows data and
		// expansion changes.
		if (headerAdapter != null) {
			int firstVisibleItem = getFirstVisiblePosition();
			// Returns without calling updateHeader, so headerState keeps its last value.
			if (isHeaderOrFooter(firstVisibleItem)) {
				headerVisible = false;
				return;
			}
			long packedPos = getExpandableListPosition(firstVisibleItem);
			int groupPosition = ExpandableListView.getPackedPositionGroup(packedPos);
			int childPosition = ExpandableListView.getPackedPositionChild(packedPos);

			int topHeaderState = headerAdapter.getHeaderState(groupPosition, childPosition);
			if (headerView != null && headerAdapter != null) {
	            if (topHeaderState != headerState) {
	            	headerState = topHeaderState;
	            }
			}
			// updateHeader queries getHeaderState again for the same positions, so the adapter is
			// asked twice per layout.
			updateHeader(groupPosition, childPosition);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Kept so updateHeader can re-measure the header with the same constraints outside
		// onMeasure.
		widthSpec = widthMeasureSpec;
		heightSpec = heightMeasureSpec;
		if (headerView != null) {
			// Measured with the list's own specs, so MATCH_PARENT makes the header as wide as the
			// list allows.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}
	
	@Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list leaves the header state unchanged.
        if (totalItemCount > 0) {
        	if (isHeaderOrFooter(firstVisibleItem)) {
                headerVisible = false;
                return;
            }
    		long packedPos = getExpandableListPosition(firstVisibleItem);
    		int groupPosition = ExpandableListView.getPackedPositionGroup(packedPos);
    		int childPosition = ExpandableListView.getPackedPositionChild(packedPos);
    		// Runs on every scroll callback, so configureHeader is called repeatedly while the
    		// header is shown.
    		updateHeader(groupPosition, childPosition);
    	}
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Hook for subclasses that show loading rows.
     */
    protected void clearLoadingState() {
    }
	
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
    	// Adapters that do not implement QQHeaderAdapter leave any earlier headerAdapter and
    	// headerView in place.
    	super.setAdapter(adapter);
    	// createHeaderView runs once per setAdapter call with a header adapter.
    	if (adapter instanceof QQHeaderAdapter) {
    		headerAdapter = (QQHeaderAdapter) adapter;
    		if (headerAdapter != null) {
    			setHeaderView(headerAdapter.createHeaderView(this));
    		}
    	}
    }

	/**
	 * Implemented by the list adapter itself. getHeaderState returns 0 for hidden, 1 for pinned at
	 * top, 2 for being pushed up. configureHeader gets alpha 255 when fully shown, less while pushed
	 * out.
	 */
	public interface QQHeaderAdapter {

		/**
		 * 获取组item的状态
		 */
		public abstract int getHeaderState(int groupPosition, int childPosition);


		/**
		 * 创建ListView所显示的组Item
		 */
		public default View createHeaderView(ExpandableListView parent) {
			// Delegates to getHeaderView, whose default returns null, so an adapter must override
			// one of the two to get a header.
			return getHeaderView(parent);
		}


		/**
		 * 置入数据配置组Item
		 */
		public abstract void configureHeader(View header, int groupPosition, int childPosition, int alpha);


		/**
		 * @return true：点击时不展开也不收起
		 * false：点击时展开或收起
		 */
		public default boolean isGroupFixed(int groupPosition) {
			// A group is fixed when either alias returns true; both default to false, so by
			// default every group toggles.
			return isHeaderPinned(groupPosition) || isGroupPinnable(groupPosition);
		}


		/**
		 * @param view          所点击的子控件
		 * @param anchor        点击区域的序号（从1开始计数）
		 * @param groupPosition 组位置
		 * @param childPosition 组中元素的位置
		 */
		public default boolean handleHeaderClick(View view, int anchor, int groupPosition, int childPosition) {
			// By default a header tap does nothing.
			return false;
		}


		/*
		 * Other names an adapter may implement: getHeaderView for createHeaderView, and
		 * isHeaderPinned or isGroupPinnable for isGroupFixed.
		 */
		public default View getHeaderView(ExpandableListView parent) {
			return null;
		}

		public default boolean isHeaderPinned(int groupPosition) {
			return false;
		}

		public default boolean isGroupPinnable(int groupPosition) {
			return false;
		}

	}
}
