/*
 * Adapts ActionDialog.devices to the device list and reads the dialog's fields on every call, so
 * it reflects each refreshDevices without holding its own copy.
 */
package com.zalnera.androidphone.ui.detail.selector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

class DlnaDeviceAdapter extends BaseAdapter{

	final ActionDialog dialog;
	public DlnaDeviceAdapter(ActionDialog actionDialog) {
		dialog = actionDialog;
		inflater = LayoutInflater.from(dialog.context);
	}
	private LayoutInflater inflater;
	
	public int getCount() {
				return dialog.devices == null ? 0 : dialog.devices.size();
	}

	public Object getItem(int position) {
		return dialog.devices.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	
	/**
	 * Each row is tagged with its RenderDeviceInfo. Its name is drawn in new_blue when its
	 * deviceId equals the dialog's selectedId; for example, with selectedId "tv1" the row whose
	 * deviceId is "tv1" turns blue. Both colours are set every time because a recycled row keeps
	 * the colour it had before.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.video_dlna_list_item, parent, false);
		}
		
		TextView nameView = (TextView) convertView.findViewById(R.id.render_name);
		
		convertView.setTag(dialog.devices.get(position));
		if(dialog.selectedId != null && dialog.selectedId.equals(dialog.devices.get(position).deviceId)) {
			nameView.setTextColor(dialog.getContext().getResources().getColor(R.color.new_blue));
		} else {
			nameView.setTextColor(dialog.getContext().getResources().getColor(R.color.detail_black));
		}
		nameView.setText(dialog.devices.get(position).deviceName);
		return convertView;
	}
	/**
	 * 通知数据已改变
	 */
	public void notifyDataSetChanged() {
		// Every data change also resizes the list, and this is how ActionDialog gets its height
		// set after a refresh.
		super.notifyDataSetChanged();

		
		// 修改列表的高度
		dialog.adjustListHeight();
	}

}
