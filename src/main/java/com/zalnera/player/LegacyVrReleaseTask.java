/*
 * Runnable that releases a VRVideoPlayer's platform player, with releasing set true during the
 * call. A release failure is only logged, and pendingUri and mediaPlayer are cleared afterwards in
 * either case.
 */
package com.zalnera.player;

import com.zalnera.android.util.LogUtils;

class LegacyVrReleaseTask implements Runnable {

	final VRVideoPlayer player;
	
	LegacyVrReleaseTask(VRVideoPlayer player) {
		this.player = player;
	}
	
	@Override
	public void run() {
		player.releasing = true;
		try {
			LogUtils.error("jdoe vr release ing.......");
			player.mediaPlayer.release();
			LogUtils.error("jdoe vr release end......");
		} catch (Exception e) {
			LogUtils.error("jdoe  vr release error : " + e, e);
		}
		player.pendingUri = null;
		player.mediaPlayer = null;
		player.releasing = false;
	}
	
}
