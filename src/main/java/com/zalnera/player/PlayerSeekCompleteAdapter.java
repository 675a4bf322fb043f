/*
 * Logs each completed seek from the media player, then hands that player to the video view's
 * seek-complete handling.
 */
package com.zalnera.player;

import com.zalnera.android.util.LogUtils;

class PlayerSeekCompleteAdapter implements OnSeekCompleteListener
{
	final BaseVideoView videoView;
	
	PlayerSeekCompleteAdapter(BaseVideoView videoView)
	{
		this.videoView = videoView;
	}

	@Override
	public void onSeekComplete(AbstractMediaPlayer mp) {
		LogUtils.info("onSeekComplete");
		videoView.handleSeekComplete(mp);
	}
}
