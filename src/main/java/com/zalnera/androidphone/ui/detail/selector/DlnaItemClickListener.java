/*
 * Tap handler for a device row: it stores the tapped RenderDeviceInfo as selectedDevice, redraws
 * the list, and dismisses the dialog, which passes that device to the ShareCallback.
 */
package com.zalnera.androidphone.ui.detail.selector;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidphone.ui.ms.dmc.RenderDeviceInfo;

class DlnaItemClickListener implements AdapterView.OnItemClickListener {
    final ActionDialog dialog;

    DlnaItemClickListener(ActionDialog actionDialog) {
        dialog = actionDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.selectedDevice = (RenderDeviceInfo) dialog.listView.getAdapter().getItem(position);
        dialog.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

}
