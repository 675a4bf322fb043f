/*
 * Passes an item selected in ChannelListAdapter to the fragment's openChannelDetail, which ignores
 * null.
 */
package com.zalnera.androidphone.ui.category;

import com.zalnera.android.data.model.ChannelInfo;

class ChannelAdapterListener implements ChannelSelectListener {
	final BaseCategoryFragment fragment;
	
	ChannelAdapterListener(BaseCategoryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onChannelSelected(ChannelInfo info) {
		fragment.openChannelDetail(info);
	}

}
