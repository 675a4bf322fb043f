/*
 * Routes Android handler messages to the video view: code 0 runs its message processing, code 1
 * clears its pending task, and any other code is ignored.
 */
package com.zalnera.player;

import android.os.Handler;
import android.os.Message;

class VideoViewHandler extends Handler
{
	final BaseVideoView videoView;
	
	VideoViewHandler(BaseVideoView videoView)
	{
		this.videoView = videoView;
	}

	@Override
	public void handleMessage(Message msg) {
		
		if( msg.what == 0 ) {
			videoView.processMessage();
		}
		else if( msg.what == 1 ) {
			videoView.pendingTask = null;
		}
	}
    
}
