/*
 * Lists the media servers held in DMCUIReceiver.mediaServers, with an empty view when there are
 * none. The adapter wraps that same list object. Refreshes come from notifyDataSetChanged in
 * onResume and from a DmpListRefreshReceiver registered for a device-connected action and a
 * download-notify action.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.DlnaDevice;

public class DmpListActivity extends BaseActivity {
    private ListView listView;
    private EmptyView emptyView;

    DmpListAdapter adapter;
    DlnaDevice device;

    private BroadcastReceiver receiver = new DmpListRefreshReceiver(this);

    private void setupList() {
        listView.setOnItemClickListener(new DmpListItemClickListener(this));
        LogUtils.error("dmpDevices.size" + DMCUIReceiver.mediaServers.size());
        adapter = new DmpListAdapter(this, DMCUIReceiver.mediaServers);
        listView.setAdapter(adapter);

        // If registration fails, the error is logged and the list still works, only without
        // broadcast refreshes.
        try {
            IntentFilter filter = new IntentFilter("com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver.DMS_DEVICE_CONNECTED");
            filter.addAction("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
            registerReceiver(receiver, filter);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // The receiver is unregistered here and again in onDestroy; the catch absorbs the
            // IllegalArgumentException Android throws for a receiver that is not registered.
            unregisterReceiver(receiver);
        } catch (Exception ex) {
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmp_list_activity);

        listView = (ListView) findViewById(R.id.dmp_list);
        emptyView = (EmptyView) findViewById(R.id.dmp_empty);
        // The ListView shows emptyView whenever the adapter reports zero items.
        listView.setEmptyView(emptyView);

        setupList();
    }

    @Override
    protected void onDestroy() {
        LogUtils.error("onDestroy");
        try {
            unregisterReceiver(receiver);
        } catch (Exception ex) {
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
