/*
 * Receives the result of a feed request: a parsed VoteResult, or the failure.
 */
package com.zalnera.android.data.feed;

import com.zalnera.android.data.d.feed.VoteResult;

public interface FeedCallback {
	public void onSuccess(VoteResult voteResult);

	public void onFailure(Throwable e);

}
