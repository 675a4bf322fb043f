/*
 * Handles the update tips banner's buttons. Confirming passes the saved update list to
 * UpdateManager with false, where the automatic path passes true. Cancelling stores true under the
 * update's dist version name in the update preferences.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidphone.layout.UpdateTipsView;
import com.zalnera.androidphone.update.UpdateInfo;
import com.zalnera.androidphone.update.UpdateManager;
import com.zalnera.androidphone.update.UpdatePreferences;

import java.util.ArrayList;

class UpdateTipsListener implements UpdateTipsView.OnUpdateListener {
	final MainUpdateCallback parent;
	/**
	 * A raw list, as received by MainUpdateCallback.onResult.
	 */
	final ArrayList updateList;
	final UpdateInfo updateInfo;

	UpdateTipsListener(MainUpdateCallback parent, ArrayList updateList, UpdateInfo updateInfo) {
		this.parent = parent;
		this.updateList = updateList;
		this.updateInfo = updateInfo;
	}

	@Override
	public void onConfirm() {
		UpdateManager.handleUpdateList(updateList, parent.activity, false,
				ConfigUtil.getAppBundle(parent.activity));
	}

	@Override
	public void onCancel() {
		UpdatePreferences.saveBoolean(parent.activity, updateInfo.distVersionName, true);
	}
}
