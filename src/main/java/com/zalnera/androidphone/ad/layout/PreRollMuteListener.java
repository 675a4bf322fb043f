/*
 * Each click flips the linear flag on the pre-roll view's current ad node, and in one case copies
 * the new value into the view's muted flag and task fields.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

import com.zalnera.android.ad.vast.model.AdNode;
import com.zalnera.android.ad.vast.model.ModeConstants;
import com.zalnera.android.util.LogUtils;

class PreRollMuteListener implements View.OnClickListener {
	final PreRollVastAdView preRollAdView;
	
	PreRollMuteListener(PreRollVastAdView preRollAdView){
		this.preRollAdView=preRollAdView;
	}
	@Override
	public void onClick(View v) {
		// Nothing happens when there is no VAST manager or no current ad.
		if (this.preRollAdView.vastManager != null) {
            AdNode currentAd = this.preRollAdView.vastManager.getCurrentAd();
            if (currentAd != null) {
                currentAd.linear = !currentAd.linear;
                // The flip above always happens; only when duration equals MODE_NON_LINEAR is the
                // new value copied into muted and fillTaskFields run again.
                if (currentAd.duration == ModeConstants.MODE_NON_LINEAR) {
                    this.preRollAdView.muted = currentAd.linear;
                    LogUtils.info("adinfo: setadmute to " + currentAd.linear);
                    this.preRollAdView.fillTaskFields(currentAd);
                }
            }
        }
	}

}
