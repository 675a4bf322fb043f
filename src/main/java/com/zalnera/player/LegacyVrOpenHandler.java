/*
 * Handler on the given Looper that opens videos for a VRVideoPlayer. A message with what 1028 and
 * a Uri obj calls openVideoInternal; any exception is logged and reported through onError(1, 0),
 * and other messages are ignored.
 */
package com.zalnera.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalnera.android.util.LogUtils;

class LegacyVrOpenHandler extends Handler {

	final VRVideoPlayer player;
	
	LegacyVrOpenHandler(VRVideoPlayer vrPlayer, Looper looper) {
		super(looper);
		player = vrPlayer;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1028 && msg.obj instanceof Uri) {
			try {
				player.openVideoInternal(null, (Uri) msg.obj, true, 0);
			} catch(Exception e) {
				LogUtils.error("jdoe vr openVideo on handler error =>" + e, e);
				player.onError(1, 0);
			}
		}
	}
	
}
