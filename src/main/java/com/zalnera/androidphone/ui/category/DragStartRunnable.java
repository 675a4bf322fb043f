/*
 * Starts a drag on the touched grid item. It marks the grid as dragging, vibrates for 30 ms,
 * snapshots the pressed view into dragBitmap, hides the original view, shows the floating drag
 * view at the touch-down point and then notifies the item drag listener.
 */
package com.zalnera.androidphone.ui.category;

import android.graphics.Bitmap;
import android.view.View;

import com.zalnera.android.util.LogUtils;

class DragStartRunnable implements Runnable {
		final DragGridView gridView;
		
		DragStartRunnable(DragGridView gridView) {
			this.gridView = gridView;
		}
		
		@Override
		public void run() {
			LogUtils.debug("devuser start drag "+gridView.dragPosition);
			gridView.isDrag = true;
			gridView.vibrator.vibrate(30);
			// The drawing cache is enabled before it is read and destroyed right after the bitmap
			// is made.
			gridView.downView.setDrawingCacheEnabled(true);
			gridView.dragBitmap = Bitmap.createBitmap(gridView.downView.getDrawingCache());
			gridView.downView.destroyDrawingCache();
			gridView.downView.setVisibility(View.INVISIBLE);
			// 显示拖动View
            gridView.showDragView(gridView.dragBitmap, gridView.downX, gridView.downY);
            gridView.onDragIdle();
			
			if (gridView.itemDragListener != null) {
				gridView.itemDragListener.onItemDragStarted(gridView, gridView.downView, gridView.dragPosition);
			}
		}
	}
