/*
 * Click handler for a button in a download view dialog that leads to an in-app page through
 * NavigationHelper, using the view's context.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.app.Dialog;
import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.utils.NavigationHelper;

class VipClickListener2 implements View.OnClickListener {

	final DramaSerialsDownloadView view;
	final Dialog dialog;
	
	VipClickListener2(DramaSerialsDownloadView view, Dialog dialog) {
		this.view = view;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// Dismisses the dialog first, then opens the native page given by channelItem.link through
		// NavigationHelper.
		dialog.dismiss();
		// A new ChannelItem with a native target and a fixed app link is built on each click, so
		// no state carries over between clicks.
		ChannelItem channelItem = new ChannelItem();
		channelItem.target = "native";
		channelItem.link = "app://aph.ixraren.com/v4/usercenter/vip";
		NavigationHelper.navigate(view.context, channelItem, 0);
	}
}
