/*
 * Decides how a view reacts to player errors. Code -200 from a ZalneRaVideoPlayer while
 * useVrPlayer is set switches the view off the VR player. Other errors are reported handled
 * without calling the view when they come from a player other than the view's current one or carry
 * code -38; the rest go to view.onError.
 */
package com.zalnera.player;

import android.pplive.media.MeetSDK;
import android.view.View;

import com.zalnera.android.util.LogUtils;

class VideoViewErrorListener implements ErrorListener {

	final BaseVideoView view;
	
	VideoViewErrorListener(BaseVideoView view) {
		this.view = view;
	}
	
	@Override
	public boolean onError(AbstractMediaPlayer player, int what, int extra) {
		boolean ret = false;
		if (view.useVrPlayer && (player instanceof ZalneRaVideoPlayer) 
				&& what == -200) {
			LogUtils.error("~~~ change player ~~~");
			ret = true;
			view.useVrPlayer = false;
			view.switchingPlayer = true;
			view.videoWidth = view.videoHeight = 0;
			view.surfaceWidth = view.surfaceHeight = 0;
			view.restartRequired = true;
			// Video and surface sizes are reset and a restart is requested, and the surface type
			// is updated while the view is invisible.
			view.setVisibility(View.INVISIBLE);
			MeetSDK.setSurfaceType(view.getHolder(), view.useVrPlayer);
			view.setVisibility(View.VISIBLE);
		} else {
			LogUtils.error("Error: " + what + "," + extra);
			if (player != view.mediaPlayer || what == -38) {
				ret = true;
			} else {
				ret = view.onError(player, what, extra);
			}
		}
		return ret;
	}
	
}
