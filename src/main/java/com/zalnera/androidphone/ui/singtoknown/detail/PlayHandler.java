/*
 * Turns the codes ChannelDetailLoader sends into screen changes. 1000 shows the content and builds
 * the pager. 1001, 1002 and 1003 each show a player error and switch away from the content.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.os.Handler;
import android.os.Message;

import com.zalnera.androidphone.layout.VideoPlayerFragment.PlayError;

class PlayHandler extends Handler {

	final SensationDetailActivity activity;
	
	PlayHandler(SensationDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // 详情加载成功
        case 1000:
        	activity.switchContentView(true);
        	activity.setupPager();
            break;
        // 详情加载失败
        case 1001:
            activity.playerFragment.showError(PlayError.DETAIL_REQUEST_ERROR);
            activity.switchContentView(false);
            break;
        // 网络不可用
        case 1002:
            // Having no network shows the same detail-request error as a failed request.
            activity.playerFragment.showError(PlayError.DETAIL_REQUEST_ERROR);
            activity.switchContentView(false);
            break;
        // 没有可播放的视频
        case 1003:
            // An empty video list shows the offline error instead.
            activity.playerFragment.showError(PlayError.EPISODE_OFFLINE);
            activity.switchContentView(false);
            break;
        }
    }
	
}
