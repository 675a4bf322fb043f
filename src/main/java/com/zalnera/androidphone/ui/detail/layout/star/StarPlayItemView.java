/*
 * A vertical layout holding a horizontal HListView of StarWork cells and a bold divider. The
 * adapter reads this view's items, helper and context fields directly, so setItems only swaps the
 * list reference and notifies the adapter.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.StarWork;
import com.zalnera.androidphone.layout.horizontallistview.HListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.ImageUrlAdjuster;

import java.util.ArrayList;

public class StarPlayItemView extends LinearLayout {

	/**
	 * Used by StarPlayItemAdapter to adjust each cover URL.
	 */
	ImageUrlAdjuster helper;
	/**
	 * Read directly by StarPlayItemAdapter; null means no cells.
	 */
	ArrayList<StarWork> items;
	Context context;
	
	private HListView listView;
	private View dividerView;

	public StarPlayItemView(Context context) {
		super(context);
		this.context = context;
		helper = new ImageUrlAdjuster(context);
		setOrientation(VERTICAL);
		initView();
	}

	private void initView() {
		inflate(context, R.layout.star_play_item_view, this);
		listView = (HListView) findViewById(R.id.star_play_item_listview);
		dividerView = findViewById(R.id.divider_bold);
		StarPlayItemAdapter adapter = new StarPlayItemAdapter(StarPlayItemView.this);
		listView.setAdapter(adapter);
		// A transparent selector removes the highlight drawn on pressed cells.
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	public void hideDivider() {
		// findViewById returns null if the layout lacks divider_bold.
		if (dividerView != null) {
			dividerView.setVisibility(View.GONE);
		}
	}

	public void setItems(ArrayList<StarWork> items) {
		// A null list is ignored, leaving the previous items and divider state unchanged.
		if (items != null) {
			// Resetting visibility undoes an earlier hideDivider on a recycled view.
			dividerView.setVisibility(View.VISIBLE);
			this.items = items;
			if (listView.getAdapter() != null) {
				((StarPlayItemAdapter) listView.getAdapter()).notifyDataSetChanged();
			}
		}
	}

}
