/*
 * Feeds danmaku fetched by the player into the shared chat message manager so the live detail chat
 * shows them; null results and results with no items are ignored.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.androidphone.danmu.PlayerListener;
import com.zalnera.androidphone.danmaku.DanmakuResult;
import com.zalnera.androidphone.ui.singtoknown.detail.ChatMessageManager;

class LiveDetailDataListener implements PlayerListener {

	final LiveDetailActivity activity;

	LiveDetailDataListener(LiveDetailActivity detail) {
		activity = detail;
	}

	public void onDanmuFetched(DanmakuResult danmakuResult) {
		if (danmakuResult != null && danmakuResult.items != null && danmakuResult.items.size() > 0) {
			ChatMessageManager.getInstance().addMessages(danmakuResult.items);
		}
	}
}
