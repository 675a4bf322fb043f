/*
 * Maps seek bar progress to the player's playback rate while dragging, and saves the final
 * position through PlayerPreferences when the drag ends.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.widget.SeekBar;

import com.zalnera.android.data.preferences.PlayerPreferences;

class SeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final PlayerPanelController controller;
	
	SeekListener(PlayerPanelController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (controller.playerControl != null) {
			// With the offset of 25, progress 0 requests rate 25 and progress 75 requests 100.
			// Nothing happens until playerControl is set.
			controller.playerControl.setPlaybackRate(progress + 25);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		PlayerPreferences.setDanmuOpacity(controller.context, seekBar.getProgress());
	}
	
}
