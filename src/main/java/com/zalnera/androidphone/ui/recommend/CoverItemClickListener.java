/*
 * Handles taps on the cover gallery. Cover items go through RecommendCover.handleClick for
 * recommend, VIP and app covers, and every non-null Cover item is logged with a 1-based slot tag.
 * ChannelItem items are routed through CategoryRouter and logged, unless their type is "ads".
 * Items of any other type do nothing.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.ui.category.CategoryRouter;

class CoverItemClickListener implements AdapterView.OnItemClickListener {

	final RecommendCover cover;
	
	CoverItemClickListener(RecommendCover cover) {
		this.cover = cover;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		
		if (cover.items == null || cover.items.isEmpty()) {
			return;
		}
		
		// The gallery resolves this through RecommendCoverAdapter.getItem, so the endless virtual
		// position is already reduced to a real item here.
		BaseResult bm = (BaseResult) cover.gallery.getItemAtPosition(position);
		
		if(bm == null)  return;
		
		if(bm instanceof Cover ) {
			//统计推荐位点击
		Cover item = (Cover)cover.gallery.getItemAtPosition(position);
			if (item == null)
				return;

			// GAME covers skip navigation here but are still logged below.
			if (cover.coverType == CoverType.RECOMMEND
					|| cover.coverType == CoverType.VIP
					|| cover.coverType == CoverType.APP) {
				RecommendCover.handleClick(cover.getContext(), position, item, "");
			}
			int index = 0;
			// Gallery positions are virtual because the adapter reports Integer.MAX_VALUE items.
			// For example, with 3 items, position 7 gives index 1 and the tag pageTag + ".2".
			if (cover.items != null && cover.items.size() != 0)
				index = position % cover.items.size();
			BipManager.onEvent(cover.getContext(), bm, cover.pageTag+"."+(index+1), cover.coverType);
		} else if(bm instanceof ChannelItem ) {
			ChannelItem channelItem = (ChannelItem) cover.gallery.getItemAtPosition(position);
			if(channelItem == null)
				return;
			// Ad items only show a short toast. They are neither routed nor logged.
			if("ads".equals(channelItem.type)){
				ToastUtil.showShortMsg(this.cover.context,"广告点击");
			}else{
				CategoryRouter.route(cover.context, channelItem, 0);
				//统计轮播位点击
				BipManager.onEvent(cover.getContext(), bm, cover.pageTag);
			}
		}
	}
	
}
