/*
 * Feeds SurfaceHolder events to the view: creation and destruction go to its onSurfaceCreated and
 * onSurfaceDestroyed, and a size change records the new surface size.
 */
package com.zalnera.player;

import android.view.SurfaceHolder;

import com.zalnera.android.util.LogUtils;

class VideoViewSurfaceCallback implements SurfaceHolder.Callback {

	final BaseVideoView view;
	
	VideoViewSurfaceCallback(BaseVideoView v) {
		this.view = v;
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfacehodler, int format, int w,
			int h) {
		view.surfaceWidth = w;
		view.surfaceHeight = h;
		// Starts playback only when the surface size equals the video size, currentState is 3 and
		// the view is not already playing; for example, a 1280x720 surface for a 1280x720 video.
		boolean flag = view.currentState == 3;
		if (view.surfaceWidth == view.videoWidth
				&& view.surfaceHeight == view.videoHeight && flag
				&& !view.isPlaying())
			view.start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfacehodler) {
		LogUtils.error("~~~surfaceCreated");
		view.onSurfaceCreated(surfacehodler);
	}

	@Override
    public void surfaceDestroyed(SurfaceHolder surfacehodler) {
    	LogUtils.error("~~~surfaceDestroyed");
    	view.onSurfaceDestroyed(surfacehodler);
    }
    
}
