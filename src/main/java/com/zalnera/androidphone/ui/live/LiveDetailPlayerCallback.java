/*
 * Reacts to player fragment events for the live detail activity and splits behaviour by version.
 * The sport version pushes the playing video to sport data and refreshes its fragment, while the
 * regular version refreshes the video detail. It also switches the sensor helper between full and
 * half play when the controller mode changes. When playback finishes, it decides between
 * reloading, showing an error and unlocking the controller.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.layout.MediaControllerBase.ControllerMode;
import com.zalnera.androidphone.layout.VideoPlayerFragment.Callback;
import com.zalnera.androidphone.layout.VideoPlayerFragment.PlayError;
import com.zalnera.androidphone.ui.detail.helper.PlayMode;
import com.zalnera.androidphone.ui.share.ShareContent;
import com.zalnera.androidphone.ui.videoplayer.helper.PlayerManager;
import com.zalnera.androidphone.ui.videoplayer.layout.VideoPlayerController;

class LiveDetailPlayerCallback implements Callback {

	final LiveDetailActivity activity;

	LiveDetailPlayerCallback(LiveDetailActivity detail) {
		activity = detail;
	}

	@Override
	public void onPrepared() {
		// The sport version refreshes the sport fragment's status if the fragment exists.
		// Otherwise the activity is told the video is ready, with false as the second argument,
		// where onFinish passes true.
		if (activity.isSportVersion()) {
			if (activity.sportFragment != null) {
				activity.sportFragment.showCurrentStatus();
			}
		} else {
			activity.onVideoReady(activity.video, false, null);
		}
	}

	@Override
	public void onErrorCode(int code) {
		activity.showShareDialog((ShareContent) null);
	}

	@Override
	public void onVideoChanged(Video v) {
		if (activity.isSportVersion()) {
    	    // Sport data receives the video the player fragment is actually playing, not the video
    	    // passed to this callback.
    	    activity.sportData.dispatch(activity.playerFragment.getPlayingVideo());
		}
	}

	@Override
	public void onScheduleChanged(ScheduleItem schedule) {
		if (!activity.isSportVersion()) {
			activity.videoDetailFragment.updateSchedule(schedule);
		} else {
    	    activity.sportData.dispatch(activity.playerFragment.getPlayingVideo());
		}
	}

	@Override
	public void onControllerModeChanged(ControllerMode mode) {
		// This toggles and ignores the mode argument. Any current mode other than full switches to
		// full with pending orientation 0, and full switches to half with orientation 1, because
		// the second test is always true when it is reached.
		if (activity.sensorHelper.getMode() != PlayMode.MODE_FULLPLAY) {
			activity.sensorHelper.setTargetMode(PlayMode.MODE_FULLPLAY);
			if (activity.sensorHelper != null) {
				activity.sensorHelper.setPendingOrientation(0);
			}
			activity.updateLayout(true);
		} else if (activity.sensorHelper.getMode() != PlayMode.MODE_HALFPLAY) {
			activity.sensorHelper.setTargetMode(PlayMode.MODE_HALFPLAY);
			if (activity.sensorHelper != null) {
				activity.sensorHelper.setPendingOrientation(1);
			}
			activity.updateLayout(true);
		}
	}

	@Override
	public void onStart() {
		// On start, shows the action dialog and records a DLNA operation through PlayerManager.
		activity.showActionDialog();
		PlayerManager.recordDlnaOperate(activity);
	}

	@Override
	public void onPlaybackStopped() {
		
	}

	@Override
	public void onFinish() {
		if (!activity.isSportVersion()) {
			try {
				// With a network, the activity is told the video is ready again, with true as the
				// second argument. Without one, the controller is first set to match the current
				// full or half play mode, and then the detail request error is shown.
				if (NetworkUtils.isNetworkAvailable(activity)) {
					activity.onVideoReady(activity.video, true, null);
				} else {
					if (activity.sensorHelper.getMode() == PlayMode.MODE_FULLPLAY) {
						activity.playerFragment.setControllerMode(ControllerMode.FULL);
					} else {
						activity.playerFragment.setControllerMode(ControllerMode.HALF);
					}
					activity.playerFragment.showPlayError(PlayError.DETAIL_REQUEST_ERROR);
				}
			} catch (Exception e) {
				// Any exception on this path is only logged at debug level, so the player is left
				// in whatever state it reached.
				LogUtils.debug(e + "");
			}
		} else {
			// In the sport version, finishing only unlocks the controller, and only if one exists.
			VideoPlayerController controller = activity.playerFragment.getController();
			if (controller != null) {
				controller.setLocked(false);
			}
		}
	}
}
