/*
 * On a click, looks for a device among the registry's playing entries. If it finds one, it opens
 * the full-screen player for it and logs an event; if not, it hides the DLNA entry view.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.androidphone.ui.ms.MsDeviceRegistry;
import com.zalnera.androidphone.ui.ms.PlayingDeviceInfo;
import com.zalnera.androidphone.ui.ms.dmc.RenderDeviceInfo;

import java.util.Map;

class DevicePickerClickListener implements View.OnClickListener {

	final MainFragmentActivity activity;

	DevicePickerClickListener(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RenderDeviceInfo target = null;
		if (!MsDeviceRegistry.playingDevices.isEmpty()) {
			for (Map.Entry<String, PlayingDeviceInfo> entry : MsDeviceRegistry.playingDevices.entrySet()) {
				// A later entry that has a device replaces an earlier pick, so the last non-null
				// device in map iteration order wins; entries without a device keep the previous
				// pick.
				target = entry.getValue().device != null ? entry.getValue().device : target;
			}
		}
		if (target == null) {
			if (activity.dlnaEnter != null) {
				activity.dlnaEnter.setVisibility(View.GONE);
			}
		} else {
			Intent intent = new Intent(activity, VideoPlayerFragmentActivity.class);
			intent.putExtra("playingdevice", target);
			activity.startActivity(intent);
			BipManager.onEvent(activity, "tips.multi", BipManager.EventType.mv,
					"app://aph.video.example/v4/player/fullsrceen");
		}
	}
}
