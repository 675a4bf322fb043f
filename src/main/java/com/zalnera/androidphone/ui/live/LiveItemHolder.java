/*
 * Holds references to the cover image and to the status, time and title text views of one live
 * list row.
 */
package com.zalnera.androidphone.ui.live;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class LiveItemHolder {
	public AsyncImageView cover;
	public TextView statusText;
	public TextView timeText;
	public TextView titleText;
}
