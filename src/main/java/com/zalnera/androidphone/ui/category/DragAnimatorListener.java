/*
 * Stops dragging on the DragGridView while a reorder animation runs, by clearing canDrag when it
 * starts and setting it again when it ends.
 */
package com.zalnera.androidphone.ui.category;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DragAnimatorListener extends AnimatorListenerAdapter {
		final DragGridView gridView;
		
		DragAnimatorListener(DragGridView gridView) {
			this.gridView = gridView;
		}
		
		@Override
		public void onAnimationStart(Animator animation) {
			// 移动时不可拖动
			gridView.canDrag = false;
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			// 可继续拖动
            gridView.canDrag = true;
		}
	}
