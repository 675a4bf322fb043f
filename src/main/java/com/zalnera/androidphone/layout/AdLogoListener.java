/*
 * Size listener that lays out the fragment's player logo for each new width and height. On the
 * first call only, it also marks the ad logo as shown and tells the video view.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.util.LogUtils;

class AdLogoListener implements com.zalnera.androidphone.ui.videoplayer.SizeListener {
	final VideoPlayerFragment fragment;
	
	AdLogoListener(VideoPlayerFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public void onSizeChanged(int width, int height, boolean rotate) {
		LogUtils.error("adLogo ， 开始显示第三方水印logo -- rotate: "+rotate);
		fragment.layoutAdLogo(fragment.playerLogo, width, height);

		// 只在第一次显示时通知播放器
		if (!fragment.adLogoShown) {
			fragment.adLogoShown = true;
			fragment.videoView.onAdLogoShown();
		}
	}

}
