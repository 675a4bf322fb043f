/*
 * SurfaceView implementation of DanmuDrawer on a transparent overlay surface. Surface callbacks
 * drive the controller: surfaceCreated hands this view to DanmuController.init, surfaceChanged
 * pushes the size to DanmuScreen, DanmuRenderer and the controller and then reapplies preferences,
 * and surfaceDestroyed calls destroy. drawFrame and clearFrame lock the holder's canvas, clear it
 * and post it back. A down touch is passed to the controller before normal touch handling.
 */
package com.zalnera.androidphone.danmuv2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.androidphone.danmuv2.controller.DanmuController;
import com.zalnera.androidphone.danmuv2.controller.DanmuPlayer;
import com.zalnera.androidphone.danmuv2.controller.DanmuTimer;
import com.zalnera.androidphone.danmuv2.render.Renderer;
import com.zalnera.androidphone.danmuv2.render2.DanmuRenderer;
import com.zalnera.androidphone.danmuv2.render2.DanmuScreen;

public class DanmuSurfaceView extends SurfaceView implements SurfaceHolder.Callback, DanmuDrawer {
	private Context context;

    private DanmuController danmuManager;
    private boolean drawDanmu;

    private SurfaceHolder holder;

    public DanmuSurfaceView(Context context) {
        this(context, null);
    }

    public DanmuSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

	public DanmuSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

        init();
        DanmuScreen.setStrokeWidth (context.getResources().getDisplayMetrics().density);
	}

    private void init() {
        // Media-overlay z-order keeps the danmu surface above a video surface while staying under
        // the window's normal views.
        setZOrderMediaOverlay(true);//让SurfaceView置于Activity界面之上

        setWillNotCacheDrawing(true);

        setDrawingCacheEnabled(false);

        holder = getHolder();
        holder.addCallback(this);

        // Set the SurfaceView to be transparent.
        holder.setFormat(PixelFormat.TRANSPARENT);

        // The controller exists from construction but is only attached to this view once the
        // surface is created.
        danmuManager = new DanmuController();
    }

	private void updateSettings() {
        final int speedMode = PlayerPreferences.getDanmuPos(context);
        final boolean showBorder = PlayerPreferences.isDanmuSingle(context);
        // Stored opacity is offset by 25 before being applied, so a stored 0 gives alpha 25.
        final int alpha = PlayerPreferences.getDanmuOpacity(context) + 25;

	     if (danmuManager != null) {
             danmuManager.setSpeedMode(speedMode);
	    	 danmuManager.setShowBorder(showBorder);
	    	 danmuManager.setAlpha(alpha);
	     }
	}

    public DanmuPlayer getDanmuManager() {
        return danmuManager;
    }

    @Override
    public void drawFrame(Renderer renderer, DanmuTimer timer) {
        if (holder == null) {
            return;
        }
        Canvas canvas = null;
        try {
            // lockCanvas can return null when the surface is not ready; the null check skips that
            // frame.
            canvas = holder.lockCanvas();
            if (canvas != null && renderer != null) {
                DanmuRenderer.clearCanvas(canvas);
                if (drawDanmu) {
                    DanmuRenderer.drawFps(canvas, timer);
                }
                renderer.draw(canvas, timer);
            }
        } catch (Exception e) {
            Log.e(DanmuSurfaceView.class.getSimpleName(), "catch error when drawing");
            e.printStackTrace();
        } finally{
            // Posting in finally returns every locked canvas even after a failure, so the surface
            // is never left locked.
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    public void clearFrame() {
        if (holder == null) {
            return;
        }
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas();
            if (canvas != null) {
                DanmuRenderer.clearCanvas(canvas);
            }
        } finally{
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    public void release() {
    }

    @Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()) {
		// Only ACTION_DOWN reaches the controller; other actions go straight to the default
		// handler.
		case MotionEvent.ACTION_DOWN:
			danmuManager.onTouch(event);
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

        Log.d("DanmuSurfaceView", "DanmuSurface created");

        danmuManager.init(this);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("DanmuSurfaceView","DanmuSurface destroyed");
        danmuManager.destroy();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

        Log.d("DanmuSurfaceView","DanmuSurface changed");
		// Sizes are set before updateSettings so the settings apply to the new dimensions.
		DanmuScreen.setSize(width, height);
		DanmuRenderer.setOrigin(width, height);
		danmuManager.setSize(width, height);
		updateSettings();
	}

}
