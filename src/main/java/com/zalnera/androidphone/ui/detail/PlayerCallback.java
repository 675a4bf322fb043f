/*
 * Reacts to player fragment callbacks for the detail activity. When the player is prepared, it
 * plays the detail fragment's current video. A video change is mirrored into the detail fragment's
 * selection, and a controller mode change toggles between the full and half play layouts. A start
 * opens the settings dialog and records the operation. Stream changes, stop, finish and error
 * codes are ignored.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.ui.detail.helper.PlayMode;
import com.zalnera.androidphone.ui.videoplayer.helper.PlayerManager;

import java.util.ArrayList;

class PlayerCallback implements VideoPlayerFragment.Callback {
    final ChannelDetailActivity owner;

    PlayerCallback(ChannelDetailActivity channelDetailActivity) {
        owner = channelDetailActivity;
    }

    @Override
    public void onPrepared() {
        if (owner.detailFragment != null) {
            Video v = owner.detailFragment.getCurrentVideo();
            // In play mode 2, the current video is wrapped as a one-video subset detail, created
            // on first use. A null video stops here without playing.
            if (owner.playMode == 2) {
                if (v == null) {
                    return;
                }
                ArrayList<Video> array = new ArrayList<Video>();
                array.add(v);
                if (owner.subsetDetail == null) {
                    owner.subsetDetail = new ChannelDetail();
                }
                owner.subsetDetail.setVid(v.vid);
                owner.subsetDetail.setVideos(array);
            }
            // Outside mode 2, a null current video is still passed to playVideo.
            owner.playVideo(v, null, false);
        }
    }

    @Override
    public void onVideoChanged(Video info) {
        if (owner.detailFragment != null && info != null) {
            owner.detailFragment.onVideoSelected(info);
        }
    }

    @Override
    public void onStreamChanged(ScheduleItem playItem) {
    }

    @Override
    public void onControllerModeChanged(MediaControllerBase.ControllerMode mode) {
        // The mode argument is not consulted, so the layout simply toggles: any mode other than
        // full play becomes full play, and full play becomes half play.
        if (owner.orientationController.getMode() != PlayMode.MODE_FULLPLAY) {
            owner.orientationController.setMode(PlayMode.MODE_FULLPLAY);
            owner.updateLayoutMode(true);
            if (owner.orientationController != null) {
                owner.orientationController.setPendingOrientation(0);
            }
        } else if (owner.orientationController.getMode() != PlayMode.MODE_HALFPLAY) {
            owner.orientationController.setMode(PlayMode.MODE_HALFPLAY);
            owner.updateLayoutMode(true);
            if (owner.orientationController != null) {
                owner.orientationController.setPendingOrientation(1);
            }
        }

        // Reports the mode after the switch as the event value.
        AccountManager.sendEvent(owner.getApplicationContext(), "player_screen_switch", owner.orientationController.getMode() + "");
    }

    @Override
    public void onStart() {
        owner.showSettingsDialog();
        PlayerManager.recordDlnaOperate(owner);
    }

    @Override
    public void onPlaybackStopped() {
        // do nothing
    }

    @Override
    public void onFinish() {
        // do nothing
    }

    @Override
    public void onErrorCode(int error) {
        // do nothing
        
    }
}
