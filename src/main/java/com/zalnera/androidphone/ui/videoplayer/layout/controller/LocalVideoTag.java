/*
 * Holds a local video row's id-column value and full file path for a view tag.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

public class LocalVideoTag {

	public int index;
	
	public String path;
}
