/*
 * Binds a cursor of local videos to list rows, showing each file name and highlighting the row at
 * selectedPosition. Column indexes come from LocalVideoProvider once, in the constructor. Each
 * bound row is tagged with a LocalVideoTag holding the id and full path for click handling.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.database.LocalVideoProvider;
import com.zalnera.androidphone.layout.ChannelVideoView$LocalPlayItem;
import com.zalnera.androidphone.nubia.R;

class LocalPlayCursorAdapter extends CursorAdapter {
    private int idColumn;
    private int pathColumn;
	private int selectedPosition;
	private LayoutInflater inflater; 

    public LocalPlayCursorAdapter(Context context, ChannelVideoView$LocalPlayItem localPlayItem, int selectedPosition) {
        // FLAG_REGISTER_CONTENT_OBSERVER makes the adapter observe the cursor for content changes.
        super(context,localPlayItem.getCursor(),CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        inflater = LayoutInflater.from(context);
        // Resolved once against this cursor and reused for every row, so any cursor bound later
        // must have the same column layout.
        idColumn = LocalVideoProvider.getInstance(context).getIdColumnIndex(localPlayItem.getCursor());
        pathColumn = LocalVideoProvider.getInstance(context).getDataColumnIndex(localPlayItem.getCursor());
        this.selectedPosition = selectedPosition;
    }

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView text = (TextView) view.findViewById(R.id.text);
		String path = cursor.getString(pathColumn);
		if (path != null) {
			// Only the part after the last '/' is shown; for example, /sdcard/Movies/a.mp4 shows
			// a.mp4. A path without '/', or a null path, is passed on unchanged.
			int index = path.lastIndexOf("/");
			if (index >= 0) {
				path = path.substring(index + 1);
			}
		}
		text.setText(path);
		ImageView image = (ImageView) view.findViewById(R.id.image);
		// Compared with the cursor's row position, not with the video id.
		if (selectedPosition == cursor.getPosition()) {
			text.setBackgroundResource(R.drawable.round_blue_stroke);
			text.setTextColor(0xff00adef);
		}
		else {
			text.setBackgroundResource(R.drawable.round_gray_stroke);
			text.setTextColor(0xffffffff);
		}
		image.setImageBitmap(null);
		LocalVideoTag tag = new LocalVideoTag();
		tag.index = cursor.getInt(idColumn);
		// The tag gets the full path read again from the cursor, not the shortened display name.
		tag.path = cursor.getString(pathColumn);
		view.setTag(tag);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Every row uses the same text layout; bindView fills it.
		return inflater.inflate(R.layout.player_select_typea_item2, parent, false);
	}
}
