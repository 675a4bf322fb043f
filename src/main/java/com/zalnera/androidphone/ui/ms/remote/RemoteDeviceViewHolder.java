/*
 * Caches a device row's name view so recycled rows skip the view lookup.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.widget.TextView;

class RemoteDeviceViewHolder {

    final RemoteDeviceListAdapter adapter;

    TextView nameView;

    RemoteDeviceViewHolder(RemoteDeviceListAdapter adapter) {
        this.adapter = adapter;
    }

}
