/*
 * On preparation, selects the player's trackIndex if it is not -1, reads capability bits from the
 * engine's flags, then notifies the prepare listener. Any exception, including a failing
 * selectTrack, sets all three flags true.
 */
package com.zalnera.player;

import android.pplive.media.player.MediaPlayer;

import com.zalnera.android.util.LogUtils;

class PptvPreparedListener implements MediaPlayer.OnPreparedListener {
	
	final PptvMediaPlayer player;
	
	PptvPreparedListener(PptvMediaPlayer player) {
		this.player = player;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		LogUtils.debug("jdoe vr pptv onPrepared");
		try {
			if (player.trackIndex != -1)
				player.mediaPlayer.selectTrack(player.trackIndex);			
			// Bit 4 gives canPause, bit 1 canSeekBackward and bit 2 canSeekForward; for example,
			// flags 5 gives canPause and canSeekBackward true and canSeekForward false.
			int flags = mp.flags();
			player.canPause = (flags & 4) == 4;
			player.canSeekBackward = (flags & 1) == 1;
			player.canSeekForward = (flags & 2) == 2;
			LogUtils.debug(player.canPause + "," + 
					player.canSeekBackward + "," + player.canSeekForward);
		} catch(Exception e) {
			player.canPause = player.canSeekBackward = player.canSeekForward = true;
		}
		
		player.notifyPrepared();
	}
	
}
