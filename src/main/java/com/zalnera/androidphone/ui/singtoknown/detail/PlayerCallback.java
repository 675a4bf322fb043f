/*
 * Relays player events to the detail activity. On prepare, it plays the next item once channel
 * detail has arrived. Error codes go to the activity's error handler. A video change refreshes the
 * pager's share URL and comment key, and a controller mode change toggles between full and half
 * play. The remaining callbacks do nothing.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.view.Surface;

import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.ui.detail.helper.PlayMode;

/**
 * 视频播放
 */
class PlayerCallback implements VideoPlayerFragment.Callback {

	final SensationDetailActivity activity;
	
	PlayerCallback(SensationDetailActivity activity) {
		this.activity = activity;
	}
	
    //准备播放时
    @Override
    public void onPrepared() {
        if (activity.detailInfo != null) {
        	activity.playNext(false);
        }
    }

    @Override
    public void onScheduleItem(ScheduleItem scheduleItem) {
    }

    @Override
    public void onErrorCode(int errorCode) {
        activity.handlePlayerError(errorCode);
    }

    @Override
    public void onVideoChanged(Video video) {
    	if (activity.pagerAdapter != null) {
    		// Passes false for hasSecondPage, so the pager refreshes the comment page's key and
    		// treats page 1 as the comment list from then on.
    		activity.pagerAdapter.onVideoChanged(false, video.vid);
    	}
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPlaybackStopped() {
    }

    @Override
    public void onFinish() {
    
    }
    
    //横竖屏切换时
    @Override
    public void onControllerModeChanged(MediaControllerBase.ControllerMode mode) {
    	//横屏
        if(activity.orientationController.getMode() != PlayMode.MODE_FULLPLAY) {
            activity.orientationController.setTargetMode(PlayMode.MODE_FULLPLAY);

            if(activity.orientationController != null)
                activity.orientationController.setPendingOrientation(Surface.ROTATION_0);

            activity.updateLayout(true);
        } 
        //竖屏
        else if(activity.orientationController.getMode() != PlayMode.MODE_HALFPLAY) {
            activity.orientationController.setTargetMode(PlayMode.MODE_HALFPLAY);

            if(activity.orientationController != null)
                activity.orientationController.setPendingOrientation(Surface.ROTATION_90);

            activity.updateLayout(true);
        }
    }

}
