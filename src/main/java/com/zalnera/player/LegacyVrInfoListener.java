/*
 * Adapts the platform MediaPlayer info callback to a VRVideoPlayer. It logs the what and extra
 * codes and returns the result of VRVideoPlayer.dispatchInfo.
 */
package com.zalnera.player;

import android.media.MediaPlayer;

import com.zalnera.android.util.LogUtils;

class LegacyVrInfoListener implements MediaPlayer.OnInfoListener {

	final VRVideoPlayer player;
	
	LegacyVrInfoListener(VRVideoPlayer player) {
		this.player = player;
	}
	
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		LogUtils.error("jdoe vr onInfo what:" + what + ";extra:" + extra);
		return VRVideoPlayer.dispatchInfo(player, what, extra);
	}
	
}
