/*
 * Shows each RemoteDevice in the caller's list as one text row in a drop-down list. Layout, view
 * id and colors are looked up by resource name through ResourceUtil, and connected devices get
 * their own background and text colors. The list is held by reference, so rows reflect whatever
 * the caller puts in it.
 */
package com.ixraren.boxcontroller.coreservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixraren.boxcontroller.util.ResourceUtil;

import java.util.ArrayList;

public class DeviceAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Used directly, not copied; count, items and rows are read from it on every call.
	 */
	private ArrayList<RemoteDevice> devices;
	private Context context;

	public DeviceAdapter(Context context, ArrayList<RemoteDevice> devices) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.devices = devices;
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row reuses the ViewHolder stored in its tag, which avoids repeated lookups of
		// the label view.
		if (convertView == null) {
			holder = new ViewHolder();
			int layoutId = ResourceUtil.getLayout(context, "simple_list_item");
			convertView = inflater.inflate(layoutId, null);
			holder.label = (TextView) convertView.findViewById(ResourceUtil.getId(context, "TextView1"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the background and text colors, so a recycled row never keeps the
		// colors of the device it showed before.
		if (devices.get(position).isConnected()) {
			int colorId = ResourceUtil.getColor(context, "background_drop_list_connected");
			convertView.setBackgroundColor(context.getResources().getColor(colorId));
			colorId = ResourceUtil.getColor(context, "text_drop_list_connected");
			holder.label.setTextColor(context.getResources().getColor(colorId));
		} else {
			int colorId = ResourceUtil.getColor(context, "background_drop_list_normal");
			convertView.setBackgroundColor(context.getResources().getColor(colorId));
			colorId = ResourceUtil.getColor(context, "text_drop_list_normal");
			holder.label.setTextColor(context.getResources().getColor(colorId));
		}
		// Index 0 shows the bare name; any other index adds a suffix, so name "Box" with index 2
		// shows "Box - 2".
		if (devices.get(position).getIndex() == 0) {
			holder.label.setText(devices.get(position).getName());
		} else {
			StringBuilder tempStr = new StringBuilder(String.valueOf(devices.get(position).getName()));
			tempStr.append(" - ").append(devices.get(position).getIndex());
			holder.label.setText(tempStr.toString());
		}
		return convertView;
	}
}
