/*
 * Reacts to sensor-driven play-mode changes. Unless the player's screen is locked or switching is
 * blocked, it does three things: it prepares full play when coming from half play, releases the
 * activity's resources, and redraws the layout.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.hardware.SensorEvent;

import com.zalnera.androidphone.ui.detail.helper.OrientationListener;
import com.zalnera.androidphone.ui.detail.helper.PlayMode;

class ModeChangeListener implements OrientationListener {

	final SensationDetailActivity activity;
	
	ModeChangeListener(SensationDetailActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onModeChanged(SensorEvent event, PlayMode playMode) {
        if(!activity.playerFragment.isScreenLocked() && !activity.playerFragment.isSwitchBlocked()) {
            if(playMode == PlayMode.MODE_HALFPLAY) {
                activity.playerFragment.prepareFullPlay();
            }
            activity.releaseResources();

            //更新布局
            activity.updateLayout(false);
        }
    }
    
}
