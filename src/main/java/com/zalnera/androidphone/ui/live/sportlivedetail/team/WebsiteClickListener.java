/*
 * Opens the team's website by putting its URL, which also serves as the title, in a ChannelItem of
 * type html5. The item goes to CategoryRouter with the info fragment's context.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.ui.category.CategoryRouter;

class WebsiteClickListener implements View.OnClickListener {

	final TeamInfoFragment fragment;
	
	WebsiteClickListener(TeamInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		ChannelItem item = new ChannelItem();
		item.title = fragment.teamInfo.website;
		item.url = fragment.teamInfo.website;
		item.type = "html5";
		CategoryRouter.route(fragment.context, item, 0);
	}

}
