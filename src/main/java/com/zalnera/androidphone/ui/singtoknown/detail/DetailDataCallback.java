/*
 * A PlayerListener that passes fetched danmaku items to the activity's chatManager. A null result,
 * null items or an empty list is ignored, so addMessages only receives non-empty lists.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import com.zalnera.androidphone.danmu.PlayerListener;
import com.zalnera.androidphone.danmaku.DanmakuResult;

class DetailDataCallback implements PlayerListener {
	final SensationDetailActivity activity;

	DetailDataCallback(SensationDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDanmuFetched(DanmakuResult danmuku) {
		if (danmuku != null && danmuku.items != null && danmuku.items.size() > 0) {
			activity.chatManager.addMessages(danmuku.items);
		}
	}
}
