/*
 * Passes buffering progress from the media player to the video view's buffering listener, and
 * drops the update when no listener is set.
 */
package com.zalnera.player;

class PlayerBufferingUpdateAdapter implements OnBufferingUpdateListener
{
	final BaseVideoView videoView;
	
	PlayerBufferingUpdateAdapter(BaseVideoView videoView)
	{
		this.videoView = videoView;
	}

	@Override
	public void onBufferingUpdate(AbstractMediaPlayer mp, int percent) {
		if( videoView.bufferingUpdateListener != null)
		{
			videoView.bufferingUpdateListener.onBufferingUpdate(mp, percent);
		}
	}
}
