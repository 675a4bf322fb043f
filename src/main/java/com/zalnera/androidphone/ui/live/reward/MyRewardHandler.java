/*
 * Receives RewardLoadTask results on the main thread. Message 0 carries a loaded page in obj;
 * message 1 means the fetch was empty or threw.
 */
package com.zalnera.androidphone.ui.live.reward;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MyRewardHandler extends Handler {
	final MyRewardActivity activity;

	MyRewardHandler(MyRewardActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			// Cancelling marks the current task as done, which the scroll listener requires before
			// it starts another page.
			activity.loadTask.cancel();
			activity.progressBar.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.GONE);
			activity.contentView.setVisibility(View.VISIBLE);
			RewardLoadTask task = null;
			if ((message.obj instanceof RewardLoadTask)) {
				task = (RewardLoadTask) message.obj;
			}
			// ignore results of tasks that are no longer current
			if ((task == null)
					|| (task != activity.loadTask))
				break;
			activity.rewardData = task.rewardData;
			// Pages are appended rather than replaced, so the list grows as the user scrolls.
			activity.rewards.addAll(task.rewards);

			activity.updateViews();
			return;
		case 1:
			activity.onLoadFinished();
			return;
		}
	}
}
