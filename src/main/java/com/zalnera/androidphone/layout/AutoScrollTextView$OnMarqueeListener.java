package com.zalnera.androidphone.layout;

/**
 * Called on the UI thread after the final marquee pass.
 */
public interface AutoScrollTextView$OnMarqueeListener {
	
	public void onMarqueeFinished();
}
