/*
 * Callback for the vote request that recordVote sends; onVoteLoaded changes nothing, so the rings
 * keep the percentages computed before the vote.
 */
package com.zalnera.androidphone.ui.detail.layout.topic;

import com.zalnera.androidphone.ui.detail.loader.VoteCallback;
import com.zalnera.androidphone.ui.detail.model.OptionModel;

class VoteRequestListener implements VoteCallback {

	final DramaTopicVoteView view;

	VoteRequestListener(DramaTopicVoteView view) {
		this.view = view;
	}

	@Override
	public void onVoteLoaded(OptionModel vote) {
	}
}
