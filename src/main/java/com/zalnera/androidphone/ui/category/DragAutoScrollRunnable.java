/*
 * Auto-scrolls the DragGridView while the drag point lies below edgeBottom or above edgeTop,
 * moving 20 px per step and reposting itself every 25 ms until the point is back between the
 * edges.
 */
package com.zalnera.androidphone.ui.category;

class DragAutoScrollRunnable implements Runnable {
		final DragGridView gridView;
		
		DragAutoScrollRunnable(DragGridView gridView) {
			this.gridView = gridView;
		}
		
		@Override
		public void run() {
			// At the first or last visible position any pending repost is removed, but the edge
			// checks below can post it again.
			if (gridView.getFirstVisiblePosition() == 0
					|| gridView.getLastVisiblePosition() == gridView.getCount() - 1) {
				gridView.handler.removeCallbacks(gridView.autoScrollRunnable);
			}
			
			int speed = 0;
			if (gridView.moveY > gridView.edgeBottom) {
                // 超出底部边缘
				speed = 20;
                gridView.handler.postDelayed(gridView.autoScrollRunnable, 25);
            } else if (gridView.moveY < gridView.edgeTop) {
                // 超出顶部边缘
                speed = -20;
                gridView.handler.postDelayed(gridView.autoScrollRunnable, 25);
            } else {
                speed = 0;
                gridView.handler.removeCallbacks(gridView.autoScrollRunnable);
            }
			
			// When speed is 0 the call is still made and scrolls by nothing.
			gridView.smoothScrollBy(speed, 10);
		}
	}
