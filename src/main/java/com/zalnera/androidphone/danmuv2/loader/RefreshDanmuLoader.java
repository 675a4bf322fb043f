/*
 * Parses a given result at once on the calling thread and sends the danmus through the controller,
 * without using the background executor.
 */
package com.zalnera.androidphone.danmuv2.loader;

import com.zalnera.androidphone.danmaku.DanmakuItem;
import com.zalnera.androidphone.danmaku.DanmakuResult;
import com.zalnera.androidphone.danmuv2.controller.DanmuController;

public class RefreshDanmuLoader extends BaseDanmuLoader {

	public RefreshDanmuLoader(DanmuController controller) {
		super(controller);
	}
	
	public void reload(DanmakuResult danmakus) {
		if (danmakus != null) {
			for (DanmakuItem item : danmakus.items) {
				// Setting playPoint to -1 keeps every startTime at -1 instead of spreading the
				// danmus over time.
				item.playPoint = -1;
			}
			controller.sendDanmus(parseDanmus(controller.getContext(), danmakus.items));
		}
	}

}
