package com.zalnera.androidphone.ui.videoplayer;

/**
 * 播放模式
 */
public enum PlayMode {
	/**
	 * Kept first, so its ordinal() is 0 and it serves as the fallback value.
	 */
	PLAYMODE_UNKNOWN,
	// 频道直播
	PLAYMODE_CHANNEL,
	/**
	 * 定时预约直播
	 * 
	 */
	PLAYMODE_LIVE,
	// 本地文件
	PLAYMODE_FILE,

	/**
	 * 历史
	 */
	PLAYMODE_HISTORY,
	
	/**
	 * 下载盒子和缓存
	 */
	PLAYMODE_DOWNLOADINFO,
	
	/**
	 * 趣点
	 */
	PLAYMODE_QUDIAN
}
