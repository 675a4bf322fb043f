/*
 * Drop-down box list anchored under the title. Its adapter shares DeviceManager's devices list, so
 * a search refills the list in place and show() only needs notifyDataSetChanged. Choosing an item
 * makes that box current, connects to it in the background and closes the popup.
 */
package com.ixraren.boxcontroller.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixraren.boxcontroller.coreservice.DeviceAdapter;
import com.ixraren.boxcontroller.coreservice.DeviceManager;
import com.ixraren.boxcontroller.coreservice.RemoteDevice;

/**
 * 标题下拉的盒子列表：选中一台即连接它，标题显示它的名字
 */
public class PopWindow implements AdapterView.OnItemClickListener {

	private final Activity activity;
	private final TextView titleView;
	private final ImageView arrowView;
	private final DeviceAdapter adapter;
	private PopupWindow popup;

	public PopWindow(Activity activity, TextView titleView, ImageView arrowView, Handler handler) {
		this.activity = activity;
		this.titleView = titleView;
		this.arrowView = arrowView;
		// The adapter wraps the manager's own list object, not a copy, so later searches show up
		// here.
		this.adapter = new DeviceAdapter(activity, DeviceManager.getInstance().getDevices());
	}

	/**
	 * 展开列表；search 为 true 时先在局域网里重新找一遍盒子
	 */
	public void showList(boolean search) {
		// With search, the popup opens only when the search callback runs; if a search is already
		// under way, that callback never runs and nothing opens.
		if (search) {
			DeviceManager.getInstance().search(new Runnable() {
				@Override
				public void run() {
					show();
				}
			});
		} else {
			show();
		}
	}

	private void show() {
		// The search callback can arrive after the activity has started finishing, when a popup
		// can no longer be shown.
		if (activity.isFinishing()) {
			return;
		}
		adapter.notifyDataSetChanged();
		// An empty list shows no popup at all.
		if (adapter.getCount() == 0) {
			return;
		}
		// The ListView and PopupWindow are built on the first show and reused for later ones.
		if (popup == null) {
			ListView list = new ListView(activity);
			list.setAdapter(adapter);
			list.setOnItemClickListener(this);
			popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}
		if (!popup.isShowing()) {
			popup.showAsDropDown(titleView);
			// The arrow's selected state follows whether the list is open; dismiss() clears it.
			arrowView.setSelected(true);
		}
	}

	public boolean isShowing() {
		return popup != null && popup.isShowing();
	}

	public void dismiss() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		arrowView.setSelected(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RemoteDevice device = (RemoteDevice) adapter.getItem(position);
		DeviceManager manager = DeviceManager.getInstance();
		manager.setCurrentDevice(device);
		// The title changes before connect() even starts, so it shows the chosen name even if the
		// connection then fails.
		titleView.setText(device.getName());
		manager.connect();
		dismiss();
	}
}
