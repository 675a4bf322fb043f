/*
 * Callback that receives a batch of danmaku once it has been fetched.
 */
package com.zalnera.androidphone.danmu;

import com.zalnera.androidphone.danmaku.DanmakuResult;

public interface PlayerListener {

	void onDanmuFetched(DanmakuResult result);

}
