/*
 * Sets the music stream volume from seek bar progress and reports it to an optional callback as a
 * percentage of maxVolume.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeListener implements SeekBar.OnSeekBarChangeListener {
	
	final PlayerPanelController controller;
	final PercentCallback callback;
	final int maxVolume;
	
	VolumeListener(PlayerPanelController controller, PercentCallback callback, int maxVolume) {
		this.controller = controller;
		this.callback = callback;
		this.maxVolume = maxVolume;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Flags of 0 change the level without showing the system volume panel.
		controller.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		if (callback != null) {
			// Integer division rounds down, so progress 7 with maxVolume 15 gives 46; maxVolume
			// must be above zero.
			callback.onPercentChanged(progress  * 100 / maxVolume);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
}
