/*
 * Callbacks from a VerticalSeekBar for the start and end of touch tracking, and for each progress
 * change flagged as user-driven or not.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

public interface VerticalSeekBarListener {
	public void onStartTrackingTouch(VerticalSeekBar verticalSeekBar);
	public void onProgressChanged(VerticalSeekBar verticalSeekBar,int progress,boolean fromUser);
	public void onStopTrackingTouch(VerticalSeekBar verticalSeekBar);
}
