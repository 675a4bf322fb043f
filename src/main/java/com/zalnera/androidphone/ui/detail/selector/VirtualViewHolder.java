/*
 * Holds one episode row's icon, thumbnail and name views so that VirtualItemAdapter can rebind a
 * recycled row without new findViewById lookups.
 */
package com.zalnera.androidphone.ui.detail.selector;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class VirtualViewHolder {
	public ImageView iconView;
	public AsyncImageView thumbView;
	public TextView nameView;
	final EpisodeListDialog dialog;

	VirtualViewHolder(EpisodeListDialog episodeListDialog) {
		dialog = episodeListDialog;
	}
}
