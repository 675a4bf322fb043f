/*
 * Receives a level as a whole-number percentage, as VolumeListener reports volume.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

public interface PercentCallback {
	
	void onPercentChanged(int percentage);
}
