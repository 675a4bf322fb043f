/*
 * Block-tip listener that forwards each onBlockTip callback to the fragment's showBlockTip.
 */
package com.zalnera.androidphone.layout;

class PlayerCallbackImpl implements com.zalnera.androidphone.ui.videoplayer.helper.BlockTipListener {
	final VideoPlayerFragment fragment;
	
	PlayerCallbackImpl(VideoPlayerFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public void onBlockTip() {
		fragment.showBlockTip();
	}
}
