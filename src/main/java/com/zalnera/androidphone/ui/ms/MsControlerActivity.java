/*
 * Device management screen for screen casting. It merges playing devices from
 * MsDeviceRegistry.playingDevices and linked remote devices from RemoteClientUIReceiver.deviceList
 * into up to two groups of an expandable list. A receiver registered in onCreate and removed in
 * onDestroy calls refreshDeviceList when those sources change. An unbind request goes from the row
 * button through the adapter's DeviceActionListener to showUnbindDialog, then to
 * UnbindConfirmListener, which shows progressDialog and sends the request. MsActionReceiver
 * dismisses the dialog when the result arrives.
 */
package com.zalnera.androidphone.ui.ms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;
import com.zalnera.androidphone.ui.ms.dmc.DlnaDevice;
import com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver;
import com.zalnera.androidphone.ui.ms.remote.RemoteDownloadListActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 投屏管理
 *
 * 
 */
public class MsControlerActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {

    private ExpandableListView listView;
    private MsControlerExpandableListAdapter adapter;
    /**
     * Package-visible so UnbindConfirmListener can show it and MsActionReceiver can dismiss it. It
     * cannot be cancelled, so it stays up until a result broadcast arrives.
     */
    ProgressDialog progressDialog = null;

    /**
     * Built once with the activity, so the same instance is registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver deviceReceiver = new MsActionReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlna_dmc_settings_activity);

        final DownloadConfigManager dmcHelper = DownloadConfigManager.getInstance(this);

        listView = (ExpandableListView) findViewById(R.id.dlna_dmc_settings_exlist);

        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        registerDeviceReceiver(true);

        findViewById(R.id.dlna_dmc_add).setOnClickListener(new BarcodeScanClickListener(this, dmcHelper));

        // The adapter must exist before refreshDeviceList runs, because that method calls
        // adapter.setData without a null check.
        if (adapter == null) {
            adapter = new MsControlerExpandableListAdapter(this);
            listView.setAdapter(adapter);
            listView.setOnChildClickListener(this);
            adapter.setActionListener(new DeviceActionForwarder(this));
        }

        refreshDeviceList();
    }

    @Override
    protected void onDestroy() {
        // Balances the registration in onCreate. unregisterReceiver throws for a receiver that is
        // not registered.
        registerDeviceReceiver(false);
        super.onDestroy();
    }

    /**
     * 刷新设备列表
     */
    final void refreshDeviceList() {
        // A raw list, because it holds each playing entry's RenderDeviceInfo but is stored in
        // childData, which is typed for DlnaDevice lists. getChild later casts these elements to
        // DlnaDevice.
        ArrayList playingDevices = new ArrayList();
        HashMap<String, PlayingDeviceInfo> deviceSet = MsDeviceRegistry.playingDevices;
        // HashMap iteration order is unspecified, so playing devices can appear in any order.
        for (String key : deviceSet.keySet()) {
            PlayingDeviceInfo p = deviceSet.get(key);
            playingDevices.add(p.device);
        }

        // The shared remote list is passed to the adapter directly, not copied.
        ArrayList<DlnaDevice> linkedDevices = RemoteClientUIReceiver.deviceList;

        ArrayList<String> grouptitle = new ArrayList<String>();
        ArrayList<ArrayList<DlnaDevice>> childData = new ArrayList<ArrayList<DlnaDevice>>();
        // A source with no devices gets no group, so group indexes shift. With no playing devices,
        // group 0 is the remote list. With both sources empty, the list shows nothing.
        if (!playingDevices.isEmpty()) {
            grouptitle.add(getString(R.string.dlna_playing_device));
            childData.add(playingDevices);
        }

        if (!linkedDevices.isEmpty()) {
            grouptitle.add(getString(R.string.dlna_remote_device));
            childData.add(linkedDevices);
        }
        adapter.setData(grouptitle, childData);

        // 自动打开所有项目
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * 取消链接
     */
    void showUnbindDialog(final DlnaDevice device) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.dlna_unbind_msg);
        builder.setPositiveButton(R.string.confirm, new UnbindConfirmListener(this, device));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * true registers for the four actions handled in MsActionReceiver, and false unregisters.
     * Calls must be paired, as onCreate and onDestroy do.
     */
    public void registerDeviceReceiver(boolean b) {
        if (b) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zalnera.androidphone.ui.ms.dmc.DMCControllerActivity.ACTION_BREAK");
            filter.addAction("com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED");
            filter.addAction("com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_DEVICE_CHANGED");
            filter.addAction("com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_FUNCTION_CALLBACK");
            registerReceiver(deviceReceiver, filter);

        } else {
            unregisterReceiver(deviceReceiver);
        }
    }

    @Override
    public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition, final int childPosition, final long id) {
        if (adapter != null) {
            DlnaDevice device = (DlnaDevice) adapter.getChild(groupPosition, childPosition);
            if (device != null) {
                // Type 13 rows, the linked devices with an unbind button, open the remote download
                // list. Other rows open the player only while their id is still in playingDevices.
                // The player gets the registry's RenderDeviceInfo rather than the clicked object.
                if (device.deviceType == 13) {
                    Intent intent = new Intent(MsControlerActivity.this, RemoteDownloadListActivity.class);
                    intent.putExtra("playingdevice", device);
                    startActivity(intent);
                } else if (MsDeviceRegistry.playingDevices.containsKey(device.id)) {
                    Intent intent = new Intent(MsControlerActivity.this, VideoPlayerFragmentActivity.class);
                    PlayingDeviceInfo deviceInfo = MsDeviceRegistry.playingDevices.get(device.id);
                    intent.putExtra("playingdevice", deviceInfo.device);
                    startActivity(intent);
                }
            }
        }
        return false;
    }
}
