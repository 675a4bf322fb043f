/*
 * Shows a horizontal, divider-free list of clips for a channel. The adapter is created with this
 * view, which keeps the clips and a mode in package-visible fields. setData stores the clips and
 * sets the mode to 2 for channels of type "3" and to 1 otherwise, then refreshes the adapter.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.Clip;
import com.zalnera.androidphone.layout.horizontallistview.HListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.listener.DetailActionListener;

import java.util.ArrayList;

public class DramaStarView extends LinearLayout {

	private HListView listView;
	private DramaStarAdapter adapter;
	Context context;
	ArrayList<Clip> items;
	int mode;
	DetailActionListener callback;
	StarDetailView detailView;

	public DramaStarView(Context context, DetailActionListener callback) {
		super(context);
		this.context = context;
		this.callback = callback;
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.star_layout, this);
		listView = (HListView) findViewById(R.id.star_horizontal_listview);
		adapter = new DramaStarAdapter(this);
		listView.setAdapter(adapter);
		listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xfffafafa);
	}

	public void setData(ArrayList<Clip> items, ChannelDetail video) {
		// Both the clip list and the channel detail must be non-null; otherwise nothing changes,
		// not even the mode.
		if (items != null) {
			if (video != null) {
				if ("3".equals(video.getType())) {
					mode = 2;
				} else {
					mode = 1;
				}
				this.items = items;
				if (listView.getAdapter() != null) {
					((DramaStarAdapter) listView.getAdapter()).notifyDataSetChanged();
				}
			}
		}
	}
}
