package com.zalnera.androidphone.layout;

/**
 * Told when the text switches between truncated and full.
 */
public interface EllipsizingTextView$EllipsizeListener {
	public void onEllipsizeChanged(boolean isEllipsized);
}
