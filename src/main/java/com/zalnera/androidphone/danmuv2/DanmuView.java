/*
 * View-based DanmuDrawer that draws on the UI thread while the controller calls it from another
 * thread. drawFrame and clearFrame store the work and a state (1 draw, 2 clear), call
 * postInvalidate, then block in waitForDraw. onDraw performs that work and calls notifyDrawn,
 * which releases the waiting caller through a shared lock and ready flag. onMeasure pushes the
 * measured size to the screen, renderer and controller and reapplies preferences.
 */
package com.zalnera.androidphone.danmuv2;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.androidphone.danmuv2.controller.DanmuController;
import com.zalnera.androidphone.danmuv2.controller.DanmuTimer;
import com.zalnera.androidphone.danmuv2.item.layout.FloatLayout;
import com.zalnera.androidphone.danmuv2.render.Renderer;
import com.zalnera.androidphone.danmuv2.render2.DanmuRenderer;
import com.zalnera.androidphone.danmuv2.render2.DanmuScreen;

public class DanmuView extends View implements DanmuDrawer {

	private boolean drawBackground;

	private DanmuController danmuManager;
	private DanmuTimer danmuRenderer;
	private Renderer danmuSource;
	
	private Object lock;
	private boolean ready;
	private int state;
	
    private Context context;

	public DanmuView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public DanmuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        this.context = context;
		setDrawingCacheBackgroundColor(0);
		ready = false;
		lock = new Object();
		danmuManager = new DanmuController();
		// Unlike the surface variant, the controller is bound to this view right away in the
		// constructor.
		danmuManager.init(this);
        DanmuScreen.setStrokeWidth (context.getResources().getDisplayMetrics().density);
	}

	private void updateSettings() {
        final int speedMode = PlayerPreferences.getDanmuPos(context);
        final boolean showBorder = PlayerPreferences.isDanmuSingle(context);
        final int alpha = PlayerPreferences.getDanmuOpacity(context) + 25;

	     if (danmuManager != null) {
             danmuManager.setSpeedMode(speedMode);
	    	 danmuManager.setShowBorder(showBorder);
	    	 danmuManager.setAlpha(alpha);
	     }
	}
	
	/**
	 * Waits in 200 ms slices until onDraw signals, then resets the flag so the next frame waits
	 * again.
	 */
	private void waitForDraw() {
		synchronized (lock) {
			while(ready != true) {
				try {
					lock.wait(200);
				} catch (InterruptedException e) {
					// An interrupt is treated as a finished draw so the caller is not stuck.
					ready = true;
				}
			}
			ready = false;
		}
	}
	
	private void notifyDrawn() {
		synchronized (lock) {
			ready = true;
			lock.notifyAll();
		}
	}
	
	@Override
	public void drawFrame(Renderer renderer, DanmuTimer timer) {
		danmuSource = renderer;
		danmuRenderer = timer;
		// state, danmuSource and danmuRenderer are written here and read by onDraw; a later call
		// replaces them before an earlier frame is drawn.
		state = 1;
		postInvalidate();
		waitForDraw();
	}
	
	@Override
	public void clearFrame() {
		state = 2;
		postInvalidate();
		waitForDraw();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		switch(state) {
		case 1:
			if (danmuSource != null) {
				if (drawBackground) {
					DanmuRenderer.drawFps(canvas, danmuRenderer);
				}
				danmuSource.draw(canvas, danmuRenderer);
			}
			break;
		case 2:
			// 清空该区域
			DanmuRenderer.drawClearRect(canvas, 0, 0, DanmuScreen.getWidth(), FloatLayout.bounds[1] + 30);
			break;
		}
		
		// Runs whatever the state, so a waiting caller is released even when nothing was drawn.
		notifyDrawn();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int w = getMeasuredWidth();
		final int h = getMeasuredHeight();
		DanmuScreen.setSize(w, h);
		DanmuRenderer.setOrigin(w, h);
		danmuManager.setSize(w, h);
		updateSettings();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			danmuManager.onTouch(event);
			break;
		}
		return super.onTouchEvent(event);
	}
	
}
