/*
 * Wraps an expandable list whose header is the supplied StarHeaderView and whose adapter is
 * created with this view. setData stores non-null play info in the data field and refreshes that
 * adapter.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.model.StarPlayInfo;

public class SeiyuuPlayView extends LinearLayout {

	Context context;
	ExpandableListView listView;
	StarPlayInfo data;

	public SeiyuuPlayView(Context context, StarHeaderView head) {
		super(context);
		this.context = context;
		
		initViews(head);
	}
	
	private void initViews(StarHeaderView head) {
		inflate(context, R.layout.star_play_view, this);
		listView = (ExpandableListView) findViewById(R.id.star_paly_list);
		// The header is added before the adapter is set, which older ListView versions require.
		listView.addHeaderView(head);
		SeiyuuPlayExpandableAdapter expandableAdapter = new SeiyuuPlayExpandableAdapter(this);
		listView.setAdapter(expandableAdapter);
		// A transparent selector removes the pressed highlight from the rows.
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setGroupIndicator(null);//去掉自带的图标
	}
	

	public void setData(StarPlayInfo starPlayInfo) {
		if (starPlayInfo != null) {
			data = starPlayInfo;
			if (listView.getAdapter() != null) {
				((SeiyuuPlayExpandableAdapter) listView.getExpandableListAdapter()).notifyDataSetChanged();
			}
		}
	}
}
