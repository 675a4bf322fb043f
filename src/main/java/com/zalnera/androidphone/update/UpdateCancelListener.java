/*
 * Handles the cancel button, with extra handling only when the dialog belongs to
 * MainFragmentActivity.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.utils.AppUtils;

//“取消”按钮回调事件的处理
final class UpdateCancelListener implements View.OnClickListener {
	final Activity activity;
	final UpdateInfo updateInfo;
	final Dialog dialog;
	UpdateCancelListener(Activity activity, UpdateInfo updateInfo, Dialog dialog) {
		this.activity = activity;
		this.updateInfo = updateInfo;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if (activity instanceof MainFragmentActivity) {
			// Cancelling a forced update (model 3) exits the app. Cancelling a normal one (model
			// 1) stores a flag under its version name, so getUpdateModel skips it on automatic
			// checks.
			if (updateInfo.model == 3) {
				AppUtils.getInstance().exitWithoutPrompt(activity);
			} else if (updateInfo.model == 1) {
				UpdatePreferences.saveBoolean(activity, updateInfo.distVersionName, true);
			}
		} 
		dialog.dismiss();

	}

}
