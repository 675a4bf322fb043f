/*
 * Picks the danmu loader for the fragment. For a network-live stream, or when danmu is available,
 * it registers for push and syncs the controller to server time, then stores a refreshing loader
 * in danmuPlayer. Otherwise it syncs to the playback position, releases any old danmuHelper and
 * installs a new segment loader.
 */
package com.zalnera.androidphone.layout;

class DanmuSwitchRunnable implements Runnable {
	final VideoPlayerFragment fragment;
	
	DanmuSwitchRunnable(VideoPlayerFragment fragment) {
		this.fragment=fragment;
	}	
	
	@Override
	public void run() {
		if(fragment.isNetworkLive() || fragment.isDanmuAvailable()) {
			fragment.registerPush();
			// Seeking is skipped while paused, so the danmu controller keeps its previous
			// position.
			if(!fragment.videoView.isPaused()) {
				fragment.danmuController.seekTo(fragment.videoView.getServerTime());
			}
			fragment.danmuPlayer = new com.zalnera.androidphone.danmuv2.loader.RefreshDanmuLoader(fragment.danmuController);
		} else {
			if(!fragment.videoView.isPaused()) {
				fragment.danmuController.seekTo((long)fragment.videoView.getCurrentPosition());
			}
			// The old helper is released before the field is overwritten; danmuHelper may still be
			// null the first time.
			if(fragment.danmuHelper!=null) {
				fragment.danmuHelper.release();
			}
			fragment.danmuHelper = new com.zalnera.androidphone.danmuv2.loader.SegmentDanmuLoader(fragment.danmuController);
		}
	}
	

}
