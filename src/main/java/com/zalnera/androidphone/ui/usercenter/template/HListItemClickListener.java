/*
 * Handles clicks in the horizontal list by reading the item at the clicked position from the
 * parent adapter view. When that item is a UsercenterItemData without clickUnable set, it passes
 * the item and the owning view's context to UsercenterItemHelper.launchItem. Null items and other
 * objects are ignored.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;

import com.zalnera.androidphone.layout.horizontallistview.AdapterView;
import com.zalnera.androidphone.layout.horizontallistview.OnItemClickListener;

class HListItemClickListener implements OnItemClickListener {

	HListItemClickListener(UsercenterLocalItemTemplateView pView) {
		this.view = pView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object itemData = parent.getItemAtPosition(position);
		if (itemData != null && itemData instanceof UsercenterItemData) {
			UsercenterItemData clickedItem = (UsercenterItemData) itemData;
			if (!clickedItem.clickUnable) {
				UsercenterItemHelper.launchItem(clickedItem, this.view.context);
			}
		}
	}

	final UsercenterLocalItemTemplateView view;

}
