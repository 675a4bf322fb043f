/*
 * A vertical layout with an ExpandableListView of star works topped by the given header view. The
 * list's adapter reads this view's groups field directly, and setGroups swaps that list and tells
 * the adapter to redraw.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.model.StarPlayInfo;

import java.util.ArrayList;

/**
 * 明星相关作品视图
 */
public class StarPlayView extends LinearLayout {

	ArrayList<StarPlayInfo> groups;
	Context context;
	
	ExpandableListView listView;

	public StarPlayView(Context context, StarHeaderView headerView) {
		super(context);
		this.context = context;
		initView(headerView);
	}

	private void initView(StarHeaderView headerView) {
		inflate(context, R.layout.star_play_view, this);
		listView = (ExpandableListView) findViewById(R.id.star_paly_list);
		// The header is added before setAdapter, which older Android versions require for list
		// headers.
		listView.addHeaderView(headerView);
		StarPlayExpandableAdapter adapter = new StarPlayExpandableAdapter(StarPlayView.this);
		listView.setAdapter(adapter);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// A null group indicator removes the expand arrows; the adapter expands the groups itself.
		listView.setGroupIndicator(null);
	}

	public void setGroups(ArrayList<StarPlayInfo> groups) {
		// A null list is ignored, keeping the previous groups.
		if (groups != null) {
			this.groups = groups;
			// getAdapter returns the list's wrapping adapter, so the cast uses
			// getExpandableListAdapter, which is the StarPlayExpandableAdapter set in initView.
			if (listView.getAdapter() != null) {
				((StarPlayExpandableAdapter) listView.getExpandableListAdapter()).notifyDataSetChanged();
			}
		}
	}
	
	
}
