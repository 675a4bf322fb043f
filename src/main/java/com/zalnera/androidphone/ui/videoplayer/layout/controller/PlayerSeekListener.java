/*
 * Connects the player's progress bar to playback. During a drag it previews the target time and
 * its offset from the current position. On release it seeks there, hides and re-shows the
 * controller and tracks the seek by controller mode. The controller's dragging flag is set on
 * touch start and cleared on release. It lets progress changes during a drag update the preview
 * even when they don't come from the user.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.widget.SeekBar;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.ui.detail.helper.DetailTracker;

class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BaseVideoController controller;

    PlayerSeekListener(final BaseVideoController baseVideoController) {
        super();
        this.controller = baseVideoController;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (this.controller.playbackState != null && (fromUser || this.controller.dragging)) {
            // The value from getVolume() serves as the duration, in the same units as positions.
            final long duration = this.controller.playbackState.getVolume();
            // progress is in thousandths of the duration
            final long position = progress * duration / 1000L;
            this.controller.updateTimeText(position, duration, false);
            // The second value is the offset from playbackState.getCurrentPosition(). Both are cast to int.
            this.controller.showTimeRange((int)position, (int)position - this.controller.playbackState.getCurrentPosition());
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        LogUtils.info("onStartTrackingTouch");
        this.controller.show();
        this.controller.dragging = true;
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        if (this.controller.playbackState != null) {
            LogUtils.info("onStopTrackingTouch");
            this.controller.dragging = false;
            // The same thousandths formula, divided as a float before the cast; progress 250 of
            // 120000 again gives 30000.
            final long position = (long) ((long) this.controller.playbackState.getVolume() * seekBar.getProgress() / 1000.0f);
            this.controller.playbackState.seekToAndPlay((int)position, true);
            // hideAll() then show() redisplays the controller after the seek.
            this.controller.hideAll();
            this.controller.show();
            // FULL mode and other modes send different tracking tags.
            if (this.controller.getControllerMode() == MediaControllerBase.ControllerMode.FULL) {
            	DetailTracker.trackPlayEvent(this.controller.getContext(), "bip—ad—qp—jindt");
            }
            else {
            	DetailTracker.trackPlayEvent(this.controller.getContext(), "bip—ad—bp—jindut");
            }
        }
    }
}
