/*
 * Decides when ChannelListFragment shows or hides its cover header while the list scrolls.
 * onScroll infers the direction from the first visible item's index or, within the same item, from
 * its on-screen top, and ignores moves of 4 px or less. When movement is seen, the cover is shown
 * only if an overlay module and a filter row exist, the first visible item is past the filter row
 * and the list is moving back toward its start. Otherwise the cover is hidden.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;
import android.widget.AbsListView;

import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl.OnListViewScrollListener;

class CoverScrollListener implements OnListViewScrollListener {
		final ChannelListFragment fragment;
		
		private boolean scrolling = false;
		/** 第一个可见item的索引 */
		private int firstVisibleIndex = 0;
		/** 第一个可见item在屏幕上的top值 */
		private int firstItemTop = 0;
		/** 是否向上滑动 */
		private boolean scrollingUp = false;
		
		CoverScrollListener(ChannelListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
			if (view.getChildCount() > 0) {
				View firstVisibleChild = view.getChildAt(0);
				int[] location = new int[2];
				if (firstVisibleChild != null) {
					firstVisibleChild.getLocationOnScreen(location);
					// A new first item gives the direction by its index, so 3 to 5 sets
					// scrollingUp, and the tracked top starts over from that item.
					if (firstVisibleItem != firstVisibleIndex) {
						if (firstVisibleItem > firstVisibleIndex) {
							scrollingUp = true;
						} else {
							scrollingUp = false;
						}
						scrolling = true;
						firstVisibleIndex = firstVisibleItem;
						firstItemTop = location[1];
                    } else {
                        // Within one item, a top moving from 100 to 95 sets scrollingUp and 100 to
                        // 106 clears it. A move from 100 to 97 counts as no scroll and leaves the
                        // cover as it is.
                        if (firstItemTop > (location[1] + 4)) {
                            scrollingUp = true;
                            scrolling = true;
                        } else if ((firstItemTop + 4) < location[1]) {
                        	scrollingUp = false;
                        	scrolling = true;
                        } else {
                        	scrolling = false;
                        }
                        firstItemTop = location[1];
                    }

                    if (scrolling) {
                    	if (fragment.overlayDimension != null && fragment.filterPosition != -1
                    			&& firstVisibleItem > fragment.filterPosition && !scrollingUp) {
                    		fragment.showCover();
                    	} else {
                    		fragment.hideCover();
                    	}
                    }
				}
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING ||
					scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				scrolling = true;
			} else {
				scrolling = false;
			}

			// When the list stops at or above the filter row, the cover is hidden even if no
			// further onScroll call arrives.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (view.getFirstVisiblePosition() <= fragment.filterPosition) {
					fragment.hideCover();
				}
			}
		}
	}
