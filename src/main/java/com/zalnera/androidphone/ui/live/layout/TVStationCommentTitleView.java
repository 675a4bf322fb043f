/*
 * Shows the comment count header. bind passes the count from a CountInfo to the inherited
 * bindCount and ignores other item types.
 */
package com.zalnera.androidphone.ui.live.layout;

import android.content.Context;

import com.zalnera.androidphone.ui.detail.layout.comment.DramaCommentTitle;
import com.zalnera.androidphone.ui.live.LiveListView2;
import com.zalnera.androidphone.ui.live.model.CountInfo;
import com.zalnera.androidphone.ui.live.model.LiveItem;

public class TVStationCommentTitleView extends DramaCommentTitle implements Bindable {

	public TVStationCommentTitleView(Context context, LiveListView2 listView) {
		super(context, listView);
	}

	@Override
	public void bind(LiveItem info) {
		if(info != null && info instanceof CountInfo) {
			CountInfo item = (CountInfo) info;
			// A CountInfo that was never given a count shows 0, the int default.
			this.bindCount(item.getCount());
		}
	}
}
