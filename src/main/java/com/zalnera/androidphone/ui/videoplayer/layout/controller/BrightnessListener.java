/*
 * Maps the brightness seek bar to window brightness, writing the same level to the settings dialog
 * window and, when the controller's context is an Activity, to that Activity's window as well.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.SeekBar;

class BrightnessListener implements SeekBar.OnSeekBarChangeListener {
	
	final PlayerPanelController controller;
	
	BrightnessListener(PlayerPanelController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The floor of 10 keeps screenBrightness above zero. For example, progress 3 becomes 10,
		// which gives 10/255 ≈ 0.04, while progress 255 gives full brightness of 1.0.
		progress = progress < 10 ? 10 : progress;
		WindowManager.LayoutParams lp = controller.settingsDialog.getWindow().getAttributes();
		lp.screenBrightness = progress / 255.f;
		controller.settingsDialog.getWindow().setAttributes(lp);
		
		if (controller.context instanceof Activity) {
			WindowManager.LayoutParams lpw = ((Activity) controller.context).getWindow().getAttributes();
			lpw.screenBrightness = lp.screenBrightness;
			((Activity) controller.context).getWindow().setAttributes(lpw);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
}
