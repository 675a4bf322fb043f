/*
 * Render loop for an AutoScrollTextView surface. It locks the canvas, draws one frame, posts it
 * and sleeps 20 ms, until the view's scrolling flag clears or running becomes true. Any exception,
 * such as an interrupt during sleep, ends the loop and is logged.
 */
package com.zalnera.androidphone.layout;

import android.graphics.Canvas;

import com.zalnera.android.util.LogUtils;

class ScrollTask implements Runnable {
	final AutoScrollTextView view;

	boolean running;
	
	ScrollTask(AutoScrollTextView view) {
		this.view=view;
		running=false;
	}	
	
	@Override
	public void run() {
		try {
		while(!running) {
			if(!this.view.scrolling) {
				break;
			}
			Canvas canvas = this.view.surfaceHolder.lockCanvas();
			this.view.drawFrame(canvas);
			this.view.surfaceHolder.unlockCanvasAndPost(canvas);
			Thread.sleep(20L);
		}
    } catch (Exception e) {
	    LogUtils.error(e.toString(),e);
    }
	}	
}
