/*
 * Caches the name view of one file-explorer row. FileExplorerAdapter.getView stores it as the row
 * view's tag.
 */
package com.zalnera.androidphone.ui.download;

import android.widget.TextView;

class FileItemHolder {
	final FileExplorerAdapter adapter;
	TextView nameView;

	FileItemHolder(FileExplorerAdapter adapter) {
		this.adapter = adapter;
	}
}
