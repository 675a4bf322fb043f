/*
 * Adapter for the gender wheel. Labels and count come from the dialog's items array, and the entry
 * at selectedIndex is highlighted.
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
 * 选择性别滚动项列表的适配器
 *
 */
class GenderWheelAdapter extends WheelItemAdapter {

	final GenderPickerDialog dialog;

	protected GenderWheelAdapter(GenderPickerDialog dialog, Context context) {
		super(context, R.layout.picker_item);
		this.dialog = dialog;
		setItemTextResource(R.id.tv_item);
	}

	@Override
	public View getView(int index, View cachedView, ViewGroup parent) {
		View e = super.getView(index, cachedView, parent);

		TextView tv_item = (TextView) e.findViewById(R.id.tv_item);
		// A white entry marks selectedIndex and all others are grey. A redraw is needed after the
		// index changes.
		if (dialog.selectedIndex == index) {
			tv_item.setTextColor(Color.WHITE);
		} else {
			tv_item.setTextColor(Color.parseColor("#7A7A7A"));
		}
		return e;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// The index must be below items.length, which getItemCount returns.
		return dialog.items[index];
	}

	@Override
	public int getItemCount() {
		return dialog.items.length;
	}
}
