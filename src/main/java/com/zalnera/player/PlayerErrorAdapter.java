package com.zalnera.player;

class PlayerErrorAdapter implements OnInfoListener
{
	final BaseVideoView videoView;
	
	PlayerErrorAdapter(BaseVideoView videoView)
	{
		this.videoView = videoView;
	}

	@Override
	public boolean onInfo(AbstractMediaPlayer mp, int what, int extra) {

		// events from a player other than the current one are swallowed
		if(mp != videoView.mediaPlayer)
			return true;

		// Info from the current player goes to the view, and its return value is passed back
		// unchanged.
		return videoView.handleInfo(mp, what, extra);
	}	
}
