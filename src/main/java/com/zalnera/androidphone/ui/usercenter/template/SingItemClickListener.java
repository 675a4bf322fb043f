/*
 * Handles a click on a user-center column in two steps. It first logs a BipManager event from the
 * module's stat fields, then routes by column type and login state. Type 10 sends a logged-out
 * user to login, sends a logged-in user without sign-up to CheckSignLoadingActivity, and otherwise
 * routes to a fixed web deeplink; in each case it also records view-from 43. Any other type goes
 * straight to CategoryRouter.route with the built item.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.category.CategoryRouter;
import com.zalnera.androidphone.ui.category.ViewFromPrefs;
import com.zalnera.androidphone.ui.singtoknown.fanscomment.CheckSignLoadingActivity;

import java.net.URLEncoder;

class SingItemClickListener implements View.OnClickListener {

	SingItemClickListener(UsercenterLocalItemTemplateView pView, UsercenterTemplateItem data, ChannelModule statData) {
		this.view = pView;
		this.itemData = data;
		this.statData = statData;
	}

	@Override
	public void onClick(View v) {
		// Copies the column's tag (its link), url, extra and name, with the module's target, into one
		// ChannelItem, so both the router and the sign-up screen get the same item.
		ChannelItem item = new ChannelItem();
		item.link = itemData.getTag();
		item.target = statData.target;
		item.url = itemData.getUrl();
		item.extra = itemData.getExtra();
		item.title = itemData.getItemName();
		BipManager.onEvent(view.context, statData, statData.eventId, statData.eventName);
		// The event is logged before this check, so the click is counted even when it only leads
		// to login.
		if (itemData.getType() == 10 && !AccountPreferences.getLogin(view.context)) {
			PPTVAuth.login(view.context, null);
		} else if (itemData.getType() == 10) {
			if (!AccountPreferences.getUserHasSignUp(view.context)) {
				// The cast requires view.context to be an Activity. If that Activity is finishing,
				// nothing starts and ViewFromPrefs is not saved either.
				if (((Activity) view.context).isFinishing()) {
					return;
				}
				Intent i = new Intent(view.context, CheckSignLoadingActivity.class);
				i.putExtra("item", item);
				i.putExtra("view_from", 43);
				view.context.startActivity(i);
			} else {
				String url = "http://space.sing.example/?type=app";
				try {
					// Percent-encodes the web address so it fits as one query value of the
					// deeplink. If encoding fails, the raw address is used.
					url = URLEncoder.encode(url, "UTF-8");
				} catch (Exception e) {
					LogUtils.error(e + "", e);
				}
				// Overwrites the link copied from the column's tag, so this branch ignores that
				// tag.
				item.link = "app://deeplink.example/v4/activity/web?activity=singtofame&url=" + url;
				CategoryRouter.route(view.context, item, 43);
			}
			ViewFromPrefs.saveViewFrom(view.context, 43);
		} else {
			CategoryRouter.route(view.context, item, 43);
		}
	}

	final UsercenterLocalItemTemplateView view;
	final UsercenterTemplateItem itemData;
	final ChannelModule statData;

}
