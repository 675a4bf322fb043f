/*
 * Runnable that closes one streaming session through PPStreamingSDK, identified by the stream id
 * given at construction.
 */
package com.zalnera.androidphone.ui.videoplayer;

import com.zalnera.streamingsdk.PPStreamingSDK;

class StreamCloser implements Runnable{
	final StreamManager host;
	final long streamId;
	
	StreamCloser(final StreamManager host, final long streamId) {
		this.host = host;
		this.streamId = streamId;
	}
	
	@Override
	public void run() {
		PPStreamingSDK.CloseInfo closeinfo = new PPStreamingSDK.CloseInfo();
        // Both close settings are fixed, so every run closes the stream the same way.
        closeinfo.closeType = 1;
        closeinfo.param = "0";
        PPStreamingSDK.closeStreaming(streamId, closeinfo);
	}
	
}
