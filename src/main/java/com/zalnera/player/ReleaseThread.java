/*
 * Releases a player off the caller's thread, logging any failure, then posts message 1 to the
 * video view's handler.
 */
package com.zalnera.player;

import com.zalnera.android.util.LogUtils;

class ReleaseThread  extends Thread {

        private AbstractMediaPlayer player;
		final BaseVideoView videoView;

        public ReleaseThread(BaseVideoView videoView, AbstractMediaPlayer player) {
        	super();
        	this.videoView = videoView;
            this.player = player;
        }

        @Override
        public void run() {
            try {
                if (player != null) {
                    try {
                        player.release();
                    } catch (Exception e) {
                    	LogUtils.error("err" + e);
                    }
                    
                    // Clears the reference so this thread keeps no released player.
                    player = null;
                }
            } catch (Exception e) {
            	LogUtils.error("err" + e);
            } finally {
            	// Sent in finally, so the handler hears of the end even when release throws.
            	videoView.handler.sendEmptyMessage(1);
            }
        }

    }
