/*
 * Feeds the city wheel from the dialog's currentCities list. Count and labels are read live on
 * every call, so they follow whatever refreshCities last put in that list.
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
 * 选择城市滚动项列表的适配器
 */
class CityWheelAdapter extends WheelItemAdapter {

	final LocationPickerDialog dialog;

	protected CityWheelAdapter(LocationPickerDialog dialog, Context context) {
		super(context, R.layout.picker_item);
		this.dialog = dialog;
		setItemTextResource(R.id.tv_item);
	}

	@Override
	public View getView(int index, View cachedView, ViewGroup parent) {
		View e = super.getView(index, cachedView, parent);

		TextView tv_item = (TextView) e.findViewById(R.id.tv_item);
		// Only the item at cityIndex is drawn white; every other item is grey. The highlight moves
		// only after notifyDataChanged forces this to run again.
		if (dialog.cityIndex == index) {
			tv_item.setTextColor(Color.WHITE);
		} else {
			tv_item.setTextColor(Color.parseColor("#7A7A7A"));
		}
		return e;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// The index must stay below currentCities.size(), which is the value getItemCount reports.
		return dialog.currentCities.get(index).name;
	}

	@Override
	public int getItemCount() {
		return dialog.currentCities.size();
	}
}
