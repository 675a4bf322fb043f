/*
 * List adapter that shows Commentator entries as centred single-line labels. The entry whose
 * videoId matches the selected id is highlighted with blue text and a stroked background.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.Commentator;

import java.util.List;

class TextItemAdapter extends BaseAdapter {

	private List<Commentator> items;
	private Context context;
	private long selectedId;
	private int itemHeight;
	private int itemPadding;

	public TextItemAdapter(Context context, List<Commentator> items, long selectedId) {
		super();
		this.items = items;
		this.context = context;
		this.selectedId = selectedId;
		// Sizes are given in dp and converted to pixels, so at density 2.0 the row is 56 px tall
		// and the side padding is 20 px.
		this.itemHeight = (int) (28 * context.getResources().getDisplayMetrics().density);
		this.itemPadding = (int) (10 * context.getResources().getDisplayMetrics().density);
	}

	public Commentator getEntry(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, not videoIds.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Commentator entry = getEntry(position);
		// convertView is ignored, so each call builds a new container and label. The wrapping
		// LinearLayout centres the wrap-content label within the row.
		LinearLayout container = new LinearLayout(context);
		container.setGravity(Gravity.CENTER);
		TextView textview = new TextView(context);
		textview.setPadding(itemPadding, 0, itemPadding, 0);
		textview.setText(entry.commentator);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		textview.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, itemHeight));
		textview.setSingleLine();
		textview.setGravity(Gravity.CENTER);
		if (entry.videoId == selectedId) {
			textview.setTextColor(0xff00adef);
			textview.setBackgroundResource(R.drawable.round_blue_stroke);
		} else {
			textview.setTextColor(0xffffffff);
			textview.setBackgroundResource(0);
		}
		container.addView(textview);
		// The tag carries the entry so a click handler can read it back from the clicked row.
		container.setTag(entry);
		return container;
	}

}
