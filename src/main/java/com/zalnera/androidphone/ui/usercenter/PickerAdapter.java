/*
 * Feeds the province wheel from LocationPickerDialog. The item count and labels are read from the
 * dialog's provinces list on every call. Each bound row's text colour shows whether its index
 * equals the dialog's provinceIndex. The constructor fixes the row layout, and setItemTextResource
 * tells the base adapter which view holds the label.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidphone.layout.wheelview.adapter.WheelItemAdapter;
import com.zalnera.androidphone.nubia.R;

/**
 * 选择省份滚动项列表的适配器
 */
class PickerAdapter extends WheelItemAdapter {

	final LocationPickerDialog dialog;

	protected PickerAdapter(LocationPickerDialog dialog, Context context) {
		super(context, R.layout.picker_item);
		this.dialog = dialog;
		setItemTextResource(R.id.tv_item);
	}

	@Override
	public View getView(int index, View cachedView, ViewGroup parent) {
		View e = super.getView(index, cachedView, parent);

		// Rows come from the base adapter and may be a reused cachedView, so both colour branches
		// are needed to overwrite a stale highlight; the highlight changes only when rows are
		// bound again.
		TextView tv_item = (TextView) e.findViewById(R.id.tv_item);
		// The selected province is white and the others are grey.
		if (dialog.provinceIndex == index) {
			tv_item.setTextColor(Color.WHITE);
		} else {
			tv_item.setTextColor(Color.parseColor("#7A7A7A"));
		}
		return e;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// Reads provinces live.
		return dialog.provinces.get(index).label;
	}

	@Override
	public int getItemCount() {
		return dialog.provinces.size();
	}
}
