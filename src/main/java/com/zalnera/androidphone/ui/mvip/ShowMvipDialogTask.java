/*
 * Runnable queued by checkAndShowMVipDialog. It starts MVip registration through
 * MvipManager.registerMVip, whose success path shows the grant dialog.
 */
package com.zalnera.androidphone.ui.mvip;

import android.content.Context;

final class ShowMvipDialogTask implements Runnable {
	
	final Context context;
	final MvipActionCallback callback;
	
	ShowMvipDialogTask(Context context, MvipActionCallback callback){
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		MvipManager.registerMVip(context,callback);
	}
}
