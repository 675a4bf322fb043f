/*
 * Shows a popup list whose first row is local playback, followed by the renderers in
 * DMCUIReceiver.renderers as they were at construction. showForDownload and showForUrl store the
 * caller's ResultCallback and a DeviceChosenListener for the content, then open the popup. With no
 * renderers, the callback finishes at once and nothing is shown. A click dismisses the popup and
 * finishes on the local row; otherwise it checks access before handing the chosen device to the
 * stored listener.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.widget.TextView;
import android.widget.ListView;
import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;
import com.zalnera.androidphone.ui.ms.PopupController;

//加载DLNA设备列表
public class DMCRenderListPopup implements AdapterView.OnItemClickListener {

	Activity activity;
	private DMCRenderListAdapter adapter;
	private ResultCallback listener;

	private RenderDeviceInfo selectedDevice;
	private DeviceChosenListener selectCallback;

	private PopupController host;

	/**
	 * 投射设备弹出框：首行为本地播放，其后为当前找到的渲染设备
	 */
	public DMCRenderListPopup(Activity activity, View anchor) {
		this.activity = activity;
		adapter = new DMCRenderListAdapter(activity, DMCUIReceiver.renderers, R.layout.video_dlna_list_item);
		ListView listView = new ListView(activity);
		TextView local = new TextView(activity);
		local.setText(R.string.dlna_play_local);
		listView.addHeaderView(local);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		host = new PopupController(anchor, listView);
	}

	/**
	 * Returns true when casting is blocked, based on the DMC status from DownloadConfigManager: 0
	 * blocks, 2 needs a login, 3 needs a login and VIP, and any other value allows it. A login
	 * block opens the login prompt, and a VIP block opens the VIP dialog with seek_point. For
	 * example, status 3 with a logged-in non-VIP user returns true and shows the dialog.
	 */
	public static boolean checkPlayAccess(Activity activity, long seek_point) {
		boolean deny = true;

		int status = DownloadConfigManager.getInstance(activity).getDmcStatus();
		switch (status) {
		case 0:
			break;
		case 2:
			deny = !AccountPreferences.getLogin(activity);
			if (deny) //未登录时拦截并登录
				DetailHelper.loginAndNotify(activity, null, activity.getString(R.string.dlna_dmc_login_msg), 0);
			break;
		case 3:
			deny = !AccountPreferences.getLogin(activity);
			if (deny) //未登录时拦截并登录
				DetailHelper.loginAndNotify(activity, null, activity.getString(R.string.dlna_dmc_vip_login_msg), 0);
			else {//登录后判断VIP状态
				deny = !AccountPreferences.isVip(activity);
				if (deny) //弹出VIP提示页
					DetailHelper.showVipDialog(activity, activity.getString(R.string.dlna_dmc_vip_not_msg), seek_point);
			}
			break;
		default:
			deny = false;
			break;
		}

		return deny;
	}
	/*下载播放列表*/
	public void showForDownload(DownloadInfo dlInfo, int quality, ResultCallback cb) {
		listener = cb;
		if (adapter.isEmpty()) {
			if (null != listener)
				listener.onFinished();
			return;
		}
		// Replaces any earlier chosen-listener, so the last show call decides what a later click
		// pushes.
		selectCallback = new PushDownloadListener(this, dlInfo, quality);
		host.show();
	}

	//url播放
	public void showForUrl(String urlString, int quality, ResultCallback cb) {
		listener = cb;
		if (adapter.isEmpty()) {
			if (null != listener)
				listener.onFinished();
			return;
		}
		selectCallback = new PushLocalListener(this, urlString, quality);
		host.show();

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (null != host)
			host.dismiss();
		if (adapter == null)
			return;

		if (position == 0) {// 本地播放
			if (null != listener)
				listener.onFinished();
			return;
		}
		// Access is checked with seek point 0. If it is denied, no device is chosen and the
		// ResultCallback is not called.
		if (checkPlayAccess(activity, 0))
			return;
		// The header takes position 0, so list row n maps to adapter item n - 1.
		selectedDevice = (RenderDeviceInfo)adapter.getItem(position - 1);
		if ((null == selectedDevice) || (null == selectCallback))
			return;
		selectCallback.onDeviceChosen(selectedDevice);
	}
}
