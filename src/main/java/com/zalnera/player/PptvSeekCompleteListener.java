package com.zalnera.player;

import android.pplive.media.player.MediaPlayer;
import android.pplive.media.player.MediaPlayer.OnSeekCompleteListener;

/**
 * On seek completion, notifies the seek listener, then reports the position to any playback
 * callback.
 */
class PptvSeekCompleteListener implements OnSeekCompleteListener {

	final PptvMediaPlayer player;
	
	PptvSeekCompleteListener(PptvMediaPlayer player) {
		this.player = player;
	}
	
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		player.notifySeekComplete();
		if (player.playbackCallback != null)
			player.playbackCallback.onPlaybackSeek(mp.getCurrentPosition());
	}
}
