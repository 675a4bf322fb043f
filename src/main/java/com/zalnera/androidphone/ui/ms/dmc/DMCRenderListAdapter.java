/*
 * Backs the renderer list with its own copy of the device list, made at construction, so later
 * additions or removals in the source list are not seen. Each row shows the device's friendly
 * name, in blue when its uuid matches selectedUuid and in white otherwise.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

/**
 * 电视设备adapter
 * 
 */
public class DMCRenderListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<RenderDeviceInfo> devices;//设备列表
	private int layoutResId;//list布局id

	private String selectedUuid;//选中的uuid

	public DMCRenderListAdapter(Context context,
			ArrayList<RenderDeviceInfo> devices, int layoutResId) {
		this.devices = new ArrayList<RenderDeviceInfo>();
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutResId = layoutResId;
		this.devices.addAll(devices);
	}

	/**
	 * Takes effect only when rows are next drawn; nothing here refreshes the list.
	 */
	public void setSelectedUuid(String selectedUuid) {
		this.selectedUuid = selectedUuid;
	}

	@Override
	public int getCount() {
		return null == devices ? 0 : devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RenderViewHolder holder = null;
		RenderDeviceInfo device;
		// Rows are recycled. A view is inflated and its holder stored as the tag only when none is
		// given; otherwise the holder is read back from the tag.
		if (convertView == null) {
			holder = new RenderViewHolder(this);
			convertView = inflater.inflate(layoutResId, null);

			holder.nameView = (TextView) 
					convertView.findViewById(R.id.render_name);
			convertView.setTag(holder);
		} else
			holder = (RenderViewHolder) convertView.getTag();

		// Both colors are set each time because a recycled row may still carry the selected color.
		device = (RenderDeviceInfo)getItem(position);
		//根据设备选中与否刷新颜色状态
		if (null != selectedUuid && selectedUuid.equals(device.uuid))
			holder.nameView.setTextColor(context.getResources()
					.getColor(R.color.new_blue));
		else
			holder.nameView.setTextColor(Color.WHITE);

		holder.nameView.setText(device.friendlyName);

		return convertView;
	}

}
