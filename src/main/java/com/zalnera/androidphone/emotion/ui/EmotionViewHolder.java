/*
 * Per-cell tag holding the icon view and the grid layout that built it.
 */
package com.zalnera.androidphone.emotion.ui;

import android.widget.ImageView;

public class EmotionViewHolder {
	public ImageView image;
	final EmotionLayout layout;
	
	public EmotionViewHolder(EmotionLayout layout) {
		this.layout = layout;
	}

}
