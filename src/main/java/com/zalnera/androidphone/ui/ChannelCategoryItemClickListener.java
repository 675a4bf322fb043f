/*
 * Outside management mode, a tapped channel is returned to the caller with result code 1, carrying
 * the full item list and the tapped position, and the screen closes.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.util.LogUtils;

class ChannelCategoryItemClickListener implements OnItemClickListener {
	
	final ChannelCategoryActivity activity;

	ChannelCategoryItemClickListener(ChannelCategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long itemId) {

		LogUtils.info("leozhou onItemClick()");
		//管理模式下，点击不响应跳转
		if (!activity.manageMode) {
			// The item is read from the adapter view here because the tracking call at the end
			// needs it.
			ChannelItem item = (ChannelItem) parent.getItemAtPosition(position);
			
			Intent intent = new Intent();
			intent.putExtra("extra_channel_category_items", activity.items);
			intent.putExtra("extra_channel_category_selected_item", position);
			activity.setResult(1, intent);
			
			// finish() only schedules the close, so the tracking call after it still runs with the
			// activity and its channelCategory id and name.
			activity.finish();
			//添加点击埋点
			BipManager.onEvent(activity, item, activity.channelCategory.id, activity.channelCategory.name);
		}
	}

}
