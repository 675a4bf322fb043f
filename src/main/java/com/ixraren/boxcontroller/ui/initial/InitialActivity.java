/*
 * Start screen. On create it ties DeviceManager to a Handler on this activity's thread, starts a
 * search and lists the results through an adapter over the manager's own devices list. The search
 * button reruns the search. Tapping a box makes it current, starts the background connect and
 * hands over to MainActivity, finishing this screen so back does not return to it.
 */
package com.ixraren.boxcontroller.ui.initial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraren.boxcontroller.coreservice.DeviceAdapter;
import com.ixraren.boxcontroller.coreservice.DeviceManager;
import com.ixraren.boxcontroller.coreservice.RemoteDevice;
import com.ixraren.boxcontroller.ui.home.MainActivity;
import com.ixraren.boxcontroller.util.ResourceUtil;

/**
 * 遥控器入口：在局域网里找电视盒子，选中一台后连接并打开遥控界面
 */
public class InitialActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView statusText;
	private DeviceAdapter adapter;
	private DeviceManager deviceManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayout(this, "activity_initial_ppbox"));
		deviceManager = DeviceManager.getInstance();
		// new Handler() binds to the thread running onCreate, so later search callbacks land
		// there; init must come before search().
		deviceManager.init(this, new Handler());
		statusText = (TextView) findViewById(ResourceUtil.getId(this, "tv_search_status"));
		ListView listView = (ListView) findViewById(ResourceUtil.getId(this, "lv_devices"));
		adapter = new DeviceAdapter(this, deviceManager.getDevices());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		findViewById(ResourceUtil.getId(this, "btn_search")).setOnClickListener(this);
		search();
	}

	private void search() {
		statusText.setText(ResourceUtil.getString(this, "device_searching"));
		deviceManager.search(new Runnable() {
			@Override
			public void run() {
				// The callback can arrive after this screen has finished, for example when a box
				// was tapped mid-search, so it stops before touching views.
				if (isFinishing()) {
					return;
				}
				adapter.notifyDataSetChanged();
				statusText.setText(ResourceUtil.getString(InitialActivity.this,
						deviceManager.hasDevices() ? "device_choose" : "device_not_found"));
			}
		});
	}

	@Override
	public void onClick(View v) {
		search();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RemoteDevice device = (RemoteDevice) adapter.getItem(position);
		deviceManager.setCurrentDevice(device);
		// connect runs in the background, so MainActivity starts before the link exists and learns
		// the result later.
		deviceManager.connect();
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
