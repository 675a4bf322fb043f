/*
 * Turns media player callbacks for a VAST ad view into handler messages tagged with the view's
 * requestCount. Completion posts 9 with arg2 set to 1, and an error posts 10 carrying a PLAY_FAIL
 * error log. Preparation posts 4 and reports the resume offset.
 */
package com.zalnera.androidphone.ad.layout;

import com.zalnera.android.ad.player.AdPlayerAdapter;
import com.zalnera.android.ad.vast.bip.AdErrorCode;
import com.zalnera.android.ad.vast.bip.ErrorBipLog;
import com.zalnera.android.ad.vast.model.PlayerState;
import com.zalnera.android.util.LogUtils;
import com.zalnera.player.AbstractMediaPlayer;

class VastPlayerListener extends AdPlayerAdapter {
	final VastAdView vastView;
	VastPlayerListener(VastAdView adView) {
		this.vastView = adView;
	}
	
	@Override
	public void onCompletion(AbstractMediaPlayer player) {
		this.vastView.handler.sendMessage(this.vastView.handler.obtainMessage(
				9, this.vastView.requestCount, 1,
				null));
	}
	
	@Override
	public boolean onError(AbstractMediaPlayer mp, int what, int extra) {
		// The error log is built here and sent as the message object, with what and extra recorded
		// as the reason. Returning true marks the error handled.
		ErrorBipLog bipLog = (ErrorBipLog) this.vastView.createAdReport(true);
		bipLog.setErrorType(AdErrorCode.PLAY_FAIL.getCode());
		bipLog.setReason("what: " + what + " extra: " + extra);
		this.vastView.handler.sendMessage(this.vastView.handler
				.obtainMessage(
						10,
						this.vastView.requestCount, 0, bipLog));
		return true;

	}

	@Override
	public void onPrepared(AbstractMediaPlayer mp) {
		// Preparation counts only while the view is PREPAREING; in any other state it is just
		// logged. On this path adCallback is dereferenced, so it must be set.
		if (this.vastView.status == PlayerState.PREPAREING) {
			LogUtils.info("adlog: vast ad on prepared");
			this.vastView.handler.sendMessage(this.vastView.handler
					.obtainMessage(4,
							this.vastView.requestCount, 0, null));
			this.vastView.adCallback.onProgress(this.vastView.resumeOffset);
		} else {
			LogUtils.info("adlog: vast ad on prepared fails, wrong adstatus: "
					+ this.vastView.status.name());
		}
	}
	
}
