/*
 * Handles a tap in a popup list whose first row is a fixed entry, followed by one row per device.
 * The popup is dismissed, row 0 signals completion, and any other row selects the device at that
 * position minus one.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidphone.ui.ms.PopupController;
import com.zalnera.androidphone.ui.ms.dmc.DlnaDevice;

public class RemoteDownloadListPopup implements AdapterView.OnItemClickListener {

    private DlnaDevice selectedDevice;
    private PopupController popupCallback;
    private RemoteDeviceListAdapter deviceAdapter;
    private RemoteDeviceListener deviceSelectListener;
    private RemoteDoneListener downloadPopupCallback;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (popupCallback != null) {
            popupCallback.dismiss();
        }
        if (deviceAdapter == null) {
            return;
        }
        if (position == 0) {
            if (downloadPopupCallback != null) {
                downloadPopupCallback.onComplete();
            }
        } else {
            // Device rows start at row 1, so row 3 maps to adapter index 2.
            selectedDevice = (DlnaDevice) deviceAdapter.getItem(position - 1);
            if (selectedDevice == null) {
                return;
            }
            if (deviceSelectListener != null) {
                deviceSelectListener.onDeviceSelected(selectedDevice);
            }
        }
    }

}
