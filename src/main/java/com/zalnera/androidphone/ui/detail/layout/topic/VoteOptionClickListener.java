/*
 * Maps a tap on one of the three AnimProgress masks to its option. It puts the voted label on that
 * option's ring and passes the matching TopicOption to recordVote. Views are compared by identity,
 * so a tap from any other view is ignored.
 */
package com.zalnera.androidphone.ui.detail.layout.topic;

import android.view.View;

import com.zalnera.androidphone.ui.detail.listener.OnViewClickListener;

class VoteOptionClickListener implements OnViewClickListener {

	final DramaTopicVoteView view;

	VoteOptionClickListener(DramaTopicVoteView view){
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (v == view.circleMask1) {
			view.circle1.setBottomText("我已投票");
			view.recordVote(view.option1);
		} else if (v == view.circleMask2) {
			view.circle2.setBottomText("我已投票");
			view.recordVote(view.option2);
		} else if (v == view.circleMask3) {
			view.circle3.setBottomText("我已投票");
			view.recordVote(view.option3);
		}
	}
}
