/*
 * Actions on a serial item: onItemLoaded runs on deselection, and loadItem runs on selection with
 * a completion callback.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import com.zalnera.android.data.model.ExtendedVideo;

public interface SerialCallback {
	public void onItemLoaded(ExtendedVideo item);
	public void loadItem(ExtendedVideo item, final SerialsCallback callback);
}
