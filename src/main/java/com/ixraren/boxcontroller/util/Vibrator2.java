/*
 * Gives one 30 ms vibration; a null vibrator or DeviceManager's flag being off skips it.
 */
package com.ixraren.boxcontroller.util;

import android.os.Vibrator;

import com.ixraren.boxcontroller.coreservice.DeviceManager;

/**
 * 按键时的短振动，设置里关掉振动时不振
 */
public class Vibrator2 {

	public static void vibrate(Vibrator vibrator) {
		if (vibrator != null && DeviceManager.getInstance().isVibrateEnabled()) {
			vibrator.vibrate(30);
		}
	}
}
