/*
 * Keeps the adapter's selectedItems map in step with one row's checkbox. Checking the box stores
 * the row's MIME type, file path and channel id under its _id. Unchecking removes that entry and
 * clears allSelected.
 */
package com.zalnera.androidphone.ui.download;

import android.database.Cursor;
import android.widget.CompoundButton;

import com.zalnera.android.util.LogUtils;

import java.util.HashMap;

/**
 * Reads the shared cursor at the row it was on when this listener was created. The cursor is moved
 * back to its previous row afterwards.
 */
class DmpItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DownloadDMPListAdapter adapter;
	final Cursor cursor;
	private final int position;

	DmpItemCheckListener(DownloadDMPListAdapter adapter, Cursor cursor) {
		this.adapter = adapter;
		this.cursor = cursor;
		// The row is captured now because the cursor is shared, and it will usually sit on another
		// row by the time the box is toggled.
		this.position = cursor.getPosition();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int savedPosition = cursor.getPosition();
		try {
			cursor.moveToPosition(position);
			long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
			if (isChecked) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				String path = cursor.getString(cursor
						.getColumnIndexOrThrow("_data"));
				map.put("mimeType", cursor.getString(cursor
						.getColumnIndexOrThrow("mimetype")));
				map.put("path", path);
				map.put("channelId", cursor.getLong(cursor
						.getColumnIndexOrThrow("channel_vid")));
				// A row checked twice simply replaces its earlier map, because the map is keyed by
				// _id.
				adapter.selectedItems.put(id, map);
			} else {
				adapter.selectedItems.remove(id);
				adapter.allSelected = false;
			}
			// Runs after either branch, so the adapter hears about every change.
			adapter.updateSelectionState();
		} catch (Exception e) {
			// A failure such as a missing column is only logged. The selection update may then be
			// skipped, but the cursor is still restored.
			LogUtils.error(e.getMessage());
		} finally {
			cursor.moveToPosition(savedPosition);
		}
	}
}
