/*
 * Shows the downloads of one remote device, passed in the intent, in two tabs. Selecting a tab
 * builds a fresh adapter and starts a DownloadListLoadThread; the handler fills the adapter and
 * schedules the next load five seconds later, so the list keeps refreshing. At most one loader and
 * one DownloadActionThread run at a time, tracked in dataLoadThread and actionThread. A broadcast
 * receiver closes the screen when the device disappears.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.ms.dmc.DlnaDevice;

public class RemoteDownloadListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built with the activity's fields on the main thread, so its messages run on the UI thread;
     * the loader and the device receiver report through it.
     */
    Handler handler = new RemoteDownloadHandler(this);

    private ImageButton deleteButton;
    private ListView listView;
    private View downloadingTab;
    View downloadedTab;

    /**
     * Non-null while a status change is in flight; the thread clears it when done, and
     * deleteDownload ignores requests until then.
     */
    DownloadActionThread actionThread;
    /**
     * The current list loader; the handler reads its results and resets this to null when a result
     * message arrives.
     */
    DownloadListLoadThread dataLoadThread;

    ProgressDialog progressDialog;

    RemoteDownloadingListAdapter downloadingAdapter;
    RemoteDownloadedListAdapter downloadedAdapter;

    private boolean editMode;

    DlnaDevice currentDevice;

    private BroadcastReceiver deviceChangedReceiver = new RemoteDeviceChangedReceiver(this);

    private RemoteDownloadItemClickListener itemClickListener;

    /**
     * Enables the delete button only when the selected tab's adapter has rows, and leaves edit
     * mode when the button is disabled, so an empty list drops out of edit mode.
     */
    final void refreshDeleteButton() {
        if (downloadingTab.isSelected()) {
            deleteButton.setEnabled(downloadingAdapter.getCount() > 0);
            deleteButton.setVisibility(View.VISIBLE);
        } else if (downloadedTab.isSelected()) {
            deleteButton.setEnabled(downloadedAdapter.getCount() > 0);
            deleteButton.setVisibility(View.VISIBLE);
        }
        if (!deleteButton.isEnabled()) {
            setEditMode(false);
        }
    }

    final void loadDownloadList() {
        // Only one load runs at a time; a request made while a loader is still tracked is skipped,
        // and that loader's result schedules the next refresh.
        if (dataLoadThread != null) {
            LogUtils.error("dataLoadThread != null");
            return;
        }
        if (currentDevice == null) {
            LogUtils.error("currentDevice == null");
            return;
        }
        LogUtils.error("getDownloadList");
        String status = downloadedTab.isSelected() ? "1" : "0";
        dataLoadThread = new DownloadListLoadThread(this, currentDevice.deviceId, status);
        dataLoadThread.start();
    }

    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        deleteButton.setImageResource(this.editMode ? R.drawable.delete_icon_open
                : R.drawable.delete_icon);
        if (downloadingAdapter != null) {
            downloadingAdapter.setEditMode(editMode);
            downloadingAdapter.notifyDataSetChanged();
        }
        if (downloadedAdapter != null) {
            downloadedAdapter.setEditMode(editMode);
            downloadedAdapter.notifyDataSetChanged();
        }
        if (itemClickListener != null) {
            itemClickListener.setEditMode(editMode);
        }
    }

    /**
     * Starts a status change for the given download id and status code unless one is still
     * running, in which case the request is dropped; the progress dialog is shown while it runs.
     */
    public void deleteDownload(String id, String status) {
        if (actionThread == null) {
            progressDialog.show();
            actionThread = new DownloadActionThread(this, id, status);
            actionThread.start();
        }
    }

    public void registerDeviceReceiver(boolean register) {
        if (register) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_DEVICE_CHANGED");
            registerReceiver(deviceChangedReceiver, filter);
        } else {
            unregisterReceiver(deviceChangedReceiver);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlna_remote_download_list_activity);
        // The device must arrive as a serializable extra; without it the activity closes and none
        // of the views, the dialog or the receiver below are set up.
        currentDevice = (DlnaDevice) getIntent().getSerializableExtra("playingdevice");
        if (currentDevice == null) {
            finish();
        } else {
            TextView title = (TextView) findViewById(R.id.download_title);
            title.setText(currentDevice.name);

            progressDialog = new ProgressDialog(this, 0);
            progressDialog.setMessage(getString(R.string.download_please_wait));

            deleteButton = (ImageButton) findViewById(R.id.download_edit);
            deleteButton.setOnClickListener(this);
            downloadingTab = findViewById(R.id.download_downloading_tab);
            downloadingTab.setOnClickListener(this);
            downloadedTab = findViewById(R.id.download_downloaded_tab);
            downloadedTab.setOnClickListener(this);
            listView = (ListView) findViewById(R.id.download_list);
            itemClickListener = new RemoteDownloadItemClickListener(this);
            listView.setOnItemClickListener(itemClickListener);
            listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
            listView.setOnCreateContextMenuListener(this);

            switchTab(downloadingTab);

            registerDeviceReceiver(true);
        }
    }

    @Override
    protected void onDestroy() {
        LogUtils.error("onDestroy");
        // the receiver is only registered when a device was passed in
        if (currentDevice != null) {
            registerDeviceReceiver(false);
        }
        super.onDestroy();
        // Drops a pending timed refresh so the handler starts no further load after the screen is
        // gone.
        handler.removeMessages(1);
        currentDevice = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        LogUtils.error("onStop");
        super.onStop();
    }

    /**
     * Ignores a tap on the tab that is already selected. Otherwise it builds a fresh adapter for
     * the chosen tab, leaves edit mode, shows the progress dialog and restarts loading.
     */
    public void switchTab(View view) {
        if (view.getId() == R.id.download_downloaded_tab) {
            if (downloadedTab.isSelected()) {
                return;
            }
            downloadedTab.setSelected(true);
            downloadingTab.setSelected(false);
            // A new adapter starts empty, so the previous tab's rows are not shown while the new
            // list loads.
            downloadedAdapter = new RemoteDownloadedListAdapter(this);
            listView.setAdapter(downloadedAdapter);
        } else if (view.getId() == R.id.download_downloading_tab) {
            if (downloadingTab.isSelected()) {
                return;
            }
            downloadedTab.setSelected(false);
            downloadingTab.setSelected(true);
            downloadingAdapter = new RemoteDownloadingListAdapter(this);
            listView.setAdapter(downloadingAdapter);
        }
        refreshDeleteButton();
        setEditMode(false);
        progressDialog.show();
        // The old loader is marked cancelled so it sends no result, and forgetting it lets
        // loadDownloadList start a new one at once.
        if (dataLoadThread != null) {
            dataLoadThread.cancelled = true;
            dataLoadThread = null;
        }
        loadDownloadList();
    }

    @Override
    public void onBackPressed() {
        if (editMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_edit:
                deleteAll(v);
                break;
            case R.id.download_downloading_tab:
            case R.id.download_downloaded_tab:
                switchTab(v);
                break;
        }
    }

    public void deleteAll(View view) {
        // The edit button only toggles edit mode; removals then happen row by row through the item
        // click listener.
        setEditMode(!editMode);
    }

}
