/*
 * Loads data for the reward screen off the main thread. It fetches the home and guest rank lists
 * and then the price plans, and stops at the first null or empty result with message 1, which
 * shows the load error. Only when all three succeed does it store them on the activity and send
 * message 0.
 */
package com.zalnera.androidphone.ui.live.reward;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.PricePlan;
import com.zalnera.android.data.model.RatingResult;
import com.zalnera.android.data.reward.RewardRankItem;
import com.zalnera.android.data.reward.RewardService;

import java.util.ArrayList;

class PlayerListLoader extends Thread {
	final RewardActivity activity;
	
	PlayerListLoader(RewardActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ArrayList<RewardRankItem> homePlayerList = RewardService.getInstance()
				.fetchRankList(activity.homeTeamId);
		if ((homePlayerList == null) || (homePlayerList.size() <= 0)) {
			activity.handler.sendEmptyMessage(1);
			return;
		}
		ArrayList<RewardRankItem> guestPlayerList = RewardService
				.getInstance().fetchRankList(activity.guestTeamId);
		if ((guestPlayerList == null) || (guestPlayerList.size() <= 0)) {
			activity.handler.sendEmptyMessage(1);
			return;
		}
		RatingResult priceListRes = DataService.get(activity)
				.getPriceLists("androidreward");
		if ((priceListRes == null) || (priceListRes.items == null)
				|| (priceListRes.items.size() <= 0)) {
			activity.handler.sendEmptyMessage(1);
			return;
		}
		
		ArrayList<PricePlan> priceList = priceListRes.items;
		// The fields are written before the message is sent, so updateViews in the handler sees
		// all three lists.
		activity.playerList = homePlayerList;
		activity.guestPlayerList = guestPlayerList;
		activity.priceList = priceList;
		activity.handler.sendEmptyMessage(0);
	}
}
