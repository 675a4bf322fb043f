/*
 * One-shot pre-draw listener that runs before the next frame: it animates items from the old drag
 * position to the new one, records the new position and calls onDragIdle.
 */
package com.zalnera.androidphone.ui.category;

import android.view.ViewTreeObserver;

class DragPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
		final int position;
		final DragGridView gridView;
		final ViewTreeObserver observer;
		
		DragPreDrawListener(DragGridView gridView, ViewTreeObserver observer, int position) {
			this.gridView = gridView;
			this.observer = observer;
			this.position = position;
		}
		
		@Override
		public boolean onPreDraw() {
			// Removed first, so it runs only once for this layout change.
			observer.removeOnPreDrawListener(this);
			gridView.animateReorder(gridView.dragPosition, position);
			gridView.dragPosition = position;
			gridView.onDragIdle();
			// Returning true lets the pending draw go ahead.
			return true;
		}
	}
