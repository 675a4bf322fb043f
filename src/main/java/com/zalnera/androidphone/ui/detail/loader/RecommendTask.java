/*
 * Background job that joins recent play-history vids, asks DataService for recommendations for the
 * current video, stores them on the owning manager and signals its handler. Nothing is signalled
 * when the context, user info or video is null.
 */
package com.zalnera.androidphone.ui.detail.loader;

import android.content.Context;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.history.PlayHistoryManager;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.PlayRequest;
import com.zalnera.android.data.model.Video;

import java.util.ArrayList;

class RecommendTask implements Runnable {

	final Context context;
	final ChannelDetail userInfo;
	final Video video;
	final RecommendManager owner;
	
	RecommendTask(RecommendManager mgr, Context context, ChannelDetail info, Video vo) {
		super();
		owner = mgr;
		this.context = context;
		userInfo = info;
		video = vo;
	}

	@Override
	public void run() {
		if(context == null || userInfo == null || video == null)
			return;
		
		String vid = video.getVid()+"";
		String title = video.getTitle();
		
		String rids = "";
		
		ArrayList<PlayRequest> list = new PlayHistoryManager(context).getAllRecords();
		try {
			StringBuilder builder = new  StringBuilder();
			if(list != null && list.size() > 0) {
				// At most 20 vids are joined, e.g. 11 and 12 give "11,12," and the last comma is
				// removed; any exception resets the list to empty.
				int max = 20;
				int index = 0;
				for(PlayRequest request : list) {
					builder.append(request.getChannel().getVid() + ",");
					index++;
					if(index >= max) {
						break;
					}
				}
				
				builder.deleteCharAt(builder.length() - 1);
				rids = builder.toString();
			}
		}catch(Exception e) {
			rids = "";
		}
		
		// VIP or paying users get the lookup with the extra "124" argument.
		if("1".equals(userInfo.getVip()) || userInfo.pay == 1){
			owner.recommendResult = DataService.get(context).getRecommendItems(context, vid, rids,"124");
		}else{
			owner.recommendResult = DataService.get(context).getRecommendItems(context, vid,rids);
		}
		
		// A null or empty result sends message 0, which RecommendHandler ignores, so the callback
		// is not called.
		if (owner.recommendResult == null
				|| owner.recommendResult.getItems() == null
				|| owner.recommendResult.getItems().size() == 0)
			owner.handler.sendEmptyMessage(0);
		else {
			owner.reportEvent(context, owner.recommendResult.getId(), vid, title);
			owner.handler.sendEmptyMessage(1);
		}
	}
}
