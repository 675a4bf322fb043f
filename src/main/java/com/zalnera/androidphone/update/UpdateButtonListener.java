/*
 * Handles the upgrade button. It starts the app update and, when the toggle is checked, also
 * fetches or installs the bundled app. It then records a click event and closes the dialog.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.AppBundle;
import com.zalnera.androidphone.ui.MainFragmentActivity;

//升级按钮回调
final class UpdateButtonListener implements View.OnClickListener {
	final Activity activity;
	final UpdateInfo updateInfo;
	final ToggleButton checkBox;

	final Dialog dialog;
	final AppBundle[] bundles;

	UpdateButtonListener(Activity activity, UpdateInfo updateInfo, ToggleButton checkBox,
			AppBundle[] bundles, Dialog dialog) {
		this.activity = activity;
		this.updateInfo = updateInfo;
		this.checkBox = checkBox;
		this.bundles = bundles;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 启动升级
		UpdateManager.downloadUpdate(activity, updateInfo);
		// bundles[0] is read only when the toggle is checked; showUpdateDialog checks the toggle
		// only after confirming that bundle[0] exists.
		if (checkBox.isChecked()) {
			UpdateManager.downloadOrInstall(activity, bundles[0]);
		}
		// The event label tells a dialog raised in MainFragmentActivity apart from one raised
		// elsewhere.
		if (activity instanceof MainFragmentActivity) {
			AccountManager.sendEvent(activity, "update_button_click", "启动时直接升级");
		} else {
			AccountManager.sendEvent(activity, "update_button_click", "P菜单直接升级");
		}
		dialog.dismiss();

	}
}
