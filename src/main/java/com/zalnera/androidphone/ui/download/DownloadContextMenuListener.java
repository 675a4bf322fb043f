/*
 * Builds the long-press menu for a download row from a cursor and handles the item picked from it.
 * onCreateContextMenu must run first. It records the row position and the row's _id, plus
 * video_count where the cursor has that column, and it chooses the menu resource by the row's
 * control value. onMenuItemSelected moves the cursor back to the recorded row, and of the menu
 * items it acts only on download_settings, which opens SettingsActivity.
 */
package com.zalnera.androidphone.ui.download;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.SettingsActivity;

public class DownloadContextMenuListener implements
		View.OnCreateContextMenuListener {
	private Cursor cursor;
	private Activity activity;
	private int position;
	private int videoCount;
	private long selectedId;

	public boolean onMenuItemSelected(MenuItem item) {
		// Returns to the row saved by onCreateContextMenu. Whether the move succeeded is only
		// logged, and the switch runs either way.
		boolean moveToPosition = cursor.moveToPosition(position);
		LogUtils.error("moveToPosition " + position + " " + moveToPosition);
		switch (item.getItemId()) {
		case R.id.download_settings: {
			activity.startActivity(new Intent(activity,
					SettingsActivity.class));
			break;
		}
		default:
			break;
		}

		// Returns false for every item, including the settings one.
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// -1 means no row has been read. It stays -1 if any step below fails.
		selectedId = -1;
		// Any failure here is swallowed silently, for example menuInfo not being an
		// AdapterContextMenuInfo or a missing title column.
		try {
			if (cursor != null) {
				AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
				cursor.moveToPosition(info.position);
				position = info.position;
				menu.setHeaderTitle(cursor.getString(cursor
						.getColumnIndexOrThrow("title")));

				MenuInflater inflater = activity.getMenuInflater();
				int control = cursor.getInt(cursor.getColumnIndexOrThrow("control"));
				// control 3 inflates download_finished, 4 inflates download_failed, and any other
				// value inflates download_running.
				if (control == 3) {
					inflater.inflate(R.menu.download_finished, menu);
				} else if (control == 4) {
					inflater.inflate(R.menu.download_failed, menu);
				} else {
					inflater.inflate(R.menu.download_running, menu);
				}
				
				boolean moveToPosition = cursor.moveToPosition(position);
				videoCount = -1;
				if (moveToPosition) {
					selectedId = cursor.getLong(cursor
							.getColumnIndexOrThrow("_id"));
					// Not every cursor has a video_count column. When it is missing,
					// getColumnIndexOrThrow throws, videoCount stays -1, and only a log line is
					// written.
					try {
						int columnIndexOrThrow = cursor
								.getColumnIndexOrThrow("video_count");
						videoCount = cursor.getInt(columnIndexOrThrow);
					} catch (Exception e) {
						LogUtils.error("合辑界面");
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
