/*
 * Presents a list of DlnaDevice objects as rows that show each device's name, reusing recycled
 * rows through a RemoteDeviceViewHolder stored in the view tag.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.ms.dmc.DlnaDevice;

import java.util.ArrayList;

public class RemoteDeviceListAdapter extends BaseAdapter {

    private ArrayList<DlnaDevice> devices;
    private LayoutInflater inflater;
    private int layoutResId;

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return devices == null ? 0 : devices.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        RemoteDeviceViewHolder holder = null;
        // Only a fresh row is inflated and has its name view looked up; a recycled row takes the
        // cached holder from its tag.
        if (view == null) {
            holder = new RemoteDeviceViewHolder(this);
            view = inflater.inflate(layoutResId, null);
            holder.nameView = (TextView) view.findViewById(R.id.render_name);
            view.setTag(holder);
        } else {
            holder = (RemoteDeviceViewHolder)view.getTag();
        }
        DlnaDevice device = (DlnaDevice)getItem(position);
        holder.nameView.setText(device.name);
        return view;
    }

}
