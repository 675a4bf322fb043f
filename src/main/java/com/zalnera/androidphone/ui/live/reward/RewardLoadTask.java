/*
 * Fetches one page of 20 reward records for the logged-in user, using activity.page as it stands
 * when the task runs. It reports to MyRewardHandler with itself as obj, so results from tasks that
 * are no longer current can be told apart. A null, empty or failing fetch sends message 1; a
 * loaded page sends message 0 after the records, info and counts are stored.
 */
package com.zalnera.androidphone.ui.live.reward;

import android.content.Context;
import android.os.Message;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.reward.RewardInfo;
import com.zalnera.android.data.reward.RewardRecord;
import com.zalnera.android.data.reward.RewardService;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.live.CancellableTask;

import java.util.ArrayList;

class RewardLoadTask extends CancellableTask {
	RewardInfo rewardData = null;
	ArrayList<RewardRecord> rewards;
	private Context context;
	final MyRewardActivity activity;

	public RewardLoadTask(MyRewardActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public void run() {
		try {
			RewardInfo rewardInfo = RewardService.getInstance()
					.fetchRewardInfo(
							AccountPreferences.getUsername(context),
							activity.page, 20);
			// A cancelled task sends nothing, so its result never reaches the handler.
			if (!isCancelled()) {
				if ((rewardInfo == null) || (rewardInfo.records == null)
						|| (rewardInfo.records.size() <= 0)) {
					Message message = activity.handler.obtainMessage(1);
					message.obj = this;
					activity.handler.sendMessage(message);
					return;
				} else {
					this.progress = rewardInfo.listSize;
					// Records left after this page. For example, listSize 45 at page 2 gives 45 -
					// 40 = 5, and the scroll listener loads more only while getTotal() is
					// positive.
					this.total = (rewardInfo.listSize - 20 * activity.page);
					this.rewards = rewardInfo.records;
					this.rewardData = rewardInfo;
					Message message = activity.handler.obtainMessage(0);
					message.obj = this;
					activity.handler.sendMessage(message);
				}
			}
		} catch (Exception e) {
			LogUtils.error(e + "");
			Message message = activity.handler.obtainMessage(1);
			message.obj = this;
			activity.handler.sendMessage(message);
		}
	}
}
