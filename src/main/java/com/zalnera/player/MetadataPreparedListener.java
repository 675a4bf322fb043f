/*
 * On preparation, reads stream capabilities from the platform player's getMetadata by reflection
 * and stores them on the DownloadAlertHandler before dispatching prepared. Keys 1, 2 and 3 give
 * canPause, canSeekBackward and canSeekForward, and a key that is absent counts as allowed. If the
 * metadata is null or any reflective call fails, all three flags are set true.
 */
package com.zalnera.player;

import com.zalnera.android.util.LogUtils;

import java.lang.reflect.Method;

class MetadataPreparedListener implements android.media.MediaPlayer.OnPreparedListener {
	
	final DownloadAlertHandler player;
	
	MetadataPreparedListener(DownloadAlertHandler player) {
		this.player = player;
	}
	
	@Override
	public void onPrepared(android.media.MediaPlayer mp) {
		LogUtils.debug("onPrepared");
		Object metadata = null;
		try {
			Method getMetadata = android.media.MediaPlayer.class.getDeclaredMethod(
					"getMetadata", boolean.class, boolean.class);
			getMetadata.setAccessible(true);
			metadata = getMetadata.invoke(mp, false, false);
		} catch(Exception e) {
			LogUtils.error(e.toString(), e);
		}
		if (metadata != null) {
			try {
				Class<?> mmc = metadata.getClass();
				Method has = mmc.getDeclaredMethod("has", int.class);
				has.setAccessible(true);
				Method getBoolean = mmc.getDeclaredMethod("getBoolean", int.class);
				getBoolean.setAccessible(true);
				// Example: has(1) false gives canPause true without reading the value; has(1) true
				// with getBoolean(1) false gives false.
				player.canPause = !(Boolean) has.invoke(metadata, 1)
						|| (Boolean) getBoolean.invoke(metadata, 1);
				player.canSeekBackward = !(Boolean) has.invoke(metadata, 2)
						|| (Boolean) getBoolean.invoke(metadata, 2);
				player.canSeekForward = !(Boolean) has.invoke(metadata, 3)
						|| (Boolean) getBoolean.invoke(metadata, 3);
			} catch(Exception e) {
				LogUtils.error(e.toString(), e);
				player.canPause = player.canSeekBackward = player.canSeekForward = true;
			}
		} else {
			player.canPause = player.canSeekBackward = player.canSeekForward = true;
		}
		
		// Runs after the flags are set, so the prepared handler sees them.
		DownloadAlertHandler.dispatchPrepared(player);
	}
	
}
