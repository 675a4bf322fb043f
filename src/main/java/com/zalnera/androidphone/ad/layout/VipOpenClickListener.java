/*
 * Click handler that builds a native ChannelItem for the app's VIP user-center page and navigates
 * to it with NavigationHelper from the pre-roll view's context.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.utils.NavigationHelper;

class VipOpenClickListener implements View.OnClickListener {

	final PreRollVastAdView preRollView;
	
	VipOpenClickListener(PreRollVastAdView preRollView) {
		this.preRollView = preRollView;
	}
	
	@Override
	public void onClick(View v) {
		ChannelItem item = new ChannelItem();
		item.target = "native";
		item.link = "app://aph.ixraren.com/v4/usercenter/vip";
		NavigationHelper.navigate(this.preRollView.context2, item, 0);
	}
	
}
