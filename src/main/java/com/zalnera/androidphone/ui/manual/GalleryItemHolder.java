/*
 * Caches the image view of one recycled gallery item, so UserManualAdapter.getView skips repeated
 * findViewById lookups.
 */
package com.zalnera.androidphone.ui.manual;

import android.widget.ImageView;

/**
 * GalleryItemHolder
 *
 */
class GalleryItemHolder {
	final UserManualAdapter owner;
	ImageView imageView;

	GalleryItemHolder(UserManualAdapter owner) {
		this.owner = owner;
	}
}
