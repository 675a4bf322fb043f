/*
 * Connects HttpGeter to FeedCallback. On success it casts the body to String, parses it into a
 * VoteResult and passes that on. A failure is forwarded only when both the throwable and the
 * callback are non-null.
 */
package com.zalnera.android.data.feed;

import com.zalnera.android.data.d.feed.VoteResult;
import com.zalnera.android.util.HttpGeter.HttpGetListener;

class FeedResponseListener implements HttpGetListener {
	final FeedCallback callback;
	final FeedFetcher owner;
	FeedResponseListener(FeedFetcher fetcher,FeedCallback cb) {
		owner=fetcher;
		callback=cb;
	}

	public void handleResponse(String result) {
		VoteResult rm = new VoteResult().parseVote(result);
		if (callback != null)
			callback.onSuccess(rm);
	}

	@Override
	public void onFail(Throwable e) {
		if (e != null && callback != null)
			callback.onFailure(e);
	}

	@Override
	public void onSuccess(Object result) {
		String strResult = (String) result;
		handleResponse(strResult);
	}
	
	
}
