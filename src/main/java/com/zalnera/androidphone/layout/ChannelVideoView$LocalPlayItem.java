/*
 * Tracks the current item in the local video list from LocalVideoProvider so that playback can
 * step to the next file. The constructor keeps the cursor only when the query has rows and both
 * the id and data columns exist. The other methods scan that cursor by itemId. getUri both returns
 * the following row's URI and advances itemId, so each call moves one item forward through the
 * list.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.database.LocalVideoProvider;

public class ChannelVideoView$LocalPlayItem {
    private Cursor cursor = null;

    private long itemId = -1;

    private int idColumn = -1;

    private int uriColumn = -1;

    /**
     * Uses the application context. On an empty or unusable query the cursor stays null, and every
     * lookup then returns null, -1 or false.
     */
    public ChannelVideoView$LocalPlayItem(Context context, long mItemId) {
        context = context.getApplicationContext();
        Cursor c = LocalVideoProvider.getInstance(context).queryVideos();
        if (c != null && c.moveToFirst()) {
            idColumn = LocalVideoProvider.getInstance(context).getIdColumnIndex(c);
            uriColumn = LocalVideoProvider.getInstance(context).getDataColumnIndex(c);

            if (idColumn >= 0 && uriColumn >= 0) {
                this.cursor = c;
            }
        }

        itemId = mItemId;
    }

    /**
     * Example: for ids 4, 7, 9 and itemId 7, it returns row 9's URI and sets itemId to 9. With
     * itemId 9 (the last row) or an unknown id it returns null and leaves itemId unchanged. An
     * empty data value still advances the id.
     */
    public Uri getUri() {
        Cursor cursor = getCursor();
        if (cursor == null || !cursor.moveToFirst()) { return null; }

        int idColumn = this.idColumn;
        int uriColumn = this.uriColumn;

        long itemId = getItemId();
        Uri result = null;
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			if (itemId == cursor.getLong(idColumn)) {
				if (cursor.moveToNext()) {
					int id = cursor.getInt(idColumn);
					String uri = cursor.getString(uriColumn);
					if (!TextUtils.isEmpty(uri)) {
						result = Uri.parse(uri);
					}
					setItemId(id);
                    break;
                }
            }
        }

        return result;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getItemId() {
        return itemId;
    }

    public int findPosition() {
        Cursor cursor = getCursor();
        if (cursor == null || !cursor.moveToFirst()) { return -1; }

        int idColumn = this.idColumn;

        long itemId = getItemId();
        int result = -1;
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			if (itemId == cursor.getLong(idColumn)) {
				result = cursor.getPosition();
                break;
            }
        }
        return result;
    }

    /**
     * 是否还有后续媒体文件
     */
    public boolean hasLaterItem() {
        // Compares itemId with the id of the last row, so an id that is not in the list at all
        // also counts as having a later item.
        Cursor cursor = getCursor();
        if (cursor == null || !cursor.moveToLast()) { return false; }
        int idColumn = this.idColumn;
        long itemId = getItemId();
        return itemId != cursor.getLong(idColumn);
    }

    public boolean isCurrentLast() {
        Cursor cursor = getCursor();
        if (cursor == null || !cursor.moveToLast()) { return false; }
        int idColumn = this.idColumn;
        long itemId = getItemId();
        return itemId == cursor.getLong(idColumn);
    }

    public Cursor getCursor() {
        return cursor;
    }

}
