/*
 * Opens the browser screen for the tapped media server, starting at its root folder.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidphone.ui.ms.dmc.DlnaDevice;

/**
 * 点一台媒体服务器，从根目录开始浏览它
 */
class DmpListItemClickListener implements AdapterView.OnItemClickListener {
    final DmpListActivity activity;

    DmpListItemClickListener(DmpListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the tapped device on the activity first. Then it passes the device's uuid and the
        // root objectId "0" as the "device" and "objectid" extras.
        activity.device = (DlnaDevice) activity.adapter.getItem(position);
        Intent intent = new Intent(activity, DmpBrowserActivity.class);
        intent.putExtra("device", activity.device.uuid);
        intent.putExtra("objectid", "0");
        activity.startActivity(intent);
    }
}
